package com.lorretor.product.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductProto$AudioProduct$AudioLicenseDiscount` {
  C4W_FREE_AUDIO;

  /**
   * Jackson writes this one-letter code rather than the constant name; it must stay in step with
   * fromValue.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          C4W_FREE_AUDIO -> "A"
        }

  companion object {
    /**
     * Any string other than "A" throws IllegalArgumentException, so unknown discounts fail
     * deserialization instead of becoming null.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ProductProto$AudioProduct$AudioLicenseDiscount` =
        when (value) {
          "A" -> C4W_FREE_AUDIO
          else -> throw IllegalArgumentException("unknown AudioLicenseDiscount value: $value")
        }
  }
}
