package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The letters are the JSON form. Reusing a letter would make fromValue return the first matching
 * constant for both.
 */
public enum class `ReviewProto$CollectionType`(
  @get:JsonValue
  public val `value`: String,
) {
  PHOTO_SET("A"),
  GRAPHIC_SET("B"),
  STICKER_SET("C"),
  VIDEO_SET("D");

  /**
   * Any input outside "A" to "D" throws IllegalArgumentException.
   */
  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): `ReviewProto$CollectionType` = when (value) {
      "A" -> `ReviewProto$CollectionType`.PHOTO_SET

      "B" -> `ReviewProto$CollectionType`.GRAPHIC_SET

      "C" -> `ReviewProto$CollectionType`.STICKER_SET

      "D" -> `ReviewProto$CollectionType`.VIDEO_SET

      else -> throw IllegalArgumentException("unknown CollectionType value: $value")
    }}
}
