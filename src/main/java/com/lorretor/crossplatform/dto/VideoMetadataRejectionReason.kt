package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The set of reasons metadata provided for a video can be rejected.
 */
enum class VideoMetadataRejectionReason {
  OTHER,
  /**
   * A new constant needs a code here and a matching branch in fromValue.
   */
  ;

  /**
   * Jackson writes "A" instead of the constant name, so the code must stay stable.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      OTHER -> "A"
    }
  companion object {
    /**
     * Any code other than "A" throws IllegalArgumentException while deserializing.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): VideoMetadataRejectionReason = when (value) {
      "A" -> OTHER
      else -> throw IllegalArgumentException("unknown VideoMetadataRejectionReason value: $value")
    }
  }
}
