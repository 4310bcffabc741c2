package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized through the single-letter codes below, so declaration order can be changed freely,
 * but each code must stay fixed and unique.
 */
enum class `ReviewProto$ReportedReason` {
  NOT_SAFE_FOR_WORK,
  NOT_SAFE_FOR_CHILDREN,
  OFFENSIVE,
  INACCURATE_METADATA,
  CORRUPT,
  LOW_QUALITY,
  INCORRECT_LABELLING,
  GRAPHIC_VIOLENCE,
  SEXUALLY_EXPLICIT_CONTENT,
  POLITICAL_PARTIALITY,
  HATEFUL_OR_DISCRIMINATORY,
  PROHIBITED_CONTENT,
  COPYRIGHT_BLOCKED,
  OTHER;

  /**
   * The codes do not follow declaration order. INCORRECT_LABELLING is "C" and OTHER is "H", so a
   * letter cannot be derived from position.
   */
  @JsonValue
  fun getValue(): String =
      when (this) {
        NOT_SAFE_FOR_WORK -> "A"
        NOT_SAFE_FOR_CHILDREN -> "B"
        OFFENSIVE -> "D"
        INACCURATE_METADATA -> "E"
        CORRUPT -> "F"
        LOW_QUALITY -> "G"
        INCORRECT_LABELLING -> "C"
        GRAPHIC_VIOLENCE -> "I"
        SEXUALLY_EXPLICIT_CONTENT -> "J"
        POLITICAL_PARTIALITY -> "K"
        HATEFUL_OR_DISCRIMINATORY -> "L"
        PROHIBITED_CONTENT -> "M"
        COPYRIGHT_BLOCKED -> "N"
        OTHER -> "H"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$ReportedReason` =
        when (value) {
          "A" -> NOT_SAFE_FOR_WORK
          "B" -> NOT_SAFE_FOR_CHILDREN
          "D" -> OFFENSIVE
          "E" -> INACCURATE_METADATA
          "F" -> CORRUPT
          "G" -> LOW_QUALITY
          "C" -> INCORRECT_LABELLING
          "I" -> GRAPHIC_VIOLENCE
          "J" -> SEXUALLY_EXPLICIT_CONTENT
          "K" -> POLITICAL_PARTIALITY
          "L" -> HATEFUL_OR_DISCRIMINATORY
          "M" -> PROHIBITED_CONTENT
          "N" -> COPYRIGHT_BLOCKED
          "H" -> OTHER
          else -> throw IllegalArgumentException("unknown ReportedReason value: $value")
        }
  }
}
