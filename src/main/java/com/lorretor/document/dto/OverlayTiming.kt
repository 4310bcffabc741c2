/*
 * Maps the two overlay timing modes to one-letter JSON codes and back for Jackson.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class OverlayTiming {
  RELATIVE_TIMING,
  PAGE_TIMING,
  ;

  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      RELATIVE_TIMING -> "A"
      PAGE_TIMING -> "B"
    }

  public companion object {
    /**
     * Any code other than the two known letters throws IllegalArgumentException, which makes
     * deserialization fail.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): OverlayTiming = when (value) {
      "A" -> RELATIVE_TIMING
      "B" -> PAGE_TIMING
      else -> throw IllegalArgumentException("unknown OverlayTiming value: $value")
    }
  }
}
