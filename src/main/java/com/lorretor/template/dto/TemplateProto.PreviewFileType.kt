/*
 * Converts preview formats to and from single-letter JSON codes through the @JsonValue getter and
 * the @JsonCreator factory; unknown codes throw IllegalArgumentException.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents the format of the preview file
 */
enum class PreviewFileType {
  PREVIEW_RASTER,
  PREVIEW_RASTER_TRANSPARENT_BG,
  PREVIEW_VIDEO,
  PREVIEW_MOCKUP;

  @get:JsonValue
  val value: String
    get() = when(this) {
      PREVIEW_RASTER -> "A"

      // Codes are fixed per constant, not by position: this second constant is "D", while video
      // and mockup take "B" and "C".
      PREVIEW_RASTER_TRANSPARENT_BG -> "D"

      PREVIEW_VIDEO -> "B"

      PREVIEW_MOCKUP -> "C"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): PreviewFileType = when(value) {
      "A" -> PREVIEW_RASTER

      "D" -> PREVIEW_RASTER_TRANSPARENT_BG

      "B" -> PREVIEW_VIDEO

      "C" -> PREVIEW_MOCKUP

      else -> throw IllegalArgumentException("unknown PreviewFileType value: " + value)
    }
  }
}
