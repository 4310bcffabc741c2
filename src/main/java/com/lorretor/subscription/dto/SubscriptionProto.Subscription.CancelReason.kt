package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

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
        /**
         * Codes follow declaration order from "A", except that MIGRATION is "N", so letters cannot
         * be derived from ordinal.
         */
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
         * Adding a constant needs a new unused letter here and a matching entry in fromValue; "N"
         * is taken, so the next free letter is "O".
         */
        @JsonValue
        fun getValue(): String = when(this) {
          VOLUNTARY -> "A"
          DELINQUENT -> "B"
          SYSTEM -> "C"
          EXTERNAL_PROVIDER -> "D"
          PLAN_CHANGE -> "E"
          // Written as "N", the last letter in use, although declared sixth.
          MIGRATION -> "N"
          CHARGEBACK -> "F"
          DISPUTE -> "G"
          ABUSE -> "H"
          // Still has a code of its own; reusing "I" for another reason would change how stored
          // values are read.
          CANCEL_REASON_PLACEHOLDER_2 -> "I"
          EXTERNAL_PROVIDER_REFUNDED -> "J"
          CONVERT_TO_PREPAID -> "K"
          FRAUD_WARNING_REFUNDED -> "L"
          USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL -> "M"
        }

        companion object {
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
