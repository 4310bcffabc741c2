package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The single-letter wire codes are fixed by value and fromValue, not by declaration order, so
 * entries can be reordered but the codes must stay unchanged.
 */
enum class UserLockStatus {
  NONE,
  CHT,
  CONTENT_TRANSFER,
  SCIM,
  SECURITY,
  ONEROSTER;

  @get:JsonValue
  val value: String
    get() = when (this) {
      NONE -> "B"
      CHT -> "C"
      CONTENT_TRANSFER -> "D"
      SCIM -> "F"
      SECURITY -> "G"
      ONEROSTER -> "H"
    }

  /**
   * Must stay the exact inverse of value. An unknown code throws instead of falling back to NONE.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): UserLockStatus = when (value) {
      "B" -> NONE
      "C" -> CHT
      "D" -> CONTENT_TRANSFER
      "F" -> SCIM
      "G" -> SECURITY
      "H" -> ONEROSTER
      else -> throw IllegalArgumentException("unknown UserLockStatus value: $value")
    }
  }
}
