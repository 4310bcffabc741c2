package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant is written as one letter, "A" through "M" in declaration order; renaming a
 * constant leaves its wire code unchanged.
 */
public enum class Source {
  CANVA,

  EPIDEMIC_SOUND,

  AUDIOSOCKET,

  PIXABAY,

  CONTENT_APP,

  SEVEN_DIGITAL,

  VIDEO,

  SOUND_COLLECTION,

  ARTLIST,

  DISNEY,

  SEVEN_DIGITAL_AUDIOSOCKET,

  SEVEN_DIGITAL_EPIDEMIC_SOUND,

  SEVEN_DIGITAL_APM;

  /**
   * Changing a letter breaks reading of stored JSON; value and fromValue must be edited together.
   */
  public val `value`: String
    @JsonValue
    get() = when (this) {
      CANVA -> "A"
      EPIDEMIC_SOUND -> "B"
      AUDIOSOCKET -> "C"
      PIXABAY -> "D"
      CONTENT_APP -> "E"
      SEVEN_DIGITAL -> "F"
      VIDEO -> "G"
      SOUND_COLLECTION -> "H"
      ARTLIST -> "I"
      DISNEY -> "J"
      SEVEN_DIGITAL_AUDIOSOCKET -> "K"
      SEVEN_DIGITAL_EPIDEMIC_SOUND -> "L"
      SEVEN_DIGITAL_APM -> "M"
    }

  /**
   * Unknown codes, including the empty string, throw IllegalArgumentException.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): Source = when (value) {
      "A" -> CANVA
      "B" -> EPIDEMIC_SOUND
      "C" -> AUDIOSOCKET
      "D" -> PIXABAY
      "E" -> CONTENT_APP
      "F" -> SEVEN_DIGITAL
      "G" -> VIDEO
      "H" -> SOUND_COLLECTION
      "I" -> ARTLIST
      "J" -> DISNEY
      "K" -> SEVEN_DIGITAL_AUDIOSOCKET
      "L" -> SEVEN_DIGITAL_EPIDEMIC_SOUND
      "M" -> SEVEN_DIGITAL_APM
      else -> throw IllegalArgumentException("unknown Source value: $value")
    }
  }
}
