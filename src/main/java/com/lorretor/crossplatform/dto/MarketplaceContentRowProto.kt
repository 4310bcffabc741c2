package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceContentRowProto {

/**
 * Defines possible layout widths for content rows.
 */
public enum class ContentRowWidth {
  /**
   * JSON carries only the short codes, so a constant can be renamed or reordered without changing
   * the wire format.
   */
  FULL,
  CONTAINED,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // Each code must match the one fromValue maps back; changing one side alone breaks the round
    // trip.
    FULL -> "B"
    CONTAINED -> "C"
  }

  public companion object {
    /**
     * Any code other than "B" or "C" throws IllegalArgumentException, so adding a constant
     * requires updating both functions.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): ContentRowWidth = when (value) {
      "B" -> FULL
      "C" -> CONTAINED
      else -> throw IllegalArgumentException("unknown ContentRowWidth value: " + value)
    }
  }
}
}
