package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as single-letter codes rather than constant names.
 */
enum class `DocumentNavigationProto$NavigateToMultiRemixDesignsErrorType` {
  UNKNOWN,
  BLOCKED_BY_HOST;

  @get:JsonValue
  val `value`: String
    get() = when (this) {
            UNKNOWN -> "A"
            BLOCKED_BY_HOST -> "B"
        }

  /**
   * Reverses value; any code other than "A" or "B" throws IllegalArgumentException.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String) = when (`value`) {
            "A" -> UNKNOWN
            "B" -> BLOCKED_BY_HOST
            else -> throw IllegalArgumentException("unknown NavigateToMultiRemixDesignsErrorType value: " + `value`)
        }
  }
}
