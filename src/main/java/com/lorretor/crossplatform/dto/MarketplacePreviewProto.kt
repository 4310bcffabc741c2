/*
 * Maps each video aspect ratio to a one-letter JSON code and back: the value getter writes the
 * code and fromValue reads it, so both when blocks must stay exact inverses, for example
 * RATIO_16_BY_9 writes "E".
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplacePreviewProto {

enum class VideoAspectRatio {
  RATIO_1_BY_1,
  RATIO_4_BY_3,
  RATIO_5_BY_2,
  RATIO_16_BY_9,
  RATIO_16_BY_10,
  RATIO_20_BY_13,
  ;

  @get:JsonValue
  val value: String
    get() = when (this) {
      RATIO_1_BY_1 -> "B"
      RATIO_4_BY_3 -> "C"
      RATIO_5_BY_2 -> "D"
      RATIO_16_BY_9 -> "E"
      RATIO_16_BY_10 -> "F"
      RATIO_20_BY_13 -> "G"
    }

  companion object {
    /**
     * An unlisted code throws IllegalArgumentException instead of falling back to any ratio.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): VideoAspectRatio = when (value) {
      "B" -> RATIO_1_BY_1
      "C" -> RATIO_4_BY_3
      "D" -> RATIO_5_BY_2
      "E" -> RATIO_16_BY_9
      "F" -> RATIO_16_BY_10
      "G" -> RATIO_20_BY_13
      else -> throw IllegalArgumentException("unknown VideoAspectRatio value: $value")
    }
  }
}
}
