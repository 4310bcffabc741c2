package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentChartProto {
  object ColoringProto {
    enum class Type {
      PALETTE,
      INTERPOLATE
    }
  }

  /**
   * Fields are serialized under short keys "A" and "B"; renaming a property is safe, but changing
   * a key breaks reading stored JSON.
   */
  data class DataLabelColorProto private constructor(
    @get:JsonProperty("A")
    val text: String,
    @get:JsonProperty("B")
    val background: DocumentContentFillProto.FillProto?
  ) {
    
    /**
     * fromJson takes every field explicitly for Jackson, while invoke supplies defaults for
     * callers; both go through the private constructor.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        text: String,
        @JsonProperty("B")
        background: DocumentContentFillProto.FillProto?
      ): DataLabelColorProto = DataLabelColorProto(
        text, background
      )

      operator fun invoke(
        text: String,
        background: DocumentContentFillProto.FillProto? = null
      ): DataLabelColorProto = DataLabelColorProto(
        text, background
      )
    }

    /**
     * copySafe stands in for copy so callers keep named-argument copying while the constructor
     * stays private.
     */
    fun copySafe(text: String = this.text, background: DocumentContentFillProto.FillProto? =
        this.background): DataLabelColorProto = copy(text = text, background = background
      )
  }

  data class DataLabelColoringProto private constructor(
    @get:JsonProperty("A")
    val inside: DataLabelColorProto,
    @get:JsonProperty("B")
    val outside: DataLabelColorProto
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        inside: DataLabelColorProto,
        @JsonProperty("B")
        outside: DataLabelColorProto
      ): DataLabelColoringProto = DataLabelColoringProto(
        inside, outside
      )

      operator fun invoke(
        inside: DataLabelColorProto,
        outside: DataLabelColorProto
      ): DataLabelColoringProto = DataLabelColoringProto(
        inside, outside
      )
    }

    fun copySafe(inside: DataLabelColorProto = this.inside, outside: DataLabelColorProto =
        this.outside): DataLabelColoringProto = copy(inside = inside, outside = outside
      )
  }

  /**
   * Both alignments are nullable, so null means unset rather than zero.
   */
  data class DataLabelAlignmentProto private constructor(
    @get:JsonProperty("A")
    val horizontal: Int?,
    @get:JsonProperty("B")
    val vertical: Int?
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        horizontal: Int?,
        @JsonProperty("B")
        vertical: Int?
      ): DataLabelAlignmentProto = DataLabelAlignmentProto(
        horizontal, vertical
      )

      operator fun invoke(
        horizontal: Int? = null,
        vertical: Int? = null
      ): DataLabelAlignmentProto = DataLabelAlignmentProto(
        horizontal, vertical
      )
    }

    fun copySafe(horizontal: Int? = this.horizontal, vertical: Int? = this.vertical): DataLabelAlignmentProto =
        copy(horizontal = horizontal, vertical = vertical)
  }

  enum class DataLabelPosition {
    INSIDE,
    OUTSIDE;

    @get:JsonValue
    val value: String get() = when (this) {
        INSIDE -> "B"
    OUTSIDE -> "C"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): DataLabelPosition = when (value) {
        "B" -> INSIDE
        "C" -> OUTSIDE
        else -> throw IllegalArgumentException("unknown DataLabelPosition value: $value")
      }
    }
  }

  enum class ColorSpace {
    RGB,
    HCL;

    @get:JsonValue
    val value: String get() = when (this) {
        RGB -> "A"
    HCL -> "B"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ColorSpace = when (value) {
        "A" -> RGB
        "B" -> HCL
        else -> throw IllegalArgumentException("unknown ColorSpace value: $value")
      }
    }
  }

  data class ChartTooltipStylesProto private constructor(
    @get:JsonProperty("A")
    val disabled: Boolean
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        disabled: Boolean
      ): ChartTooltipStylesProto = ChartTooltipStylesProto(
        disabled
      )

      /**
       * A tooltip is enabled unless disabled is passed as true.
       */
      operator fun invoke(
        disabled: Boolean = false
      ): ChartTooltipStylesProto = ChartTooltipStylesProto(
        disabled
      )
    }

    fun copySafe(disabled: Boolean = this.disabled): ChartTooltipStylesProto = copy(disabled = disabled
      )
  }
}
