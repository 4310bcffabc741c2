/*
 * Translates each rejection reason constant to a one-character code and back, so Jackson writes
 * and reads the short code instead of the constant name. The value getter drives serialization,
 * and the fromValue creator drives deserialization. The two when tables must stay exact inverses,
 * or a value that was written would read back as a different constant or fail. An unrecognized
 * code throws IllegalArgumentException, so a bad read fails instead of falling back to DEFAULT.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Constant order is not tied to the codes: the fourth constant is written as "T". Neither ordinal
 * nor position can be used to derive a code, so a new constant needs an explicit branch in both
 * tables.
 */
enum class `ReviewProto$RejectionResultDetails$MediaQualityRejectionResult$MediaQualityRejectionReason` {
  DEFAULT,
  NOT_A_PHOTO,
  NOT_A_GRAPHIC,
  TENCENT_MODERATION,
  NSFW,
  VIOLENT,
  DISTURBING,
  EDITORIAL,
  VISIBLE_BRAND,
  CORRUPT,
  COLLAGE,
  CONTAINS_TEXT,
  NEEDS_CUTOUT,
  UNFINISHED,
  POOR_QUALITY,
  POOR_STYLE,
  STOCK,
  OVER_EDITED,
  BACKGROUND_REMOVER_FAILED,
  DUPLICATE,
  HAIRLINE,
  BLURRY,
  OUT_OF_FOCUS,
  PIXELATION,
  POOR_COMPOSITION,
  POOR_LIGHTING,
  FILTERED,
  CONTAINS_GRAPHICS,
  GREEN_SCREEN,
  LOW_RESOLUTION,
  ICON_SET,
  NON_SEAMLESS_PATTERN,
  FULL_LAYOUT,
  POORLY_CUTOUT,
  BAD_GRADIENT,
  LIMITED_VALUE,
  COPYRIGHTED_CHARACTERS,
  PUBLIC_FIGURE,
  PRIVATE_BUILDING,
  CROWD_SHOTS,
  COMPOSITE,
  DOUBLE_EXPOSURE,
  PROBABLE_CUTOUT,
  POORLY_CROPPED,
  VISIBLE_LOGO,
  AI_GENERATED,
  ;

  @get:JsonValue
  val value: String
    get() {
      // This when has no else branch, so a constant added without a code here fails compilation.
      // Codes are case-sensitive: "B" is NOT_A_PHOTO and "b" is FILTERED.
      val valueString = when (this) {
        DEFAULT -> "A"
        NOT_A_PHOTO -> "B"
        NOT_A_GRAPHIC -> "C"
        TENCENT_MODERATION -> "T"
        NSFW -> "D"
        VIOLENT -> "E"
        DISTURBING -> "F"
        EDITORIAL -> "G"
        VISIBLE_BRAND -> "H"
        CORRUPT -> "I"
        COLLAGE -> "J"
        CONTAINS_TEXT -> "K"
        NEEDS_CUTOUT -> "L"
        UNFINISHED -> "M"
        POOR_QUALITY -> "N"
        POOR_STYLE -> "O"
        STOCK -> "P"
        OVER_EDITED -> "Q"
        BACKGROUND_REMOVER_FAILED -> "R"
        DUPLICATE -> "S"
        HAIRLINE -> "U"
        BLURRY -> "V"
        OUT_OF_FOCUS -> "W"
        PIXELATION -> "X"
        POOR_COMPOSITION -> "Y"
        POOR_LIGHTING -> "Z"
        FILTERED -> "b"
        CONTAINS_GRAPHICS -> "c"
        GREEN_SCREEN -> "d"
        LOW_RESOLUTION -> "e"
        ICON_SET -> "f"
        NON_SEAMLESS_PATTERN -> "g"
        FULL_LAYOUT -> "h"
        POORLY_CUTOUT -> "i"
        BAD_GRADIENT -> "j"
        LIMITED_VALUE -> "k"
        COPYRIGHTED_CHARACTERS -> "l"
        PUBLIC_FIGURE -> "m"
        PRIVATE_BUILDING -> "n"
        CROWD_SHOTS -> "o"
        COMPOSITE -> "p"
        DOUBLE_EXPOSURE -> "q"
        PROBABLE_CUTOUT -> "r"
        POORLY_CROPPED -> "s"
        VISIBLE_LOGO -> "t"
        AI_GENERATED -> "u"
      }
      return valueString
    }

  companion object {
    /**
     * Jackson calls this when reading: "V" gives BLURRY. Matching is exact and case-sensitive, so
     * a constant name such as "BLURRY" or any unlisted string throws. Because of the else branch,
     * a missing entry still compiles, so each code in value must be mirrored here by hand.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$RejectionResultDetails$MediaQualityRejectionResult$MediaQualityRejectionReason` = when (value) {
      "A" -> DEFAULT
      "B" -> NOT_A_PHOTO
      "C" -> NOT_A_GRAPHIC
      "D" -> NSFW
      "E" -> VIOLENT
      "F" -> DISTURBING
      "G" -> EDITORIAL
      "H" -> VISIBLE_BRAND
      "I" -> CORRUPT
      "J" -> COLLAGE
      "K" -> CONTAINS_TEXT
      "L" -> NEEDS_CUTOUT
      "M" -> UNFINISHED
      "N" -> POOR_QUALITY
      "O" -> POOR_STYLE
      "P" -> STOCK
      "Q" -> OVER_EDITED
      "R" -> BACKGROUND_REMOVER_FAILED
      "S" -> DUPLICATE
      "T" -> TENCENT_MODERATION
      "U" -> HAIRLINE
      "V" -> BLURRY
      "W" -> OUT_OF_FOCUS
      "X" -> PIXELATION
      "Y" -> POOR_COMPOSITION
      "Z" -> POOR_LIGHTING
      "b" -> FILTERED
      "c" -> CONTAINS_GRAPHICS
      "d" -> GREEN_SCREEN
      "e" -> LOW_RESOLUTION
      "f" -> ICON_SET
      "g" -> NON_SEAMLESS_PATTERN
      "h" -> FULL_LAYOUT
      "i" -> POORLY_CUTOUT
      "j" -> BAD_GRADIENT
      "k" -> LIMITED_VALUE
      "l" -> COPYRIGHTED_CHARACTERS
      "m" -> PUBLIC_FIGURE
      "n" -> PRIVATE_BUILDING
      "o" -> CROWD_SHOTS
      "p" -> COMPOSITE
      "q" -> DOUBLE_EXPOSURE
      "r" -> PROBABLE_CUTOUT
      "s" -> POORLY_CROPPED
      "t" -> VISIBLE_LOGO
      "u" -> AI_GENERATED
      else -> throw IllegalArgumentException(
          "unknown MediaQualityRejectionReason value: $value",
      )
    }
  }
}
