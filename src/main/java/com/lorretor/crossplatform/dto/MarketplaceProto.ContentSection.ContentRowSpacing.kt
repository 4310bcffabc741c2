package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Defines possible spacing for content rows.
 */
public enum class `MarketplaceProto$ContentSection$ContentRowSpacing` {
  /**
   * Smaller vertical spacing between content rows.
   */
  COMPACT,
  /**
   * Larger vertical spacing between content rows.
   */
  COMFORTABLE,
  /**
   * Only the codes below appear in JSON, so these constants may be reordered safely.
   */
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // COMPACT writes "B" and COMFORTABLE writes "C"; fromValue must map each code back to the same
    // constant.
    COMPACT -> "B"
    COMFORTABLE -> "C"
  }

  public companion object {
    /**
     * Any other code throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplaceProto$ContentSection$ContentRowSpacing` = when (value) {
      "B" -> COMPACT
      "C" -> COMFORTABLE
      else -> throw IllegalArgumentException("unknown ContentRowSpacing value: " + value)
    }
  }
}
