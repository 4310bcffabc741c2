package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized to JSON as the single-letter code, not the constant name; fromValue maps the code
 * back and throws IllegalArgumentException on any other string.
 */
enum class `BillingProto$AsyncTaskStatus`(@get:JsonValue val `value`: String) {
  IN_PROGRESS("B"),
  COMPLETE("C"),
  EXPIRED("D"),
  UNKNOWN("E");
  companion object {
    /**
     * Each code here must match the constructor code of the same constant, or a value written out
     * will not read back.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): `BillingProto$AsyncTaskStatus` = when (`value`) {
      "B" -> IN_PROGRESS
      "C" -> COMPLETE
      "D" -> EXPIRED
      "E" -> UNKNOWN
      else -> throw IllegalArgumentException("unknown AsyncTaskStatus value: $value")
    }
  }
}
