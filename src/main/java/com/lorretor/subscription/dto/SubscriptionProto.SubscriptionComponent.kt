package com.lorretor.subscription.dto

/**
 * The list of subscription components. A subscription component refers to more advanced metadata such as its
 * subscription price, or the subscription's pending migration information, and not just its core subscription
 * attributes.
 *
 * * NEXT_SUBSCRIPTION - the scheduled next subscription that will replace the current subscription.
 * * PRICE - the subscription's planned price.
 * * PLAN_DETAILS - plan details for the subscription.
 * * SUBSCRIPTION_REPLACEMENT - subscription replacement details for the subscription.
 * * PENDING_MIGRATION - migration details for the subscription.
 * * LATEST_MIGRATION - last migration details for the subscription.
 * * PRICE_ADJUSTMENT - price adjustment for the subscription.
 * * MANAGEMENT_URL - management URL details for the subscription.
 * * ROLLUP - rollup details for the subscription.
 * * PENDING_EXTERNAL_ASYNC_VALIDATION - the pending external async validation for the subscription.
 * * EXTERNAL_SUBSCRIPTION_DETAILS - subscription details specific to an external provider.
 * * BRAND_OWNER_MASKED_EMAIL - masked email (foo***@example.com) of the organization owner.
 * * BILLED_QUANTITY_CONSTRAINTS - contains all the constraints applied on the quantity that can be
 *     billed on the subscription.
 */
enum class SubscriptionComponent {
    /**
     * No JSON annotations, so these travel by constant name; renaming one breaks clients that send
     * or read it.
     */
    NEXT_SUBSCRIPTION,
    PRICE,
    PLAN_DETAILS,
    SUBSCRIPTION_REPLACEMENT,
    PENDING_MIGRATION,
    LATEST_MIGRATION,
    PRICE_ADJUSTMENT,
    MANAGEMENT_URL,
    ROLLUP,
    PENDING_EXTERNAL_ASYNC_VALIDATION,
    EXTERNAL_SUBSCRIPTION_DETAILS,
    /**
     * This component carries an email that is already masked, keeping only a prefix before the
     * asterisks.
     */
    BRAND_OWNER_MASKED_EMAIL,
    /**
     * Adding a component only needs a new constant here, since there is no code table to keep in
     * sync.
     */
    BILLED_QUANTITY_CONSTRAINTS,
  }
