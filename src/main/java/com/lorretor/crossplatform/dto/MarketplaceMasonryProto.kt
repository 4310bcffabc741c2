/*
 * Defines the masonry layout choices and their short JSON codes: getValue writes HORIZONTAL,
 * VERTICAL and GRID as A, B and C, and fromValue maps them back, throwing IllegalArgumentException
 * for anything else.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceMasonryProto {

/**
 * Holds all possible Masonry layouts.
 */
public enum class MasonryLayout {
  HORIZONTAL,
  VERTICAL,
  GRID,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    HORIZONTAL -> "A"
    VERTICAL -> "B"
    GRID -> "C"
  }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): MasonryLayout = when (value) {
      "A" -> HORIZONTAL
      "B" -> VERTICAL
      "C" -> GRID
      else -> throw IllegalArgumentException("unknown MasonryLayout value: " + value)
    }
  }
}
}
