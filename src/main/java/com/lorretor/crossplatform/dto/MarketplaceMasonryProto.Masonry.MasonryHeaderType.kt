package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Defines possible header types for Masonry.
 */
public enum class `MarketplaceMasonryProto$Masonry$MasonryHeaderType` {
  /**
   * Constant order does not matter for JSON; the mapping relies only on getValue and fromValue.
   */
  LEVEL_1,
  LEVEL_2,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // This code must stay equal to the one fromValue maps back; for example LEVEL_1 writes "B" and
    // "B" reads back as LEVEL_1.
    LEVEL_1 -> "B"
    LEVEL_2 -> "C"
  }

  public companion object {
    /**
     * An unknown code, including an empty string, throws IllegalArgumentException instead of
     * falling back to a default.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplaceMasonryProto$Masonry$MasonryHeaderType` = when (value) {
      "B" -> LEVEL_1
      "C" -> LEVEL_2
      else -> throw IllegalArgumentException("unknown MasonryHeaderType value: " + value)
    }
  }
}
