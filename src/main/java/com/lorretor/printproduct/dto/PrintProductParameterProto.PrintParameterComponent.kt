package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * This enum contains the values: TRANSLATIONS and ASSETS.
 */
public enum class `PrintProductParameterProto$PrintParameterComponent` {
  TRANSLATIONS,
  ASSETS,
  ;

  /**
   * The JSON form is the letter code. Only "B" and "C" are accepted back.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      TRANSLATIONS -> "B"
      ASSETS -> "C"
    }

  public companion object {
    /**
     * An unrecognised code throws IllegalArgumentException rather than being skipped.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductParameterProto$PrintParameterComponent` = when (value) {
      "B" -> TRANSLATIONS
      "C" -> ASSETS
      else -> throw IllegalArgumentException("unknown PrintParameterComponent value: $value")
    }
  }
}
