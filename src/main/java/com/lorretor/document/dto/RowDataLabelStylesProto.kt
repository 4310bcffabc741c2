/*
 * Holds per-row data-label styling: visibility, alignment, an optional color and text attributes,
 * written under the short JSON keys A to D. The private constructor is reached in three ways:
 * Jackson uses fromJson, code calls invoke, and copySafe builds changed copies.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentChartProto.DataLabelAlignmentProto
import com.lorretor.document.dto.DocumentContentChartProto.DataLabelColorProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RowDataLabelStylesProto
private constructor(
  @get:JsonProperty("A")
  val visible: Boolean,
  @get:JsonProperty("B")
  val alignment: DataLabelAlignmentProto,
  @get:JsonProperty("C")
  val color: DataLabelColorProto?,
  @get:JsonProperty("D")
  val textAttributes: ChartTextAttributesProto,
) {
  fun copySafe(
    visible: Boolean = this.visible,
    alignment: DataLabelAlignmentProto = this.alignment,
    color: DataLabelColorProto? = this.color,
    textAttributes: ChartTextAttributesProto = this.textAttributes,
  ): RowDataLabelStylesProto = copy(visible, alignment, color, textAttributes)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") visible: Boolean,
      @JsonProperty("B") alignment: DataLabelAlignmentProto,
      @JsonProperty("C") color: DataLabelColorProto?,
      @JsonProperty("D") textAttributes: ChartTextAttributesProto,
    ): RowDataLabelStylesProto = RowDataLabelStylesProto(visible, alignment, color, textAttributes)

    // Code callers may omit visible, which becomes false, and color, which becomes null. Alignment
    // and textAttributes are still required, and fromJson has no defaults.
    operator fun invoke(
      visible: Boolean = false,
      alignment: DataLabelAlignmentProto,
      color: DataLabelColorProto? = null,
      textAttributes: ChartTextAttributesProto,
    ): RowDataLabelStylesProto = RowDataLabelStylesProto(visible, alignment, color, textAttributes)
  }
}
