package com.lorretor.favorite.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * MEDIA is "A" and TEMPLATE is "B" on the wire. Renaming a constant is safe, but changing a code
 * is not.
 */
enum class `FavoriteProto$LikeType` {
  MEDIA,

  TEMPLATE,

  ;

  @JsonValue
  fun getValue() = when(this) {

    MEDIA -> "A"

    TEMPLATE -> "B"

  }

  companion object {
    /**
     * An unrecognised code throws IllegalArgumentException during deserialization.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value : String) = when(value) {

      "A" -> MEDIA

      "B" -> TEMPLATE

      else -> throw IllegalArgumentException("unknown LikeType value: $value")

    }
  }
}
