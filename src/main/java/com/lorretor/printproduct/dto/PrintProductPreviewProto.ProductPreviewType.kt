package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `PrintProductPreviewProto$ProductPreviewType` {
  PREVIEW_SMALL,
  PREVIEW_MEDIUM,
  PREVIEW_LARGE,
  PREVIEW_TEMPLATE_SMALL,
  PREVIEW_TEMPLATE_MEDIUM,
  ;

  /**
   * "E" is not used, so the codes jump from "D" to "F". Reading "E" throws like any unknown code.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      PREVIEW_SMALL -> "B"
      PREVIEW_MEDIUM -> "C"
      PREVIEW_LARGE -> "D"
      PREVIEW_TEMPLATE_SMALL -> "F"
      PREVIEW_TEMPLATE_MEDIUM -> "G"
    }

  public companion object {
    /**
     * Accepts exactly the five codes produced by value; everything else throws
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `PrintProductPreviewProto$ProductPreviewType` = when (value) {
      "B" -> PREVIEW_SMALL
      "C" -> PREVIEW_MEDIUM
      "D" -> PREVIEW_LARGE
      "F" -> PREVIEW_TEMPLATE_SMALL
      "G" -> PREVIEW_TEMPLATE_MEDIUM
      else -> throw IllegalArgumentException("unknown ProductPreviewType value: $value")
    }
  }
}
