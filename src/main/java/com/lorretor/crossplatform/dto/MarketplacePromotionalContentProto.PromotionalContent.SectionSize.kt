package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Describes the size of the section: TINY, SMALL or LARGE
 */
public enum class `MarketplacePromotionalContentProto$PromotionalContent$SectionSize` {
  /**
   * Declaration order differs from code order: TINY is first here but uses "D", so ordinal
   * position cannot be used to derive the code.
   */
  TINY,
  SMALL,
  LARGE,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // TINY maps to "D" while SMALL and LARGE keep "B" and "C"; fromValue lists them by code, not
    // by declaration order.
    TINY -> "D"
    SMALL -> "B"
    LARGE -> "C"
  }

  public companion object {
    /**
     * Codes outside "B", "C" and "D" throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplacePromotionalContentProto$PromotionalContent$SectionSize` = when (value) {
      "B" -> SMALL
      "C" -> LARGE
      "D" -> TINY
      else -> throw IllegalArgumentException("unknown SectionSize value: " + value)
    }
  }
}
