/*
 * Encodes enrollment type as "B" for FIXED and "C" for VARIABLE for Jackson, decoding with
 * fromValue.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class EnrollmentType : java.io.Serializable {
  FIXED,

  VARIABLE;

  val value: kotlin.String
    @JsonValue
    get() =
        when (this) {
          FIXED -> "B"
          VARIABLE -> "C"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: kotlin.String): EnrollmentType {
      // Case matters: "b" or an empty string throws IllegalArgumentException.
      return when (value) {
        "B" -> FIXED
        "C" -> VARIABLE
        else -> throw IllegalArgumentException("unknown EnrollmentType value: $value")
      }
    }
  }
}
