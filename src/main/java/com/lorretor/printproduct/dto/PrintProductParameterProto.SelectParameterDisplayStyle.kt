package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `PrintProductParameterProto$SelectParameterDisplayStyle` {
  LABEL,
  ABBREVIATION,
  IMAGE,
  IMAGE_LABEL,
  RADIO_GROUP,
  SWATCH,
  ;

  /**
   * Serialized as letter codes "B" to "G", in declaration order. A new style needs a new letter in
   * both this mapping and fromValue.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      LABEL -> "B"
      ABBREVIATION -> "C"
      IMAGE -> "D"
      IMAGE_LABEL -> "E"
      RADIO_GROUP -> "F"
      SWATCH -> "G"
    }

  public companion object {
    /**
     * Must stay the exact inverse of value, or a style written out cannot be read back.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductParameterProto$SelectParameterDisplayStyle` = when (value) {
      "B" -> LABEL
      "C" -> ABBREVIATION
      "D" -> IMAGE
      "E" -> IMAGE_LABEL
      "F" -> RADIO_GROUP
      "G" -> SWATCH
      else -> throw IllegalArgumentException("unknown SelectParameterDisplayStyle value: $value")
    }
  }
}
