/*
 * Maps up and down to one-letter JSON codes and back, so Jackson uses the codes instead of the
 * constant names.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class VerticalDirection {
  UP,
  DOWN,
  ;

  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      UP -> "A"
      DOWN -> "B"
    }

  public companion object {
    /**
     * Any other code throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): VerticalDirection = when (value) {
      "A" -> UP
      "B" -> DOWN
      else -> throw IllegalArgumentException("unknown VerticalDirection value: $value")
    }
  }
}
