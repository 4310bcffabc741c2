/*
 * Maps the two preview error behaviors to single-letter JSON codes and back; Jackson writes value
 * when serializing and calls fromValue when reading.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplacePreviewProto$Preview$PreviewErrorBehavior` {
  NONE,
  REMOVE_PREVIEW,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      NONE -> "A"
      REMOVE_PREVIEW -> "B"
    }

  companion object {
    /**
     * Unknown codes throw IllegalArgumentException instead of returning null.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): `MarketplacePreviewProto$Preview$PreviewErrorBehavior` = when (value) {
      "A" -> NONE
      "B" -> REMOVE_PREVIEW
      else -> throw IllegalArgumentException("unknown PreviewErrorBehavior value: $value")
    }
  }
}
