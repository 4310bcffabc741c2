/*
 * Maps two preview layouts to one-letter JSON codes; getValue and fromValue must stay exact
 * inverses.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `MarketplaceProto$PreviewImages$PreviewsLayout` {
  EXPLORER,
  LANDING_PAGE,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // Because this when is exhaustive, a new constant fails to compile until it is given a code
    // here.
    EXPLORER -> "B"
    LANDING_PAGE -> "C"
  }

  /**
   * fromValue throws IllegalArgumentException for any other code, even lowercase "b".
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplaceProto$PreviewImages$PreviewsLayout` = when (value) {
      "B" -> EXPLORER
      "C" -> LANDING_PAGE
      else -> throw IllegalArgumentException("unknown PreviewsLayout value: " + value)
    }
  }
}
