package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The set of reasons a video file can be rejected from collections for quality reasons
 */
enum class VideoCollectionQualityRejectionReason {
  DEFAULT,

  ALL_DUPLICATES,
  /**
   * A new constant needs a code in value and a matching branch in fromValue.
   */
  ;

  /**
   * Jackson serializes this code instead of the constant name, so existing codes must not change.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      DEFAULT -> "A"
      ALL_DUPLICATES -> "B"
    }
  companion object {
    /**
     * The inverse of value; an unknown code throws IllegalArgumentException instead of falling
     * back to DEFAULT.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): VideoCollectionQualityRejectionReason =
        when (value) {
      "A" -> DEFAULT
      "B" -> ALL_DUPLICATES
      else -> throw IllegalArgumentException("unknown VideoCollectionQualityRejectionReason value: $value")
    }
  }
}
