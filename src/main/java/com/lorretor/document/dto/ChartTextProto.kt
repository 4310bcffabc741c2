package com.lorretor.document.dto

import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the attributes it holds, all three fields are non-null, so JSON lacking "A", "B" or "C"
 * cannot be turned into an instance through fromJson.
 */
@ConsistentCopyVisibility
data class ChartTextProto private constructor(
  /**
   * The content of the text to display in the chart,
   * eg. "$10.00"
   */
  @get:JsonProperty("A") val text: String,
  /**
   * The text attributes - this defines how the text is styled
   * eg. font-family, font-size, etc.
   */
  @get:JsonProperty("B") val textAttributes: ChartTextAttributesProto,
  /**
   * The flow properties that define how the text flows
   * through the diagram container
   */
  @get:JsonProperty("C") val textFlow: TextFlowProto
) {
  /**
   * Copies this proto, keeping the current value of every field that is not given.
   */
  fun copySafe(
    text: String = this.text,
    textAttributes: ChartTextAttributesProto = this.textAttributes,
    textFlow: TextFlowProto = this.textFlow
  ): ChartTextProto = copy(text, textAttributes, textFlow)

  companion object {
    // Keys "A", "B" and "C" must stay equal to the getter keys above so that written JSON reads
    // back.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") text: String,
      @JsonProperty("B") textAttributes: ChartTextAttributesProto,
      @JsonProperty("C") textFlow: TextFlowProto
    ): ChartTextProto = ChartTextProto(text, textAttributes, textFlow)

    // There are no defaults here, so callers must supply text, attributes and flow explicitly.
    operator fun invoke(
      text: String,
      textAttributes: ChartTextAttributesProto,
      textFlow: TextFlowProto
    ): ChartTextProto =
        ChartTextProto(text, textAttributes, textFlow)
  }
}
