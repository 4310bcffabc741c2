/*
 * Describes an Alipay payment host's capabilities, which Jackson writes and reads under the keys A
 * to D. The constructor is private, so code builds instances through invoke, copySafe or the
 * fromJson creator.
 */
package com.lorretor.crossplatform.payment.alipay

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

@Suppress("ClassName")
class AlipayPaymentHostServiceProto {
  data class AlipayPaymentCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val processPayment: String,
    @get:JsonProperty("C") val processRecurringPayment: String?,
    @get:JsonProperty("D") val processRecurringSignOnly: String?
  ) {

    /**
     * Delegates to copy. Each argument defaults to the current value, so one field can change
     * while the rest carry over.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      processPayment: String = this.processPayment,
      processRecurringPayment: String? = this.processRecurringPayment,
      processRecurringSignOnly: String? = this.processRecurringSignOnly
    ): AlipayPaymentCapabilities =
      copy(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)

    companion object {
      // JvmStatic makes this a static factory that Jackson can use as the creator, reading each
      // field from the same key its getter writes.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") processPayment: String,
        @JsonProperty("C") processRecurringPayment: String?,
        @JsonProperty("D") processRecurringSignOnly: String?
      ): AlipayPaymentCapabilities =
        AlipayPaymentCapabilities(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)

      // Lets callers write AlipayPaymentCapabilities(name, pay) like a constructor call. Both
      // recurring fields default to null.
      operator fun invoke(
        serviceName: String,
        processPayment: String,
        processRecurringPayment: String? = null,
        processRecurringSignOnly: String? = null
      ): AlipayPaymentCapabilities =
        AlipayPaymentCapabilities(serviceName, processPayment, processRecurringPayment, processRecurringSignOnly)
    }
  }
}
