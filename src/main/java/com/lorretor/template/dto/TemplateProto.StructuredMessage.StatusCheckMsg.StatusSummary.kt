/*
 * Holds the structured message kinds and a status-check summary that Jackson reads and writes as
 * the letters "A" to "E", in declaration order.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class StructuredMessage {
  class StatusCheckMsg {
    /**
     * A compact summary of the status message.
     */
    enum class StatusSummary {
      SUCCESS,
      RESOLVED,
      FAILURE,
      ERROR,
      TRANSITIVE_ERROR;

      @get:JsonValue
      val value: String
        get() = when(this) {
          SUCCESS -> "A"

          RESOLVED -> "B"

          FAILURE -> "C"

          ERROR -> "D"

          TRANSITIVE_ERROR -> "E"
        }

      /**
       * fromValue is static for Java and Jackson callers; an unrecognized letter throws
       * IllegalArgumentException rather than returning null.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): StatusSummary = when(value) {
          "A" -> SUCCESS

          "B" -> RESOLVED

          "C" -> FAILURE

          "D" -> ERROR

          "E" -> TRANSITIVE_ERROR

          else -> throw IllegalArgumentException("unknown StatusSummary value: " + value)
        }
      }
    }
  }

  /**
   * Unlike StatusSummary, this message type enum declares no letter codes.
   */
  enum class Type {
    TRANSITION,
    STATUS_CHECK,
    SIMPLE_MESSAGE;
  }
}
