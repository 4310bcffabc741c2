/*
 * Holds ten string values, eight required and two optional, as an immutable record mapped to JSON.
 * Jackson writes each value under a one-letter key from A to J through getter annotations and
 * reads it back through the static fromJson factory, so both key lists must stay in step. Kotlin
 * callers build instances through the companion invoke operator and derive changed ones through
 * copySafe, both forwarding every field by name.
 */
package com.lorretor.crossplatform.billing.apple.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/**
 * The private constructor and lack of members mean the outer class cannot be instantiated from
 * outside and only groups the nested type.
 */
class AppleBillingV2HostServiceProto private constructor() {

  data class AppleBillingV2Capabilities private constructor(

    @get:JsonProperty("A") val serviceName : String,

    @get:JsonProperty("B") val fetchProducts : String,

    @get:JsonProperty("C") val purchase : String,

    @get:JsonProperty("D") val queryTransactions : String,

    @get:JsonProperty("E") val finishTransaction : String,

    @get:JsonProperty("F") val getReceipt : String,

    @get:JsonProperty("G") val getIntroOfferEligibility : String,

    @get:JsonProperty("H") val getEntitlementTransactions : String,

    @get:JsonProperty("I") val getStorefront : String?,

    @get:JsonProperty("J") val getAllTransactions : String?
  ) {

    /**
     * Both factories exist because the constructor is private: fromJson serves Jackson and invoke
     * serves Kotlin code.
     */
    companion object {

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName : String,
        @JsonProperty("B") fetchProducts : String,
        @JsonProperty("C") purchase : String,
        @JsonProperty("D") queryTransactions : String,
        @JsonProperty("E") finishTransaction : String,
        @JsonProperty("F") getReceipt : String,
        @JsonProperty("G") getIntroOfferEligibility : String,
        @JsonProperty("H") getEntitlementTransactions : String,
        @JsonProperty("I") getStorefront : String?,
        @JsonProperty("J") getAllTransactions : String?
      ) : AppleBillingV2Capabilities = AppleBillingV2Capabilities(
          serviceName = serviceName,
          fetchProducts = fetchProducts,
          purchase = purchase,
          queryTransactions = queryTransactions,
          finishTransaction = finishTransaction,
          getReceipt = getReceipt,
          getIntroOfferEligibility = getIntroOfferEligibility,
          getEntitlementTransactions = getEntitlementTransactions,
          getStorefront = getStorefront,
          getAllTransactions = getAllTransactions
        )

      /**
       * This lets callers write AppleBillingV2Capabilities(...) like a constructor; passing only
       * the eight required strings leaves getStorefront and getAllTransactions null.
       */
      operator fun invoke(
        serviceName : String,
        fetchProducts : String,
        purchase : String,
        queryTransactions : String,
        finishTransaction : String,
        getReceipt : String,
        getIntroOfferEligibility : String,
        getEntitlementTransactions : String,
        getStorefront : String? = null,
        getAllTransactions : String? = null
      ) : AppleBillingV2Capabilities = AppleBillingV2Capabilities(
          serviceName = serviceName,
          fetchProducts = fetchProducts,
          purchase = purchase,
          queryTransactions = queryTransactions,
          finishTransaction = finishTransaction,
          getReceipt = getReceipt,
          getIntroOfferEligibility = getIntroOfferEligibility,
          getEntitlementTransactions = getEntitlementTransactions,
          getStorefront = getStorefront,
          getAllTransactions = getAllTransactions
        )
    }

    /**
     * Each parameter defaults to the current value, so copySafe(purchase = x) replaces only
     * purchase and keeps the other nine.
     */
    fun copySafe(
      serviceName : String = this.serviceName,
      fetchProducts : String = this.fetchProducts,
      purchase : String = this.purchase,
      queryTransactions : String = this.queryTransactions,
      finishTransaction : String = this.finishTransaction,
      getReceipt : String = this.getReceipt,
      getIntroOfferEligibility : String = this.getIntroOfferEligibility,
      getEntitlementTransactions : String = this.getEntitlementTransactions,
      getStorefront : String? = this.getStorefront,
      getAllTransactions : String? = this.getAllTransactions
    ) : AppleBillingV2Capabilities = copy(
        serviceName = serviceName,
        fetchProducts = fetchProducts,
        purchase = purchase,
        queryTransactions = queryTransactions,
        finishTransaction = finishTransaction,
        getReceipt = getReceipt,
        getIntroOfferEligibility = getIntroOfferEligibility,
        getEntitlementTransactions = getEntitlementTransactions,
        getStorefront = getStorefront,
        getAllTransactions = getAllTransactions
      )

  }

}
