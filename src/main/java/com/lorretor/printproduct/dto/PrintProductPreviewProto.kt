/*
 * Declares the enums that describe print product previews: blend modes, preview components, layer
 * kinds and preview sizes. Every enum here except PreviewLayer.Type converts to a one-letter JSON
 * code through its value getter. It converts back through fromValue, which throws
 * IllegalArgumentException for any unknown code, so one bad code fails the enclosing value.
 */
package com.lorretor.printproduct.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class PrintProductPreviewProto {
  public enum class BlendMode {
    MULTIPLY,
    SCREEN,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        MULTIPLY -> "B"
        SCREEN -> "C"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductPreviewProto.BlendMode = when (value) {
        "B" -> MULTIPLY
        "C" -> SCREEN
        else -> throw IllegalArgumentException("unknown BlendMode value: $value")
      }
    }
  }

  /**
   * This enum contains the values: ASSET.
   */
  public enum class PreviewComponent {
    /**
     * ASSET is the only constant, so "B" is the only code that fromValue accepts.
     */
    ASSET,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when (this) {
        ASSET -> "B"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductPreviewProto.PreviewComponent = when (value) {
        "B" -> ASSET
        else -> throw IllegalArgumentException("unknown PreviewComponent value: $value")
      }
    }
  }

  class PreviewLayer {

    /**
     * Unlike the other enums here, it has no code mapping of its own.
     */
    public enum class Type {
      COLOR,
      IMAGE,
      DOCUMENT_PAGE,
      DOCUMENT_PAGE_3D_MESH,
    }
  }

  public enum class ProductPreviewType {
    PREVIEW_SMALL,
    PREVIEW_MEDIUM,
    PREVIEW_LARGE,
    PREVIEW_TEMPLATE_SMALL,
    PREVIEW_TEMPLATE_MEDIUM,
    ;

    /**
     * The codes skip "E": PREVIEW_TEMPLATE_SMALL is "F", not "E", so fromValue rejects an incoming
     * "E" like any other unknown code.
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
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): PrintProductPreviewProto.ProductPreviewType = when (value) {
        "B" -> PREVIEW_SMALL
        "C" -> PREVIEW_MEDIUM
        "D" -> PREVIEW_LARGE
        "F" -> PREVIEW_TEMPLATE_SMALL
        "G" -> PREVIEW_TEMPLATE_MEDIUM
        else -> throw IllegalArgumentException("unknown ProductPreviewType value: $value")
      }
    }
  }
}
