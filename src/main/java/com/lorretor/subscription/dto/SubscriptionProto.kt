/*
 * Defines the enumerated values that subscription DTOs carry, grouped under SubscriptionProto and
 * under nested holder classes that have no members of their own. There are two kinds. Plain enums
 * have no Jackson annotations, so by default Jackson reads and writes them by constant name.
 * Code-mapped enums use a @JsonValue accessor to write a short letter code and a static
 * @JsonCreator fromValue to read it back. For any string outside its table, fromValue throws
 * IllegalArgumentException. No state is shared and no call order matters, but each enum's getValue
 * and fromValue must stay exact inverses.
 */
package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds nothing but nested types, so callers reach every enum through qualified names such as
 * SubscriptionProto.Charge.ChargeStatus.
 */
class SubscriptionProto {
  /**
   * A plain enum, so its wire form is the constant name. Renaming a constant changes what is
   * written and makes payloads carrying the old name unreadable.
   */
  enum class ActionTiming {
      IMMEDIATELY,
      PERIOD_END
  }

  /**
   * Written by name like ActionTiming. The enum carries no duration or count; it only labels the
   * unit.
   */
  enum class BillingInterval {
      DAY,
      MONTH,
      YEAR
  }

  /**
   * Has no fields or methods and serves only as the qualifier for ChargeStatus and
   * FulfilmentMethod.
   */
  class Charge {

    /**
     * Codes run "A" to "E" in declaration order, so PENDING is "A" and CANCELLED is "E".
     */
    enum class ChargeStatus {
        PENDING,
        SUCCESSFUL,
        FAILED,
        FORGIVEN,
        CANCELLED;

        @JsonValue
        fun getValue(): String = when (this) {
            PENDING -> "A"
            SUCCESSFUL -> "B"
            FAILED -> "C"
            FORGIVEN -> "D"
            CANCELLED -> "E"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.Charge.ChargeStatus = when (value) {
                "A" -> PENDING
                "B" -> SUCCESSFUL
                "C" -> FAILED
                "D" -> FORGIVEN
                "E" -> CANCELLED
                else -> throw IllegalArgumentException("unknown ChargeStatus value: $value")
            }
        }
    }

    /**
     * Uses the same scheme as ChargeStatus, with codes "A" to "E" in declaration order. Codes "D"
     * and "E" belong to the placeholder constants, so changing what they map to changes how any
     * stored "D" or "E" is read.
     */
    enum class FulfilmentMethod {
        SYNCHRONOUS,
        ASYNCHRONOUS,
        EXTERNAL,
        PLACEHOLDER_1,
        PLACEHOLDER_2;

        @JsonValue
        fun getValue(): String = when (this) {
            SYNCHRONOUS -> "A"
            ASYNCHRONOUS -> "B"
            EXTERNAL -> "C"
            PLACEHOLDER_1 -> "D"
            PLACEHOLDER_2 -> "E"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.Charge.FulfilmentMethod = when (value) {
                "A" -> SYNCHRONOUS
                "B" -> ASYNCHRONOUS
                "C" -> EXTERNAL
                "D" -> PLACEHOLDER_1
                "E" -> PLACEHOLDER_2
                else -> throw IllegalArgumentException("unknown FulfilmentMethod value: $value")
            }
        }
    }
  }

  /**
   * A plain enum of nine constants written by name. It shares EXTENSION and COMBINED_UPDATE with
   * GetPriceRequest.Type, but the two are separate types.
   */
  enum class ChargeType {
      INITIAL,
      FLEXIBLE_BILLING_INITIAL,
      RENEWAL,
      FLEXIBLE_BILLING_RENEWAL,
      PRORATION,
      EXTENSION,
      EXTENSION_QUANTITY,
      CONVERT_TO_PREPAID,
      COMBINED_UPDATE
  }

  /**
   * Holds no members and only qualifies its nested Type.
   */
  class CreateSubscriptionRequest {

    /**
     * Has the same four constant names as FindPlanPriceConfigsV2Request.Type,
     * PlanPriceConfigV2.Type and SubscriptionProvider, but they are distinct types. Moving a value
     * between them takes valueOf(name) or an explicit when.
     */
    enum class Type {
        INTERNAL,
        APPLE,
        GOOGLE,
        SAMSUNG
    }
  }

  class CreateSubscriptionResponse {

    /**
     * A two-state plain enum written by name, declared the same way as
     * UpdateSubscriptionResponse.Type.
     */
    enum class Type {
        SUCCESS,
        ERROR
    }
  }

