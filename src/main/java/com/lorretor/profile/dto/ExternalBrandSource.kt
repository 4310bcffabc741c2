package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The wire form is the short code in value, not the constant name.
 */
enum class ExternalBrandSource(
  @get:JsonValue
  val value: String,
) {
  EXTERNAL_BRAND_SOURCE_ONE_ROSTER("A"),
  EXTERNAL_BRAND_SOURCE_MANUAL("B"),
  ;

  /**
   * Any code other than "A" or "B" throws IllegalArgumentException, so reading JSON with an
   * unmapped source fails.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ExternalBrandSource =
      when (value) {
        "A" -> EXTERNAL_BRAND_SOURCE_ONE_ROSTER
        "B" -> EXTERNAL_BRAND_SOURCE_MANUAL
        else ->
          throw IllegalArgumentException("unknown ExternalBrandSource value: ${value}")
      }
  }
}
