/*
 * Carries two strings between JSON and Kotlin under the single-letter keys "A" and "B". Jackson
 * builds instances through fromJson and writes them through the annotated getters. Other code uses
 * invoke or copySafe, since the constructor is private.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class InAppPaymentHostServiceProto {
  data class InAppPaymentCapabilities private constructor(
      @get:JsonProperty(value = "A") val serviceName: String,
      @get:JsonProperty(value = "B") val processPayment: String) {

    companion object {
      /**
       * Both keys are required, so JSON missing either one fails deserialization;
       * {"A":"x","B":"y"} yields serviceName "x" and processPayment "y".
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty(
              value = "A",
              required = true
          ) serviceName: String,
          @JsonProperty(
              value = "B",
              required = true
          ) processPayment: String
      ): InAppPaymentCapabilities = InAppPaymentCapabilities(
          serviceName = serviceName,
          processPayment = processPayment
      )

      operator fun invoke(
          serviceName: String,
          processPayment: String
      ): InAppPaymentCapabilities = fromJson(
          serviceName = serviceName,
          processPayment = processPayment
      )
    }

    /**
     * Each default is the current value, so naming one argument changes only that field, in a new
     * instance.
     */
    fun copySafe(
        serviceName: String = this.serviceName,
        processPayment: String = this.processPayment
    ): InAppPaymentCapabilities = InAppPaymentCapabilities(
        serviceName = serviceName,
        processPayment = processPayment
    )
  }
}
