/*
 * Maps each theme to a one-letter string in both directions: Jackson writes getValue's result and
 * reads input through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Theme requested by the app, serialized as a short string value.
 */
enum class ThemeType {
  SYSTEM,
  LIGHT,
  DARK;

  @JsonValue
  fun getValue(): String = when (this) {
    SYSTEM -> "B"
    LIGHT -> "C"
    DARK -> "D"
  }

  companion object {
    /**
     * Any string outside the three codes throws IllegalArgumentException rather than falling back
     * to a default theme.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): ThemeType = when (value) {
      "B" -> SYSTEM
      "C" -> LIGHT
      "D" -> DARK
      else -> throw IllegalArgumentException("unknown ThemeType value: $value")
    }
  }
}