  /**
   * Codes start at "B" and run to "F" in declaration order, so fromValue("A") throws
   * IllegalArgumentException.
   */
  enum class EligibilityCheckType {
      DAYS_SINCE_CHURNED,
      FLAG,
      ADMIN,
      COUPON,
      MIGRATION;

      @JsonValue
      fun getValue(): String = when (this) {
          DAYS_SINCE_CHURNED -> "B"
          FLAG -> "C"
          ADMIN -> "D"
          COUPON -> "E"
          MIGRATION -> "F"
      }

      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): SubscriptionProto.EligibilityCheckType = when (value) {
              "B" -> DAYS_SINCE_CHURNED
              "C" -> FLAG
              "D" -> ADMIN
              "E" -> COUPON
              "F" -> MIGRATION
              else -> throw IllegalArgumentException("unknown EligibilityCheckType value: $value")
          }
      }
  }

  class ExternalChangePlanAction {

    /**
     * A plain enum that holds only two of the constant names found in the request and provider
     * Type enums.
     */
    enum class Type {
        APPLE,
        GOOGLE
    }
  }

  class ExternalSubscriptionAsyncValidation {

    /**
     * Maps PENDING to "B", SUCCESSFUL to "C" and FAILED to "D", the same codes as
     * Refund.RefundStatus. ChargeStatus uses "A" for PENDING, so codes belong to each enum and
     * never to a shared table.
     */
    enum class ExternalAsyncValidationStatus {
        PENDING,
        SUCCESSFUL,
        FAILED;

        @JsonValue
        fun getValue(): String = when (this) {
            PENDING -> "B"
            SUCCESSFUL -> "C"
            FAILED -> "D"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.ExternalSubscriptionAsyncValidation.ExternalAsyncValidationStatus = when (value) {
                "B" -> PENDING
                "C" -> SUCCESSFUL
                "D" -> FAILED
                else -> throw IllegalArgumentException("unknown ExternalAsyncValidationStatus value: $value")
            }
        }
    }
  }

  class ExternalSubscriptionDetails {

    /**
     * Declaration order is not code order. VOLUNTARY through REFUNDED take "B" to "D", PLAN_CHANGE
     * takes "F" and OTHER takes "E". Reading "E" therefore yields OTHER, and PLAN_CHANGE
     * round-trips through "F".
     */
    enum class ExpiryReason {
        VOLUNTARY,
        DELINQUENT,
        REFUNDED,
        PLAN_CHANGE,
        OTHER;

        @JsonValue
        fun getValue(): String = when (this) {
            VOLUNTARY -> "B"
            DELINQUENT -> "C"
            REFUNDED -> "D"
            PLAN_CHANGE -> "F"
            OTHER -> "E"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.ExternalSubscriptionDetails.ExpiryReason = when (value) {
                "B" -> VOLUNTARY
                "C" -> DELINQUENT
                "D" -> REFUNDED
                "E" -> OTHER
                "F" -> PLAN_CHANGE
                else -> throw IllegalArgumentException("unknown ExpiryReason value: $value")
            }
        }
    }

    /**
     * Codes run "B" to "E" in declaration order. NONE is a real constant written as "D", so it is
     * not the same as a missing value.
     */
    enum class ExternalPaymentState {
        PENDING,
        PAID,
        NONE,
        RETRY;

        @JsonValue
        fun getValue(): String = when (this) {
            PENDING -> "B"
            PAID -> "C"
            NONE -> "D"
            RETRY -> "E"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.ExternalSubscriptionDetails.ExternalPaymentState = when (value) {
                "B" -> PENDING
                "C" -> PAID
                "D" -> NONE
                "E" -> RETRY
                else -> throw IllegalArgumentException("unknown ExternalPaymentState value: $value")
            }
        }
    }
  }

  /**
   * Holds no members and only qualifies its nested Type, which is written by name.
   */
  class FindPlanPriceConfigsV2Request {

    enum class Type {
        INTERNAL,
        APPLE,
        GOOGLE,
        SAMSUNG
    }
  }

  class GetPriceRequest {

    /**
     * Written by name. Its constants are independent of ChargeType even where names overlap, such
     * as EXTENSION.
     */
    enum class Type {
        INITIAL,
        EXTENSION,
        PRORATED,
        ADDITION,
        PLAN_TRANSITION,
        COMBINED_UPDATE
    }
  }

  class Offer {

    /**
     * Codes run "A" to "F" in declaration order, so DISCOUNT is "D" and PLACEHOLDER_3 is "F". The
     * exception message names the enum only as Type.
     */
    enum class Type {
        DISCOUNTED_RATE,
        DISCOUNTED_PERIOD,
        EXTENDED_TRIAL,
        DISCOUNT,
        PLACEHOLDER_2,
        PLACEHOLDER_3;

        @JsonValue
        fun getValue(): String = when (this) {
            DISCOUNTED_RATE -> "A"
            DISCOUNTED_PERIOD -> "B"
            EXTENDED_TRIAL -> "C"
            DISCOUNT -> "D"
            PLACEHOLDER_2 -> "E"
            PLACEHOLDER_3 -> "F"
        }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SubscriptionProto.Offer.Type = when (value) {
                "A" -> DISCOUNTED_RATE
                "B" -> DISCOUNTED_PERIOD
                "C" -> EXTENDED_TRIAL
                "D" -> DISCOUNT
                "E" -> PLACEHOLDER_2
                "F" -> PLACEHOLDER_3
                else -> throw IllegalArgumentException("unknown Type value: $value")
            }
        }
    }
  }

  class OfferEligibility {

    /**
     * A plain enum written by name. The trailing comma after the last constant is legal Kotlin and
     * adds nothing.
     */
    enum class Type {
      PLAN_ID,
      PRODUCT_CONFIG,
    }
  }

  class PaymentConfig {

    /**
     * Written by name. PaymentConfigType holds the same two names in the opposite order plus ANY,
     * and it is code-mapped, so the two differ both on the wire and in ordinals.
     */
    enum class Type {
      RECURRING,
      PREPAID,
    }
  }

  /**
   * PREPAID, RECURRING and ANY map to "B", "C" and "D", so ANY is "D".
   */
  enum class PaymentConfigType {
    PREPAID,

    RECURRING,

    ANY,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        PREPAID -> "B"
        RECURRING -> "C"
        ANY -> "D"
      }

    companion object {
      /**
       * Inverse of the getter: "B" gives PREPAID. Any other string, including "A", throws
       * IllegalArgumentException.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PaymentConfigType = when (value) {
          "B" -> PREPAID
          "C" -> RECURRING
          "D" -> ANY
          else -> throw IllegalArgumentException("unknown PaymentConfigType value: " + value)
      }
    }
  }

  /**
   * Codes run "A" to "F" in declaration order. CANCEL, CHANGE_PLAN, RENEW and PAUSE also appear in
   * UpdateSubscriptionAction.Type, which is written by name and not by these codes.
   */
  enum class PeriodEndAction {
    CANCEL,

    CHANGE_PLAN,

    RENEW,

    PAUSE,

    PLACEHOLDER_1,

    PLACEHOLDER_2,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        CANCEL -> "A"
        CHANGE_PLAN -> "B"
        RENEW -> "C"
        PAUSE -> "D"
        PLACEHOLDER_1 -> "E"
        PLACEHOLDER_2 -> "F"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PeriodEndAction = when (value) {
          "A" -> CANCEL
          "B" -> CHANGE_PLAN
          "C" -> RENEW
          "D" -> PAUSE
          "E" -> PLACEHOLDER_1
          "F" -> PLACEHOLDER_2
          else -> throw IllegalArgumentException("unknown PeriodEndAction value: " + value)
      }
    }
  }

  /**
   * The only constant maps to "B", so fromValue accepts exactly one string and throws on every
   * other.
   */
  enum class PlanAccessor {
    CHT,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        CHT -> "B"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PlanAccessor = when (value) {
          "B" -> CHT
          else -> throw IllegalArgumentException("unknown PlanAccessor value: " + value)
      }
    }
  }

  class PlanPriceConfigV2 {

    /**
     * A plain enum written by name with the same four names as the other provider-style Type
     * enums.
     */
    enum class Type {
      INTERNAL,
      APPLE,
      GOOGLE,
      SAMSUNG,
    }
  }

  class PlanProductConfig {

    /**
     * A plain enum with the same names and order as ProductConfig.Type. Neither carries the codes
     * that ProductConfigType uses.
     */
    enum class Type {
      FEATURE_BUNDLE,
      DOMAIN,
      SKU,
    }
  }

  class PriceAdjustment {

    /**
     * A plain enum that labels an adjustment kind only. The amount, and how ABSOLUTE or PERCENTAGE
     * is applied, are not part of this type.
     */
    enum class Type {
      ABSOLUTE,
      PERCENTAGE,
    }
  }

  /**
   * A plain enum written by name with two constants.
   */
  enum class PricingPolicy {
    CONSTANT,

    LINEAR,
  }

  /**
   * Codes run "B" to "D" in declaration order, so EXTERNAL_BILLING is "D".
   */
  enum class PricingSetBillingSystem {
    INTERNAL_BILLING,

    OFFLINE_BILLING,

    EXTERNAL_BILLING,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        INTERNAL_BILLING -> "B"
        OFFLINE_BILLING -> "C"
        EXTERNAL_BILLING -> "D"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PricingSetBillingSystem = when (value) {
          "B" -> INTERNAL_BILLING
          "C" -> OFFLINE_BILLING
          "D" -> EXTERNAL_BILLING
          else -> throw IllegalArgumentException("unknown PricingSetBillingSystem value: " + value)
      }
    }
  }

  /**
   * PLAN is "B" and OFFER is "C". A payload carrying "A" is rejected.
   */
  enum class PricingSetOwnerType {
    PLAN,

    OFFER,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        PLAN -> "B"
        OFFER -> "C"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PricingSetOwnerType = when (value) {
          "B" -> PLAN
          "C" -> OFFER
          else -> throw IllegalArgumentException("unknown PricingSetOwnerType value: " + value)
      }
    }
  }

  /**
   * STANDARD is "B" and LOCALISED is "C", in declaration order.
   */
  enum class PricingSetStrategy {
    STANDARD,

    LOCALISED,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        STANDARD -> "B"
        LOCALISED -> "C"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PricingSetStrategy = when (value) {
          "B" -> STANDARD
          "C" -> LOCALISED
          else -> throw IllegalArgumentException("unknown PricingSetStrategy value: " + value)
      }
    }
  }

  /**
   * Codes run "B" to "E" in declaration order, so MIGRATED is "E".
   */
  enum class PricingSetType {
    PRIMARY,

    LEGACY,

    EXPERIMENTAL,

    MIGRATED,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        PRIMARY -> "B"
        LEGACY -> "C"
        EXPERIMENTAL -> "D"
        MIGRATED -> "E"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PricingSetType = when (value) {
          "B" -> PRIMARY
          "C" -> LEGACY
          "D" -> EXPERIMENTAL
          "E" -> MIGRATED
          else -> throw IllegalArgumentException("unknown PricingSetType value: " + value)
      }
    }
  }

  /**
   * Codes run "B" to "E" in declaration order, so GRATIS is "D" and NFP is "E".
   */
  enum class PricingSetUserCohort {
    B2B,

    B2C,

    GRATIS,

    NFP,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        B2B -> "B"
        B2C -> "C"
        GRATIS -> "D"
        NFP -> "E"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.PricingSetUserCohort = when (value) {
          "B" -> B2B
          "C" -> B2C
          "D" -> GRATIS
          "E" -> NFP
          else -> throw IllegalArgumentException("unknown PricingSetUserCohort value: " + value)
      }
    }
  }

  class ProductConfig {

    /**
     * Has the same names and order as ProductConfigType but is written by name, so FEATURE_BUNDLE
     * appears on the wire as "FEATURE_BUNDLE" here and as "B" there.
     */
    enum class Type {
      FEATURE_BUNDLE,
      DOMAIN,
      SKU,
    }
  }

  /**
   * FEATURE_BUNDLE, DOMAIN and SKU map to "B", "C" and "D".
   */
  enum class ProductConfigType {
    FEATURE_BUNDLE,

    DOMAIN,

    SKU,
    ;

    @get:JsonValue
    val `value`: String
      get() = when (this) {
        FEATURE_BUNDLE -> "B"
        DOMAIN -> "C"
        SKU -> "D"
      }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): SubscriptionProto.ProductConfigType = when (value) {
          "B" -> FEATURE_BUNDLE
          "C" -> DOMAIN
          "D" -> SKU
          else -> throw IllegalArgumentException("unknown ProductConfigType value: " + value)
      }
    }
  }

  class QuantitySnapshot {

    /**
     * A plain enum of two constants written by name.
     */
    enum class Type {
          ROLLUP_QUANTITY_SNAPSHOT,
          RENEWAL_QUANTITY_SNAPSHOT,
        }
  }

  /**
   * Holds no members and only qualifies RefundFailureReason and RefundStatus.
   */
  class Refund {

    /**
     * Codes run "B" to "F" in declaration order, so EXCEPTION is "F".
     */
    enum class RefundFailureReason {
            NO_REFUNDABLE_CHARGES,
            AMOUNT_EXCEEDS_CHARGED_AMOUNT,
            AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT,
            NO_REMAINING_REFUNDABLE_AMOUNT,
            EXCEPTION,
            ;

            @JsonValue
            fun getValue(): String = when(this) {
              NO_REFUNDABLE_CHARGES -> "B"
              AMOUNT_EXCEEDS_CHARGED_AMOUNT -> "C"
              AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT -> "D"
              NO_REMAINING_REFUNDABLE_AMOUNT -> "E"
              EXCEPTION -> "F"
            }

            companion object {
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): RefundFailureReason = when(value) {
                "B" -> NO_REFUNDABLE_CHARGES
                "C" -> AMOUNT_EXCEEDS_CHARGED_AMOUNT
                "D" -> AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT
                "E" -> NO_REMAINING_REFUNDABLE_AMOUNT
                "F" -> EXCEPTION
                else -> throw IllegalArgumentException("unknown RefundFailureReason value: $value")
              }
            }
          }

    /**
     * Uses the same codes as ExternalAsyncValidationStatus, so a raw "C" is SUCCESSFUL in both,
     * but the two enums are separate types.
     */
    enum class RefundStatus {
            PENDING,
            SUCCESSFUL,
            FAILED,
            ;

            @JsonValue
            fun getValue(): String = when(this) {
              PENDING -> "B"
              SUCCESSFUL -> "C"
              FAILED -> "D"
            }

            companion object {
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): RefundStatus = when(value) {
                "B" -> PENDING
                "C" -> SUCCESSFUL
                "D" -> FAILED
                else -> throw IllegalArgumentException("unknown RefundStatus value: $value")
              }
            }
          }
  }

  /**
   * The codes have a gap: SUPPORT is "B" and CONSOLIDATION is "E". fromValue("C") and
   * fromValue("D") throw IllegalArgumentException.
   */
  enum class RefundContext {
        SUPPORT,
        CONSOLIDATION,
        ;

        @JsonValue
        fun getValue(): String = when(this) {
          SUPPORT -> "B"
          CONSOLIDATION -> "E"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RefundContext = when(value) {
            "B" -> SUPPORT
            "E" -> CONSOLIDATION
            else -> throw IllegalArgumentException("unknown RefundContext value: $value")
          }
        }
      }

  /**
   * The method to use for refunding.
   */
  enum class RefundMethod {
        /**
         * Refund the customers money.
         */
        CASH,
        /**
         * Generate a credit to be used towards the customers next bill.
         */
        CREDIT,
        ;

        /**
         * CASH is written as "B" and CREDIT as "C".
         */
        @JsonValue
        fun getValue(): String = when(this) {
          CASH -> "B"
          CREDIT -> "C"
        }

        companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RefundMethod = when(value) {
            "B" -> CASH
            "C" -> CREDIT
            else -> throw IllegalArgumentException("unknown RefundMethod value: $value")
          }
        }
      }

  /**
   * Holds no members and only qualifies DelinquencyStatus and RollupStatus.
   */
  class Rollup {

    /**
     * NONE, IN_GRACE and PAST_GRACE map to "B", "C" and "D". NONE is an explicit value with its
     * own code.
     */
    enum class DelinquencyStatus {
            NONE,
            IN_GRACE,
            PAST_GRACE,
            ;

            @JsonValue
            fun getValue(): String = when(this) {
              NONE -> "B"
              IN_GRACE -> "C"
              PAST_GRACE -> "D"
            }

            companion object {
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): DelinquencyStatus = when(value) {
                "B" -> NONE
                "C" -> IN_GRACE
                "D" -> PAST_GRACE
                else -> throw IllegalArgumentException("unknown DelinquencyStatus value: $value")
              }
            }
          }

    /**
     * Codes run "B" to "E" in declaration order, so FINALISED is "D" and CANCELLED is "E".
     */
    enum class RollupStatus {
            PENDING,
            PROCESSING,
            FINALISED,
            CANCELLED,
            ;

            @JsonValue
            fun getValue(): String = when(this) {
              PENDING -> "B"
              PROCESSING -> "C"
              FINALISED -> "D"
              CANCELLED -> "E"
            }

            companion object {
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): RollupStatus = when(value) {
                "B" -> PENDING
                "C" -> PROCESSING
                "D" -> FINALISED
                "E" -> CANCELLED
                else -> throw IllegalArgumentException("unknown RollupStatus value: $value")
              }
            }
          }
  }

  /**
   * A plain enum written by name. Unlike the code-mapped enums, renaming a constant here changes
   * the payload.
   */
  enum class SubscriberType {
      /**
       * A brand
       */
      BRAND,
      /**
       * A user who is a brand member
       */
      BRAND_MEMBER,
    }

  /**
   * Holds no members and only qualifies CancelReason.
   */
  class Subscription {

    /**
     * The reason the subscription was cancelled (if applicable)
     *
     * * VOLUNTARY - The customer generated a cancellation via some user facing flow
     * * DELINQUENT - Grace period expired whilst the subscription was trying to collect on a bill
     * * SYSTEM - The system generated a cancellation
     * * EXTERNAL_PROVIDER - The external provider performed the cancellation
     * * PLAN_CHANGE - The subscription has been cancelled because a plan change has been initiated
     * * MIGRATION - The subscription has been cancelled due to a migration
     * * CHARGEBACK - A bank or card-issuing bank has made a chargeback.
     * * DISPUTE - A bank or card-issuing bank has raised a dispute.
     * * ABUSE - Customer has abused a credit-related provision of the terms of use.
     * * CANCEL_REASON_PLACEHOLDER_2 - Placeholder value.
     * * EXTERNAL_PROVIDER_REFUNDED - Subscription was cancelled because the external provider refunded
     *     the invoice.
     * * CONVERT_TO_PREPAID - Subscription was cancelled because the subscription has been
     *     converted into a pre-paid subscription.
     * * FRAUD_WARNING_REFUNDED - Subscription was cancelled because the external provider issued a
     *     fraud warning.
     * * USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL - Subscription was cancelled because all the
     *     users moved into a different subscription.
     */
    enum class CancelReason {
            VOLUNTARY,
            DELINQUENT,
            SYSTEM,
            EXTERNAL_PROVIDER,
            PLAN_CHANGE,
            MIGRATION,
            CHARGEBACK,
            DISPUTE,
            ABUSE,
            CANCEL_REASON_PLACEHOLDER_2,
            EXTERNAL_PROVIDER_REFUNDED,
            CONVERT_TO_PREPAID,
            FRAUD_WARNING_REFUNDED,
            USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL,
            ;

            /**
             * MIGRATION is declared sixth but takes "N". The constants declared after it take "F"
             * to "M", so CHARGEBACK is "F". Ordinal and code therefore disagree: MIGRATION's
             * ordinal is 5 while its code is "N".
             */
            @JsonValue
            fun getValue(): String = when(this) {
              VOLUNTARY -> "A"
              DELINQUENT -> "B"
              SYSTEM -> "C"
              EXTERNAL_PROVIDER -> "D"
              PLAN_CHANGE -> "E"
              MIGRATION -> "N"
              CHARGEBACK -> "F"
              DISPUTE -> "G"
              ABUSE -> "H"
              CANCEL_REASON_PLACEHOLDER_2 -> "I"
              EXTERNAL_PROVIDER_REFUNDED -> "J"
              CONVERT_TO_PREPAID -> "K"
              FRAUD_WARNING_REFUNDED -> "L"
              USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL -> "M"
            }

            companion object {
              /**
               * The branches are listed in code order, not declaration order, which is why "N"
               * comes last. A round trip works: getValue on MIGRATION gives "N", and
               * fromValue("N") gives MIGRATION.
               */
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): CancelReason = when(value) {
                "A" -> VOLUNTARY
                "B" -> DELINQUENT
                "C" -> SYSTEM
                "D" -> EXTERNAL_PROVIDER
                "E" -> PLAN_CHANGE
                "F" -> CHARGEBACK
                "G" -> DISPUTE
                "H" -> ABUSE
                "I" -> CANCEL_REASON_PLACEHOLDER_2
                "J" -> EXTERNAL_PROVIDER_REFUNDED
                "K" -> CONVERT_TO_PREPAID
                "L" -> FRAUD_WARNING_REFUNDED
                "M" -> USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL
                "N" -> MIGRATION
                else -> throw IllegalArgumentException("unknown CancelReason value: $value")
              }
            }
          }
  }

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
       * A plain enum written by name. The existing doc describes what each constant selects.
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
      BRAND_OWNER_MASKED_EMAIL,
      BILLED_QUANTITY_CONSTRAINTS,
    }

  class SubscriptionMigration {

    /**
     * Each constant passes its code to the constructor. Because the property is private, Kotlin
     * generates no getter for it, and getValue below is the only accessor. The compiler makes
     * every constant supply a code but does not check that codes are unique. Codes run "B" to "U"
     * in declaration order.
     */
    enum class SubscriptionMigrationKey(private val value: String) {
        FIVE_FOR_ONE_SOLO_FEB_2023(value = "B"),

        FIVE_FOR_ONE_TEAM_FEB_2023(value = "C"),

        IMAGES_PRO_2024(value = "D"),

        NOTIFICATIONS_DISABLED(value = "E"),

        LPM_2024_BUSINESS_30(value = "F"),

        LPM_2024_BUSINESS_IMMEDIATE(value = "G"),

        LPM_2024_WINNERS(value = "H"),

        LPM_2024_STAY_OR_GO_30(value = "I"),

        LPM_2024_STAY_OR_GO_IMMEDIATE(value = "J"),

        LPM_2024_BURN_FEELERS_30(value = "K"),

        LPM_2024_BURN_FEELERS_IMMEDIATE(value = "L"),

        LPM_2024_PLEASE_DONT_GO_30(value = "M"),

        LPM_2024_PLEASE_DONT_GO_IMMEDIATE(value = "N"),

        LPM_2024_ROOM_TO_GROW_30(value = "O"),

        LPM_2024_ROOM_TO_GROW_IMMEDIATE(value = "P"),

        LPM_2024_NEW_KIDS_30(value = "Q"),

        LPM_2024_NEW_KIDS_IMMEDIATE(value = "R"),

        LPM_2024_NO_BIG_DEAL_30(value = "S"),

        LPM_2024_NO_BIG_DEAL_IMMEDIATE(value = "T"),

        JAPAN_PRICING_DECREASE_2024(value = "U")
      ;

      /**
       * Returns the code given in the constructor, so NOTIFICATIONS_DISABLED is written as "E".
       */
      @JsonValue
      public fun getValue(): String = this.value

      public companion object {
        /**
         * Maps codes back by hand and does not read the constructor values. A new constant
         * therefore needs both a code and a branch here, or its code will not read back.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): SubscriptionProto.SubscriptionMigration.SubscriptionMigrationKey = when (value) {
          "B" -> FIVE_FOR_ONE_SOLO_FEB_2023
          "C" -> FIVE_FOR_ONE_TEAM_FEB_2023
          "D" -> IMAGES_PRO_2024
          "E" -> NOTIFICATIONS_DISABLED
          "F" -> LPM_2024_BUSINESS_30
          "G" -> LPM_2024_BUSINESS_IMMEDIATE
          "H" -> LPM_2024_WINNERS
          "I" -> LPM_2024_STAY_OR_GO_30
          "J" -> LPM_2024_STAY_OR_GO_IMMEDIATE
          "K" -> LPM_2024_BURN_FEELERS_30
          "L" -> LPM_2024_BURN_FEELERS_IMMEDIATE
          "M" -> LPM_2024_PLEASE_DONT_GO_30
          "N" -> LPM_2024_PLEASE_DONT_GO_IMMEDIATE
          "O" -> LPM_2024_ROOM_TO_GROW_30
          "P" -> LPM_2024_ROOM_TO_GROW_IMMEDIATE
          "Q" -> LPM_2024_NEW_KIDS_30
          "R" -> LPM_2024_NEW_KIDS_IMMEDIATE
          "S" -> LPM_2024_NO_BIG_DEAL_30
          "T" -> LPM_2024_NO_BIG_DEAL_IMMEDIATE
          "U" -> JAPAN_PRICING_DECREASE_2024
          else -> throw IllegalArgumentException("unknown SubscriptionMigrationKey value: $value")
        }
      }
    }

    /**
     * Stores codes through the constructor like SubscriptionMigrationKey: SCHEDULED is "B", FAILED
     * is "C", SUCCESSFUL is "D" and OPTED_IN is "E".
     */
    public enum class SubscriptionMigrationStatus(
      private val `value`: String,
    ) {
      SCHEDULED(value = "B"),

      FAILED(value = "C"),

      SUCCESSFUL(value = "D"),

      OPTED_IN(value = "E")
      ;

      @JsonValue
      public fun getValue(): String = this.value

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): SubscriptionProto.SubscriptionMigration.SubscriptionMigrationStatus = when (value) {
          "B" -> SCHEDULED
          "C" -> FAILED
          "D" -> SUCCESSFUL
          "E" -> OPTED_IN
          else -> throw IllegalArgumentException("unknown SubscriptionMigrationStatus value: $value")
        }
      }
    }
  }

  /**
   * A plain enum written by name with the same names and order as CreateSubscriptionRequest.Type.
   */
  public enum class SubscriptionProvider {
    INTERNAL,

    APPLE,

    GOOGLE,

    SAMSUNG
  }

  /**
   * A plain enum of five statuses written by name.
   */
  public enum class SubscriptionStatus {
    TRIALING,

    ACTIVE,

    PENDING,

    CANCELLED,

    PAUSED
  }

  class TrialEligibilityDetails {

    /**
     * A plain enum of three constants written by name.
     */
    public enum class Type {
      NOT_ELIGIBLE,

      STANDARD,

      EARLY_RETRIAL
    }
  }

  /**
   * Holds no members and only qualifies CancelAction, SetBilledQuantityAction and Type.
   */
  class UpdateSubscriptionAction {

    class CancelAction {

      /**
       * The codes are independent of Subscription.CancelReason. VOLUNTARY is "D" here but "A"
       * there, and ABUSE is "A" here but "H" there, so a code read for one enum cannot be passed
       * to the other's fromValue.
       */
      public enum class CancelActionReason(
        private val `value`: String,
      ) {
        ABUSE(value = "A"),

        DELINQUENT_OFFLINE_INVOICE(value = "B"),

        USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL(value = "C"),

        VOLUNTARY(value = "D"),

        EXTERNAL_PROVIDER_REFUNDED(value = "E")
        ;

        @JsonValue
        public fun getValue(): String = this.value

        public companion object {
          /**
           * Accepts "A" to "E" only. For example, "C" gives
           * USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL.
           */
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): SubscriptionProto.UpdateSubscriptionAction.CancelAction.CancelActionReason = when (value) {
            "A" -> ABUSE
            "B" -> DELINQUENT_OFFLINE_INVOICE
            "C" -> USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL
            "D" -> VOLUNTARY
            "E" -> EXTERNAL_PROVIDER_REFUNDED
            else -> throw IllegalArgumentException("unknown CancelActionReason value: $value")
          }
        }
      }
    }

    class SetBilledQuantityAction {

      /**
       * Declaration order and code order differ: QUANTITY_REFUND is "D" and
       * PREPAID_PLAN_PRICE_QUANTITY_BOUND_CHANGE is "C". Only those two strings are accepted.
       */
      public enum class Reason(
        private val `value`: String,
      ) {
        QUANTITY_REFUND(value = "D"),

        PREPAID_PLAN_PRICE_QUANTITY_BOUND_CHANGE(value = "C")
        ;

        @JsonValue
        public fun getValue(): String = this.value

        public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): SubscriptionProto.UpdateSubscriptionAction.SetBilledQuantityAction.Reason = when (value) {
            "D" -> QUANTITY_REFUND
            "C" -> PREPAID_PLAN_PRICE_QUANTITY_BOUND_CHANGE
            else -> throw IllegalArgumentException("unknown Reason value: $value")
          }
        }
      }
    }

    /**
     * A plain enum of thirteen action kinds written by name. It shares some names with
     * PeriodEndAction and ChargeType but none of their codes.
     */
    public enum class Type {
      CHANGE_PLAN,

      CANCEL,

      RENEW,

      EXTEND,

      PAUSE,

      SET_FIXED_QUANTITY,

      CONVERT_TO_PREPAID,

      RESYNC,

      SET_BILLED_QUANTITY,

      SET_PERIOD_END_DATE,

      SET_PERIOD_START_DATE,

      SET_ROLLUP_END_DATE,

      COMBINED_UPDATE
    }
  }

  class UpdateSubscriptionResponse {

    /**
     * A two-state plain enum written by name, with the same shape as
     * CreateSubscriptionResponse.Type.
     */
    enum class Type {
        SUCCESS,

        ERROR
    }
  }

  class ValidateTrialEligibilityRequest {

    /**
     * Holds only three of the four names in the other provider-style Type enums, so converting
     * SAMSUNG into it by name with valueOf throws IllegalArgumentException.
     */
    public enum class Type {
      INTERNAL,

      APPLE,

      GOOGLE
    }
  }
}
