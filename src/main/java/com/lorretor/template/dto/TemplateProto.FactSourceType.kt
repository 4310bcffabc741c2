/*
 * Maps the fact source to its JSON letter code, with SYSTEM as "B" and USER as "C"; no constant
 * uses "A", so fromValue("A") throws IllegalArgumentException.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The source primarily for Facts.
 */
enum class FactSourceType {
  SYSTEM,
  USER;

  @get:JsonValue
  val value: String
    get() = when(this) {
      SYSTEM -> "B"

      USER -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): FactSourceType = when(value) {
      "B" -> SYSTEM

      "C" -> USER

      else -> throw IllegalArgumentException("unknown FactSourceType value: " + value)
    }
  }
}
