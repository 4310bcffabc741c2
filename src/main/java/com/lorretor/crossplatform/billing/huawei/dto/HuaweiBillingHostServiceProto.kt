/*
 * Describes a Huawei billing host's capabilities as nine strings under the JSON keys A to I, three
 * of which are optional. Jackson builds an instance through fromJson, which accepts null for keys
 * E, H and I, and writes it back under the same letters through the getters. Code that builds one
 * directly goes through the companion's invoke, and copySafe replaces the six required fields on
 * an existing instance.
 */
package com.lorretor.crossplatform.billing.huawei.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HuaweiBillingHostServiceProto {

  /**
   * The constructor is private, so outside code creates instances through the companion's fromJson
   * or invoke, or through copy.
   */
  data class HuaweiBillingCapabilities private constructor(
      @get:JsonProperty("A")
      val serviceName: String,
      @get:JsonProperty("B")
      val queryEnvironmentStatus: String,
      @get:JsonProperty("C")
      val queryProducts: String,
      @get:JsonProperty("D")
      val createPurchase: String,
      @get:JsonProperty("E")
      val queryUnfinishedPurchases: String?,
      @get:JsonProperty("F")
      val finishPurchase: String,
      @get:JsonProperty("G")
      val showManagedSubscriptions: String,
      @get:JsonProperty("H")
      val getEntitlementPurchases: String?,
      @get:JsonProperty("I")
      val queryPurchases: String?
  ) {
    // Copies the required fields only; the optional ones keep their current values.
    fun copySafe(
        serviceName: String,
        queryEnvironmentStatus: String,
        queryProducts: String,
        createPurchase: String,
        finishPurchase: String,
        showManagedSubscriptions: String
    ): HuaweiBillingCapabilities {
      // copy is generated for the data class, so this returns a new instance and leaves the
      // receiver unchanged. An optional field that was null on the receiver stays null in the
      // result.
      return copy(
          serviceName = serviceName,
          queryEnvironmentStatus = queryEnvironmentStatus,
          queryProducts = queryProducts,
          createPurchase = createPurchase,
          finishPurchase = finishPurchase,
          showManagedSubscriptions = showManagedSubscriptions
      )
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") serviceName: String,
          @JsonProperty("B") queryEnvironmentStatus: String,
          @JsonProperty("C") queryProducts: String,
          @JsonProperty("D") createPurchase: String,
          @JsonProperty("E") queryUnfinishedPurchases: String?,
          @JsonProperty("F") finishPurchase: String,
          @JsonProperty("G") showManagedSubscriptions: String,
          @JsonProperty("H") getEntitlementPurchases: String?,
          @JsonProperty("I") queryPurchases: String?
      ) = HuaweiBillingCapabilities(
          serviceName,
          queryEnvironmentStatus,
          queryProducts,
          createPurchase,
          queryUnfinishedPurchases,
          finishPurchase,
          showManagedSubscriptions,
          getEntitlementPurchases,
          queryPurchases
      )

      /**
       * This lets callers write HuaweiBillingCapabilities(...) as if they were calling the
       * constructor. It types every field as a non-null String, so an instance built this way has
       * all three optional fields set.
       */
      operator fun invoke(
          serviceName: String,
          queryEnvironmentStatus: String,
          queryProducts: String,
          createPurchase: String,
          queryUnfinishedPurchases: String,
          finishPurchase: String,
          showManagedSubscriptions: String,
          getEntitlementPurchases: String,
          queryPurchases: String
      ): HuaweiBillingCapabilities = HuaweiBillingCapabilities(
          serviceName,
          queryEnvironmentStatus,
          queryProducts,
          createPurchase,
          queryUnfinishedPurchases,
          finishPurchase,
          showManagedSubscriptions,
          getEntitlementPurchases,
          queryPurchases
      )
    }
  }
}
