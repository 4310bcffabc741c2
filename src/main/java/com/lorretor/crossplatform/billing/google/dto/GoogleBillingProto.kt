package com.lorretor.crossplatform.billing.google.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class GoogleBillingProto {

  enum class ProductType {
    PRODUCT_INAPP,
    PRODUCT_SUBS;

    /**
     * Serialized as a one-letter code rather than the enum name. fromValue must map the same
     * letters back, so changing only one side breaks round trips.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        PRODUCT_INAPP -> "B"
        PRODUCT_SUBS -> "C"
      }

    companion object {
      /**
       * Unknown codes throw IllegalArgumentException instead of falling back to a default, so an
       * unrecognised value fails the whole deserialization.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ProductType = when (value) {
        "B" -> PRODUCT_INAPP
        "C" -> PRODUCT_SUBS
        else -> throw IllegalArgumentException("unknown ProductType value: $value")
      }
    }
  }

  enum class PurchaseState {
    UNSPECIFIED_STATE,
    PURCHASED,
    PENDING
  }

  enum class ReplacementMode {
    UNKNOWN_REPLACEMENT_MODE,
    WITH_TIME_PRORATION,
    CHARGE_PRORATED_PRICE,
    WITHOUT_PRORATION,
    CHARGE_FULL_PRICE,
    DEFERRED_REPLACEMENT
  }

  enum class ProrationMode {
    UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY,
    IMMEDIATE_WITH_TIME_PRORATION,
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,
    IMMEDIATE_WITHOUT_PRORATION,
    DEFERRED,
    IMMEDIATE_AND_CHARGE_FULL_PRICE
  }

  enum class RecurrenceMode {
    INFINITE_RECURRING,
    FINITE_RECURRING,
    NON_RECURRING;

    /**
     * Uses the same letter scheme as ProductType, starting at "B". Keep this getter and fromValue
     * in step.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        INFINITE_RECURRING -> "B"
        FINITE_RECURRING -> "C"
        NON_RECURRING -> "D"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): RecurrenceMode = when (value) {
        "B" -> INFINITE_RECURRING
        "C" -> FINITE_RECURRING
        "D" -> NON_RECURRING
        else -> throw IllegalArgumentException("unknown RecurrenceMode value: $value")
      }
    }
  }

  enum class SkuType {
    INAPP,
    SUBS
  }
}
