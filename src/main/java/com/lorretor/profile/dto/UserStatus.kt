package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The wire codes follow no declaration order; TRANSFER_IN_PROGRESS is "D" although it is declared
 * second.
 */
enum class UserStatus {
  ACTIVE,
  TRANSFER_IN_PROGRESS,
  SOFT_DELETED,
  HARD_DELETED;

  @get:JsonValue
  val value: String
    get() = when (this) {
      ACTIVE -> "A"
      TRANSFER_IN_PROGRESS -> "D"
      SOFT_DELETED -> "B"
      HARD_DELETED -> "C"
    }

  /**
   * Must stay the exact inverse of value. An unrecognised code throws IllegalArgumentException,
   * which fails deserialization.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): UserStatus = when (value) {
      "A" -> ACTIVE
      "B" -> SOFT_DELETED
      "C" -> HARD_DELETED
      "D" -> TRANSFER_IN_PROGRESS
      else -> throw IllegalArgumentException("unknown UserStatus value: $value")
    }
  }
}
