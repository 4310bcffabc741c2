/*
 * Defines two enums, the magic resize upsell variants and the tooltip types. Each is written to
 * JSON as a short letter code by getValue and parsed back by fromValue, which throws
 * IllegalArgumentException on an unknown code.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceProto {

/**
 * Contains the magic resize upsell variants we support
 */
public enum class MagicResizeUpsellVariant {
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
    DEFAULT -> "B"
    COPY_VARIANT_A -> "C"
    COPY_VARIANT_B -> "D"
    COPY_VARIANT_C -> "E"
    COPY_VARIANT_D -> "F"
  }

  /**
   * Variant codes run from B to F in declaration order, so COPY_VARIANT_C writes as E and
   * fromValue("E") returns it; a new constant needs a branch in both whens.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): MagicResizeUpsellVariant = when (value) {
      "B" -> DEFAULT
      "C" -> COPY_VARIANT_A
      "D" -> COPY_VARIANT_B
      "E" -> COPY_VARIANT_C
      "F" -> COPY_VARIANT_D
      else -> throw IllegalArgumentException("unknown MagicResizeUpsellVariant value: " + value)
    }
  }
}

/**
 * Defines all known tooltip types.
 */
public enum class Tooltip {
  B2S_INTRODUCE_YOURSELF,
  B2S_DECORATE_YOUR_CLASS,
  B2S_STUDENT_INTRODUCE_YOURSELF,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    B2S_INTRODUCE_YOURSELF -> "B"
    B2S_DECORATE_YOUR_CLASS -> "C"
    B2S_STUDENT_INTRODUCE_YOURSELF -> "D"
  }

  /**
   * Tooltip codes B, C and D reuse letters from the upsell variants, so only the enum type tells
   * them apart.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): Tooltip = when (value) {
      "B" -> B2S_INTRODUCE_YOURSELF
      "C" -> B2S_DECORATE_YOUR_CLASS
      "D" -> B2S_STUDENT_INTRODUCE_YOURSELF
      else -> throw IllegalArgumentException("unknown Tooltip value: " + value)
    }
  }
}
}
