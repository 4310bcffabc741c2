package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized through Jackson as the one-letter code in value, not the constant name; a reordered
 * or renamed constant keeps its wire form.
 */
public enum class `ReviewProto$AgeRating`(
  @get:JsonValue
  public val `value`: String,
) {
  /**
   * "A" is the JSON form here, so fromValue must map it back.
   */
  GENERAL("A"),
  PARENTAL_GUIDANCE("B");

  /**
   * Any code other than "A" or "B" throws IllegalArgumentException.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$AgeRating` = when (value) {
      "A" -> `ReviewProto$AgeRating`.GENERAL

      "B" -> `ReviewProto$AgeRating`.PARENTAL_GUIDANCE

      else -> throw IllegalArgumentException("unknown AgeRating value: $value")
    }}
}
