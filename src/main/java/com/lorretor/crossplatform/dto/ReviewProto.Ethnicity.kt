package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Written and read through the one-letter code in value, not the constant name. The letters follow
 * the declaration order, "A" through "H".
 */
public enum class `ReviewProto$Ethnicity`(
  @get:JsonValue
  public val `value`: String,
) {
  ETHNICITY_ASIAN("A"),
  ETHNICITY_BLACK("B"),
  ETHNICITY_EAST_ASIAN("C"),
  ETHNICITY_HISPANIC("D"),
  ETHNICITY_MIDDLE_EASTERN("E"),
  ETHNICITY_SOUTH_ASIAN("F"),
  ETHNICITY_SOUTHEAST_ASIAN("G"),
  ETHNICITY_WHITE("H");

  /**
   * Every letter needs a branch here. An unlisted code, including lowercase, throws
   * IllegalArgumentException rather than returning null.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$Ethnicity` = when (value) {
      "A" -> `ReviewProto$Ethnicity`.ETHNICITY_ASIAN

      "B" -> `ReviewProto$Ethnicity`.ETHNICITY_BLACK

      "C" -> `ReviewProto$Ethnicity`.ETHNICITY_EAST_ASIAN

      "D" -> `ReviewProto$Ethnicity`.ETHNICITY_HISPANIC

      "E" -> `ReviewProto$Ethnicity`.ETHNICITY_MIDDLE_EASTERN

      "F" -> `ReviewProto$Ethnicity`.ETHNICITY_SOUTH_ASIAN

      "G" -> `ReviewProto$Ethnicity`.ETHNICITY_SOUTHEAST_ASIAN

      "H" -> `ReviewProto$Ethnicity`.ETHNICITY_WHITE

      else -> throw IllegalArgumentException("unknown Ethnicity value: $value")
    }}
}
