package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Determines which part of the section is first.
 */
public enum class `MarketplacePromotionalContentProto$PromotionalContent$ContentOrder` {
  /**
   * Output text as first part of the section
   */
  TEXT,
  /**
   * Output preview as first part of the section
   */
  PREVIEW,
  /**
   * Only the codes below are serialized, so the order of TEXT and PREVIEW here has no effect on
   * JSON.
   */
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // TEXT writes "B" and PREVIEW writes "C"; both functions must stay in step for values to
    // round-trip.
    TEXT -> "B"
    PREVIEW -> "C"
  }

  public companion object {
    /**
     * An unlisted code throws IllegalArgumentException; there is no default ordering.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplacePromotionalContentProto$PromotionalContent$ContentOrder` = when (value) {
      "B" -> TEXT
      "C" -> PREVIEW
      else -> throw IllegalArgumentException("unknown ContentOrder value: " + value)
    }
  }
}
