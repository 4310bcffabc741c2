package com.lorretor.favorite.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The wire codes are "A" and "B". getValue and fromValue must agree.
 */
enum class `FavoriteProto$GetLikeBatchRequest$GetLikeMode` {
  MY_LIKES,

  ANY_LIKES,

  ;

  @JsonValue
  fun getValue() = when(this) {

    MY_LIKES -> "A"

    ANY_LIKES -> "B"

  }

  companion object {
    /**
     * An unknown code throws IllegalArgumentException instead of falling back to a default.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value : String) = when(value) {

      "A" -> MY_LIKES

      "B" -> ANY_LIKES

      else -> throw IllegalArgumentException("unknown GetLikeMode value: $value")

    }
  }
}
