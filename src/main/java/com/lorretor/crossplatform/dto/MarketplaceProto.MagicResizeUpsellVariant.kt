package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Contains the magic resize upsell variants we support
 */
public enum class `MarketplaceProto$MagicResizeUpsellVariant` {
  /**
   * The codes follow declaration order from "B" to "F"; inserting a constant mid-list does not
   * shift existing codes, because each is spelled out explicitly.
   */
  DEFAULT,
  COPY_VARIANT_A,
  COPY_VARIANT_B,
  COPY_VARIANT_C,
  COPY_VARIANT_D,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // Each code here must appear exactly once in fromValue; for example COPY_VARIANT_C writes "E"
    // and "E" reads back as COPY_VARIANT_C.
    DEFAULT -> "B"
    COPY_VARIANT_A -> "C"
    COPY_VARIANT_B -> "D"
    COPY_VARIANT_C -> "E"
    COPY_VARIANT_D -> "F"
  }

  public companion object {
    /**
     * A code outside "B" to "F" throws IllegalArgumentException rather than falling back to
     * DEFAULT.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplaceProto$MagicResizeUpsellVariant` = when (value) {
      "B" -> DEFAULT
      "C" -> COPY_VARIANT_A
      "D" -> COPY_VARIANT_B
      "E" -> COPY_VARIANT_C
      "F" -> COPY_VARIANT_D
      else -> throw IllegalArgumentException("unknown MagicResizeUpsellVariant value: " + value)
    }
  }
}
