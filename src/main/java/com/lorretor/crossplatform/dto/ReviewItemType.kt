package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized through the single-letter codes below rather than by name. The codes start at "D",
 * and TEMPLATE and EDUCATION_TEMPLATE use "P" and "Q" out of sequence.
 */
enum class `ReviewProto$ReviewItemType` {
  AUDIO,
  AUDIO_TRACK,
  AUDIO_EFFECT,
  MEDIA,
  MEDIA_GRAPHIC,
  MEDIA_PHOTO,
  VIDEO,
  STICKER,
  TEMPLATE,
  EDUCATION_TEMPLATE,
  GRAPHIC_COLLECTION,
  PHOTO_COLLECTION,
  VIDEO_COLLECTION,
  STICKER_COLLECTION;

  /**
   * Each letter must stay unique and must match fromValue. Reusing a letter would make the reverse
   * lookup return the wrong constant.
   */
  @JsonValue
  fun getValue(): String =
      when (this) {
        AUDIO -> "M"
        AUDIO_TRACK -> "N"
        AUDIO_EFFECT -> "O"
        MEDIA -> "D"
        MEDIA_GRAPHIC -> "E"
        MEDIA_PHOTO -> "F"
        VIDEO -> "G"
        STICKER -> "H"
        TEMPLATE -> "P"
        EDUCATION_TEMPLATE -> "Q"
        GRAPHIC_COLLECTION -> "I"
        PHOTO_COLLECTION -> "J"
        VIDEO_COLLECTION -> "K"
        STICKER_COLLECTION -> "L"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$ReviewItemType` =
        when (value) {
          "M" -> AUDIO
          "N" -> AUDIO_TRACK
          "O" -> AUDIO_EFFECT
          "D" -> MEDIA
          "E" -> MEDIA_GRAPHIC
          "F" -> MEDIA_PHOTO
          "G" -> VIDEO
          "H" -> STICKER
          "P" -> TEMPLATE
          "Q" -> EDUCATION_TEMPLATE
          "I" -> GRAPHIC_COLLECTION
          "J" -> PHOTO_COLLECTION
          "K" -> VIDEO_COLLECTION
          "L" -> STICKER_COLLECTION
          else -> throw IllegalArgumentException("unknown ReviewItemType value: $value")
        }
  }
}
