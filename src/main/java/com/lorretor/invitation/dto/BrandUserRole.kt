package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes are letters starting at "B"; adding a role needs matching entries in getValue and
 * fromValue.
 */
enum class BrandUserRole {
  BRAND_MEMBER,
  BRAND_DESIGNER,
  BRAND_ADMIN;

  @JsonValue
  fun getValue(): String =
      when (this) {
        BRAND_MEMBER -> "B"
        BRAND_DESIGNER -> "C"
        BRAND_ADMIN -> "D"
      }

  /**
   * Unknown codes throw IllegalArgumentException, so Jackson rejects the payload.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): BrandUserRole =
        when (value) {
          "B" -> BRAND_MEMBER
          "C" -> BRAND_DESIGNER
          "D" -> BRAND_ADMIN
          else -> throw IllegalArgumentException("unknown BrandUserRole value: ".plus(value))
        }
  }
}
