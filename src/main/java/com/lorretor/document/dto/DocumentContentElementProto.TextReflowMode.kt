/*
 * Each constant is written to JSON as its value string through JsonValue, and fromValue maps those
 * strings back.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentContentElementProto$TextReflowMode`(
  @get:JsonValue
  val value: String
) {
  BLOCK("A"),
  NATURAL("B");

  companion object {
    /**
     * The only accepted inputs are "A" and "B". Any other string, such as a constant name like
     * "BLOCK", throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `DocumentContentElementProto$TextReflowMode` = when (value) {
      "A" -> BLOCK
      "B" -> NATURAL
      else -> throw IllegalArgumentException("unknown TextReflowMode value: $value")
    }
  }
}
