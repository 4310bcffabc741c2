package com.lorretor.product.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductProto$VideoProduct$VideoLicenseDiscount` {
  C4W_FREE_VIDEO;

  /**
   * Uses "A" just like the audio discount; the code is only unique within this enum.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          C4W_FREE_VIDEO -> "A"
        }

  /**
   * Only "A" is accepted; anything else throws, so a new constant needs both mappings.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ProductProto$VideoProduct$VideoLicenseDiscount` =
        when (value) {
          "A" -> C4W_FREE_VIDEO
          else -> throw IllegalArgumentException("unknown VideoLicenseDiscount value: $value")
        }
  }
}
