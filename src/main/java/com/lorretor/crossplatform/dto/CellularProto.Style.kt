package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class Style {
  FULL_SCREEN,
  MODAL;

  /**
   * Written as "B" or "C"; changing a letter breaks decoding by fromValue of previously stored
   * data.
   */
  @JsonValue
  fun getValue(): String {
    @Suppress("RedundantWhenStatement")
    return when (this) {
      FULL_SCREEN -> "B"
      MODAL -> "C"
    }
  }

  companion object {
    /**
     * Unrecognised values throw IllegalArgumentException, which fails decoding of any containing
     * object.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): Style = when (value) {
      "B" -> FULL_SCREEN
      "C" -> MODAL
      else -> throw IllegalArgumentException("unknown Style value: $value")
    }
  }
}
