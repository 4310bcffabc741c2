package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentChartProto.ChartPaddingProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Instances come only from fromJson or invoke, because the constructor is private; the annotation
 * keeps the generated copy private too, so copySafe is the public way to change a field.
 */
@ConsistentCopyVisibility
data class ChartStyleProto private constructor(
  /**
   * The padding for this chart style.
   */
  @get:JsonProperty("A") val padding: ChartPaddingProto,
  /**
   * The background for this chart style
   */
  @get:JsonProperty("B") val background: FillProto
) {
  /**
   * Copies this proto, keeping the current value of every field that is not given.
   */
  fun copySafe(
    padding: ChartPaddingProto = this.padding,
    background: FillProto = this.background
  ): ChartStyleProto = copy(padding, background)

  companion object {
    // Jackson builds instances through this method, reading "A" and "B", the same short keys the
    // getters write, so a renamed key breaks reading old JSON.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") padding: ChartPaddingProto,
      @JsonProperty("B") background: FillProto
    ): ChartStyleProto = ChartStyleProto(padding, background)

    operator fun invoke(padding: ChartPaddingProto, background: FillProto): ChartStyleProto =
        ChartStyleProto(padding, background)
  }
}
