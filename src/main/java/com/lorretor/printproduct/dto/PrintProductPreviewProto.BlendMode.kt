package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `PrintProductPreviewProto$BlendMode` {
  MULTIPLY,
  SCREEN,
  ;

  /**
   * Written as "B" or "C"; fromValue accepts only those two.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      MULTIPLY -> "B"
      SCREEN -> "C"
    }

  /**
   * Any other code, such as an unknown blend mode, throws during JSON reading.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductPreviewProto$BlendMode` = when (value) {
      "B" -> MULTIPLY
      "C" -> SCREEN
      else -> throw IllegalArgumentException("unknown BlendMode value: $value")
    }
  }
}
