/*
 * Describes a JSON-mapped record of four strings stored under keys A to D, where the last two may
 * be null. ConsistentCopyVisibility keeps copy as private as the constructor. So outside the class
 * an instance is made only through fromJson, which Jackson calls when reading, or through invoke,
 * which lets the two nullable fields default to null.
 */
package com.lorretor.crossplatform.payment.wechat

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object WechatPaymentHostServiceProto {
  @ConsistentCopyVisibility
  data class WechatPaymentCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val processPayment: String,
    @get:JsonProperty("C") val processRecurringPayment: String?,
    @get:JsonProperty("D") val processRecurringSignOnly: String?
  ) {
    /**
     * Public route to the private copy: each argument defaults to the current field, so
     * copySafe(processPayment = x) changes only that field.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      processPayment: String = this.processPayment,
      processRecurringPayment: String? = this.processRecurringPayment,
      processRecurringSignOnly: String? = this.processRecurringSignOnly
    ): WechatPaymentCapabilities =
      copy(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") processPayment: String,
        @JsonProperty("C") processRecurringPayment: String?,
        @JsonProperty("D") processRecurringSignOnly: String?
      ): WechatPaymentCapabilities =
        WechatPaymentCapabilities(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)

      operator fun invoke(
        serviceName: String,
        processPayment: String,
        processRecurringPayment: String? = null,
        processRecurringSignOnly: String? = null
      ): WechatPaymentCapabilities =
        WechatPaymentCapabilities(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)
    }
  }
}
