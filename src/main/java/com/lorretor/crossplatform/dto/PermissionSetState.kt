package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PermissionSetState {
  GRANTED, DENIED, DENIED_FOREVER;

  val `value`: kotlin.String
    /**
     * The enum serializes as its single-letter code rather than its name, so reordering or
     * renaming constants is safe but changing a letter is not.
     */
    @JsonValue
    get() = when (this) {
      GRANTED -> "B"
      DENIED -> "C"
      DENIED_FOREVER -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: kotlin.String): PermissionSetState = when (`value`) {
      "B" -> GRANTED
      "C" -> DENIED
      "D" -> DENIED_FOREVER
      else -> throw IllegalArgumentException("unknown PermissionSetState value: ${`value`}")
    }
  }
}
