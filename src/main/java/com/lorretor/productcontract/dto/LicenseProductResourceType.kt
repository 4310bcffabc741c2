package com.lorretor.productcontract.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductContractProto$LicenseProductResourceType` {
  MEDIA,
  FONT_FAMILY,
  VIDEO,
  AUDIO,
  APP;

  /**
   * Codes "B" to "F" follow declaration order; adding a constant needs a new unused letter here
   * and in fromValue.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          MEDIA -> "B"
          FONT_FAMILY -> "C"
          VIDEO -> "D"
          AUDIO -> "E"
          APP -> "F"
        }

  /**
   * Inverse of value; an unlisted code throws IllegalArgumentException, so readers fail on
   * resource types they don't know.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ProductContractProto$LicenseProductResourceType` =
        when (value) {
          "B" -> MEDIA
          "C" -> FONT_FAMILY
          "D" -> VIDEO
          "E" -> AUDIO
          "F" -> APP
          else -> throw IllegalArgumentException("unknown LicenseProductResourceType value: $value")
        }
  }
}
