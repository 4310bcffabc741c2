/*
 * Two badge tones, each tied to a one-letter code that Jackson writes and reads through the
 * methods below.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class BadgeTone() {
    PRIMARY,
    CRITICAL;

    @JsonValue
    fun getValue(): String {
      return when (this) {
        PRIMARY -> "B"
        CRITICAL -> "C"
      }
    }

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(`value`: String): BadgeTone {
        // Inverse of getValue; matching is exact, and any other code throws
        // IllegalArgumentException rather than returning null.
        return when (`value`) {
          "B" -> PRIMARY
          "C" -> CRITICAL
          else -> throw IllegalArgumentException("unknown BadgeTone value: " +
              "${`value`}")
        }
      }
    }
  }
