package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Defines all known tooltip types.
 */
public enum class `MarketplaceProto$Tooltip` {
  /**
   * JSON carries only the codes "B" to "D" for these constants.
   */
  B2S_INTRODUCE_YOURSELF,
  B2S_DECORATE_YOUR_CLASS,
  B2S_STUDENT_INTRODUCE_YOURSELF,
  ;

  /**
   * Short code used for this value in JSON.
   */
  @JsonValue
  public fun getValue(): String = when (this) {
    // Each code must stay distinct and in step with fromValue; for example
    // B2S_STUDENT_INTRODUCE_YOURSELF writes "D".
    B2S_INTRODUCE_YOURSELF -> "B"
    B2S_DECORATE_YOUR_CLASS -> "C"
    B2S_STUDENT_INTRODUCE_YOURSELF -> "D"
  }

  /**
   * Parsing is strict: an unknown tooltip code throws IllegalArgumentException instead of being
   * skipped.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `MarketplaceProto$Tooltip` = when (value) {
      "B" -> B2S_INTRODUCE_YOURSELF
      "C" -> B2S_DECORATE_YOUR_CLASS
      "D" -> B2S_STUDENT_INTRODUCE_YOURSELF
      else -> throw IllegalArgumentException("unknown Tooltip value: " + value)
    }
  }
}
