/*
 * Holds the one preview MIME type and its JSON code, written through value and parsed by
 * fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplacePreviewProto$PreviewFile$MimeType` {
  IMAGE_AVIF,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      IMAGE_AVIF -> "B"
    }

  companion object {
    /**
     * Only "B" parses and any other string throws; value and fromValue must stay inverse for round
     * trips.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): `MarketplacePreviewProto$PreviewFile$MimeType` = when (value) {
      "B" -> IMAGE_AVIF
      else -> throw IllegalArgumentException("unknown MimeType value: $value")
    }
  }
}
