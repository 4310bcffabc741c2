/*
 * Defines a JSON record of fourteen string values, serialized under the single-letter keys A
 * through N by its getters. Instances come only through the companion: invoke builds them in code,
 * and fromJson is the factory Jackson calls when reading JSON. copySafe makes altered copies but
 * cannot change the values under keys B through E.
 */
package com.lorretor.crossplatform.billing.google.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has no members of its own and only groups the nested class under this name.
 */
class GoogleBillingHostServiceProto {

  

  /**
   * The constructor is private, so callers must go through invoke or fromJson. Keys A, F and G
   * hold non-null values; all other keys may be null.
   */
  data class GoogleBillingCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val querySkuDetails: String?,
    @get:JsonProperty("C") val launchBillingFlow: String?,
    @get:JsonProperty("D") val queryPurchases: String?,
    @get:JsonProperty("E") val queryPurchaseHistory: String?,
    @get:JsonProperty("F") val acknowledgePurchase: String,
    @get:JsonProperty("G") val consumePurchase: String,
    @get:JsonProperty("H") val getProrationModeCapabilities: String?,
    @get:JsonProperty("I") val queryProductDetails: String?,
    @get:JsonProperty("J") val queryPurchasesV2: String?,
    @get:JsonProperty("K") val queryPurchaseHistoryV2: String?,
    @get:JsonProperty("L") val launchBillingFlowV2: String?,
    @get:JsonProperty("M") val queryProductDetailsV2: String?,
    @get:JsonProperty("N") val getReplacementModeCapabilities: String?
  ) {

    /**
     * Both factories pass their arguments to the private constructor unchanged, so the only
     * difference between them is which values they allow to be null.
     */
    companion object {

      

      /**
       * Lets code write GoogleBillingCapabilities(...) like a constructor call. The first seven
       * values are required and non-null, even though B through E are nullable fields. So built
       * this way, B through E are always set. The last seven values default to null, so for
       * example a call with only the first seven arguments leaves keys H through N empty.
       */
      operator fun invoke(
        serviceName: String,
        querySkuDetails: String,
        launchBillingFlow: String,
        queryPurchases: String,
        queryPurchaseHistory: String,
        acknowledgePurchase: String,
        consumePurchase: String,
        getProrationModeCapabilities: String? = null,
        queryProductDetails: String? = null,
        queryPurchasesV2: String? = null,
        queryPurchaseHistoryV2: String? = null,
        launchBillingFlowV2: String? = null,
        queryProductDetailsV2: String? = null,
        getReplacementModeCapabilities: String? = null
      ): GoogleBillingCapabilities {
        return GoogleBillingCapabilities(
          serviceName = serviceName,
          querySkuDetails = querySkuDetails,
          launchBillingFlow = launchBillingFlow,
          queryPurchases = queryPurchases,
          queryPurchaseHistory = queryPurchaseHistory,
          acknowledgePurchase = acknowledgePurchase,
          consumePurchase = consumePurchase,
          getProrationModeCapabilities = getProrationModeCapabilities,
          queryProductDetails = queryProductDetails,
          queryPurchasesV2 = queryPurchasesV2,
          queryPurchaseHistoryV2 = queryPurchaseHistoryV2,
          launchBillingFlowV2 = launchBillingFlowV2,
          queryProductDetailsV2 = queryProductDetailsV2,
          getReplacementModeCapabilities = getReplacementModeCapabilities
        )
      }

      /**
       * Jackson builds instances here, matching each JSON key to the parameter with the same
       * letter. B through E may be null here, unlike in invoke. A, F and G are non-null Kotlin
       * parameters, so a missing or null value under any of those keys makes the call fail rather
       * than produce an instance.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") querySkuDetails: String?,
        @JsonProperty("C") launchBillingFlow: String?,
        @JsonProperty("D") queryPurchases: String?,
        @JsonProperty("E") queryPurchaseHistory: String?,
        @JsonProperty("F") acknowledgePurchase: String,
        @JsonProperty("G") consumePurchase: String,
        @JsonProperty("H") getProrationModeCapabilities: String?,
        @JsonProperty("I") queryProductDetails: String?,
        @JsonProperty("J") queryPurchasesV2: String?,
        @JsonProperty("K") queryPurchaseHistoryV2: String?,
        @JsonProperty("L") launchBillingFlowV2: String?,
        @JsonProperty("M") queryProductDetailsV2: String?,
        @JsonProperty("N") getReplacementModeCapabilities: String?
      ): GoogleBillingCapabilities {
        // The result has the same shape as one from invoke, so later code cannot tell how an
        // instance was made, except that only this path can leave B through E null.
        return GoogleBillingCapabilities(
          serviceName = serviceName,
          querySkuDetails = querySkuDetails,
          launchBillingFlow = launchBillingFlow,
          queryPurchases = queryPurchases,
          queryPurchaseHistory = queryPurchaseHistory,
          acknowledgePurchase = acknowledgePurchase,
          consumePurchase = consumePurchase,
          getProrationModeCapabilities = getProrationModeCapabilities,
          queryProductDetails = queryProductDetails,
          queryPurchasesV2 = queryPurchasesV2,
          queryPurchaseHistoryV2 = queryPurchaseHistoryV2,
          launchBillingFlowV2 = launchBillingFlowV2,
          queryProductDetailsV2 = queryProductDetailsV2,
          getReplacementModeCapabilities = getReplacementModeCapabilities
        )
      }
    }

    

    /**
     * Returns a copy with any of the listed values replaced. Arguments left out default to the
     * current values, so copySafe() with no arguments returns an equal instance.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      acknowledgePurchase: String = this.acknowledgePurchase,
      consumePurchase: String = this.consumePurchase,
      getProrationModeCapabilities: String? = this.getProrationModeCapabilities,
      queryProductDetails: String? = this.queryProductDetails,
      queryPurchasesV2: String? = this.queryPurchasesV2,
      queryPurchaseHistoryV2: String? = this.queryPurchaseHistoryV2,
      launchBillingFlowV2: String? = this.launchBillingFlowV2,
      queryProductDetailsV2: String? = this.queryProductDetailsV2,
      getReplacementModeCapabilities: String? = this.getReplacementModeCapabilities
    ): GoogleBillingCapabilities {
      // querySkuDetails, launchBillingFlow, queryPurchases and queryPurchaseHistory are not
      // passed, so copy keeps their current values. That includes keeping a null that came from
      // fromJson.
      return copy(
        serviceName = serviceName,
        acknowledgePurchase = acknowledgePurchase,
        consumePurchase = consumePurchase,
        getProrationModeCapabilities = getProrationModeCapabilities,
        queryProductDetails = queryProductDetails,
        queryPurchasesV2 = queryPurchasesV2,
        queryPurchaseHistoryV2 = queryPurchaseHistoryV2,
        launchBillingFlowV2 = launchBillingFlowV2,
        queryProductDetailsV2 = queryProductDetailsV2,
        getReplacementModeCapabilities = getReplacementModeCapabilities
      )
    }
  }
}
