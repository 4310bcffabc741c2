package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * This enum contains the values: ASSET.
 */
public enum class `PrintProductPreviewProto$PreviewComponent` {
  ASSET,
  ;

  /**
   * The only constant is written as "B"; every other string throws in fromValue.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      ASSET -> "B"
    }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductPreviewProto$PreviewComponent` = when (value) {
      "B" -> ASSET
      else -> throw IllegalArgumentException("unknown PreviewComponent value: $value")
    }
  }
}
