/*
 * Defines the message types exchanged with a billing service, which Jackson serializes under
 * one-letter keys. Requests are read through @JsonCreator constructors whose parameters carry
 * @JsonProperty, and responses are written through @get:JsonProperty getters, so each message is
 * bound in one direction only. ProductType and RecurrenceMode travel as single-letter codes and
 * turn back into constants through their fromValue creators. The other enums use Jackson's
 * default, the constant name. Nested objects, such as ProductDetails inside
 * ProductDetailsResponse, are written under the same letter keys.
 */
package com.lorretor.crossplatform.billing.google.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class GoogleBillingProto {

  enum class ProductType {
    PRODUCT_INAPP,
    PRODUCT_SUBS;

    /**
     * Jackson writes this code instead of the constant name, so PRODUCT_SUBS goes out as "C".
     * fromValue below must map each code back, so a new constant needs a branch in both places.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        PRODUCT_INAPP -> "B"
        PRODUCT_SUBS -> "C"
      }

    companion object {
      /**
       * Jackson calls this creator when it reads a ProductType. Any code other than "B" or "C"
       * throws, so deserializing the enclosing message fails instead of yielding null.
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
     * This uses the same scheme as ProductType with three codes: INFINITE_RECURRING is "B",
     * FINITE_RECURRING is "C" and NON_RECURRING is "D". fromValue must stay the exact inverse of
     * this mapping.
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

  /**
   * The first-generation requests read these constants by name, so incoming JSON must carry
   * "INAPP" or "SUBS" spelled exactly.
   */
  enum class SkuType {
    INAPP,
    SUBS
  }

  // The service's messages, written from the service's handlers in the other messages' form (one-letter keys); a Play
  // object is carried as Play's own JSON and signature.

  data class QuerySkuDetailsRequest @JsonCreator constructor(
    @JsonProperty("A") val skuType: SkuType,
    @JsonProperty("B") val skus: List<String>,
  )

  data class LaunchBillingFlowRequest @JsonCreator constructor(
    @JsonProperty("A") val sku: String,
    @JsonProperty("B") val skuType: SkuType,
    @JsonProperty("C") val obfuscatedAccountId: String?,
  )

  data class QueryPurchasesRequest @JsonCreator constructor(@JsonProperty("A") val skuType: SkuType)

  data class QueryPurchaseHistoryRequest @JsonCreator constructor(@JsonProperty("A") val skuType: SkuType)

  data class AcknowledgePurchaseRequest @JsonCreator constructor(@JsonProperty("A") val purchaseToken: String)

  data class ConsumePurchaseRequest @JsonCreator constructor(@JsonProperty("A") val purchaseToken: String)

  /**
   * This request carries no fields, so the message type alone is the whole request.
   */
  class GetProrationModeCapabilitiesRequest

  data class QueryProductDetailsRequest @JsonCreator constructor(
    @JsonProperty("A") val productIds: List<String>,
    @JsonProperty("B") val productType: ProductType,
  )

  data class LaunchBillingFlowV2Request @JsonCreator constructor(
    @JsonProperty("A") val productId: String,
    @JsonProperty("B") val productType: ProductType,
    @JsonProperty("C") val offerToken: String?,
    @JsonProperty("D") val obfuscatedAccountId: String?,
  )

  data class QueryPurchasesV2Request @JsonCreator constructor(@JsonProperty("A") val productType: ProductType)

  data class QueryPurchaseHistoryV2Request @JsonCreator constructor(@JsonProperty("A") val productType: ProductType)

  /** The billing client's answer to a call that returns nothing else (launch, acknowledge, consume). */
  data class BillingResponse(
    @get:JsonProperty("A") val responseCode: Int,
    @get:JsonProperty("B") val debugMessage: String,
  )

  data class SkuDetailsResponse(
    @get:JsonProperty("A") val responseCode: Int,
    @get:JsonProperty("B") val skuDetails: List<String>,
  )

  data class ProductDetails(
    @get:JsonProperty("A") val productId: String,
    @get:JsonProperty("B") val productType: ProductType,
    @get:JsonProperty("C") val title: String,
    @get:JsonProperty("D") val name: String,
    @get:JsonProperty("E") val description: String,
    @get:JsonProperty("F") val offerTokens: List<String>,
  )

  data class ProductDetailsResponse(
    @get:JsonProperty("A") val responseCode: Int,
    @get:JsonProperty("B") val productDetails: List<ProductDetails>,
  )

  /** A purchase (or a purchase history record) as Play signed it. */
  data class Purchase(
    @get:JsonProperty("A") val originalJson: String,
    @get:JsonProperty("B") val signature: String,
  )

  data class PurchasesResponse(
    @get:JsonProperty("A") val responseCode: Int,
    @get:JsonProperty("B") val purchases: List<Purchase>,
  )

  data class ProrationModeCapabilitiesResponse(@get:JsonProperty("A") val prorationModes: List<ProrationMode>)
}
