package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Defines the unit type for quantities in a PrintProductGroup:
 * COPY represents print copy quantities, and ITEM represents item counts.
 */
public enum class `MarketplacePrintPriceCalculatorProto$PrintProductGroup$QuantityUnitType` {
  /**
   * The JSON carries "B" or "C" rather than these names, so renaming a constant keeps old payloads
   * readable.
   */
  COPY,
  ITEM,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // COPY writes "B" and ITEM writes "C"; fromValue must invert exactly this table.
    COPY -> "B"
    ITEM -> "C"
  }

  public companion object {
    /**
     * Any other code throws IllegalArgumentException, which fails deserialization of the enclosing
     * object.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplacePrintPriceCalculatorProto$PrintProductGroup$QuantityUnitType` = when (value) {
      "B" -> COPY
      "C" -> ITEM
      else -> throw IllegalArgumentException("unknown QuantityUnitType value: " + value)
    }
  }
}
