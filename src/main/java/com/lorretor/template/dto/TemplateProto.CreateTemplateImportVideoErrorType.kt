package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportVideoErrorType {
  /**
   * Either the video does not exist, or the user does not have
   * permission to view the video.
   */
  NOT_FOUND_VIDEO,
  /**
   * The video is private.
   */
  PRIVATE_VIDEO,
  /**
   * The video is public derived.
   */
  PUBLIC_DERIVED_VIDEO,
  /**
   * The video is private derived.
   */
  PRIVATE_DERIVED_VIDEO;

  /**
   * Letters "A" through "D" track declaration order; keep each letter tied to its constant if
   * constants are inserted.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      NOT_FOUND_VIDEO -> "A"

      PRIVATE_VIDEO -> "B"

      PUBLIC_DERIVED_VIDEO -> "C"

      PRIVATE_DERIVED_VIDEO -> "D"
    }

  companion object {
    /**
     * Must stay the inverse of the getter; an unknown letter throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportVideoErrorType = when(value) {
      "A" -> NOT_FOUND_VIDEO

      "B" -> PRIVATE_VIDEO

      "C" -> PUBLIC_DERIVED_VIDEO

      "D" -> PRIVATE_DERIVED_VIDEO

      else -> throw IllegalArgumentException("unknown CreateTemplateImportVideoErrorType value: " +
          value)
    }
  }
}
