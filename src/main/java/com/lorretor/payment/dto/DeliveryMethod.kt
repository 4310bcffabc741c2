/*
 * Encodes delivery method as "B" for address delivery or "C" for store collection, written through
 * value and read back through fromValue.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class DeliveryMethod : java.io.Serializable {
  ADDRESS_DELIVERY,

  STORE_COLLECTION;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          ADDRESS_DELIVERY -> "B"
          STORE_COLLECTION -> "C"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): DeliveryMethod {
      // Anything else, even a code with surrounding whitespace, is rejected with an exception.
      return when (value) {
        "B" -> ADDRESS_DELIVERY
        "C" -> STORE_COLLECTION
        else -> throw IllegalArgumentException("unknown DeliveryMethod value: $value")
      }
    }
  }
}
