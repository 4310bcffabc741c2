/*
 * Holds eight optional text style strings for chart text and maps each to a single-letter JSON key
 * (A–F, I, K). The annotated getters write those keys, and fromJson reads them back because the
 * constructor is private. Code builds instances through the companion invoke, where every field
 * defaults to null, and derives changed ones through copySafe.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * ConsistentCopyVisibility makes the generated copy as private as the constructor, so copySafe is
 * the only public way to derive a changed instance.
 */
@ConsistentCopyVisibility
data class ChartTextAttributesProto private constructor(
  @get:JsonProperty("A") val fontFamily: String?,
  @get:JsonProperty("B") val fontSize: String?,
  @get:JsonProperty("C") val fontWeight: String?,
  @get:JsonProperty("D") val fontStyle: String?,
  @get:JsonProperty("E") val color: String?,
  @get:JsonProperty("F") val decoration: String?,
  @get:JsonProperty("I") val lineHeight: String?,
  @get:JsonProperty("K") val textAlign: String?
) {
  /**
   * Copies this proto, keeping the current value of every field that is not given.
   */
  fun copySafe(
    fontFamily: String? = this.fontFamily,
    fontSize: String? = this.fontSize,
    fontWeight: String? = this.fontWeight,
    fontStyle: String? = this.fontStyle,
    color: String? = this.color,
    decoration: String? = this.decoration,
    lineHeight: String? = this.lineHeight,
    textAlign: String? = this.textAlign
  ): ChartTextAttributesProto =
      copy(fontFamily, fontSize, fontWeight, fontStyle, color, decoration, lineHeight, textAlign)

  companion object {
    // Jackson calls this factory with the values matched by key, so its keys must match the getter
    // keys or values are lost on a round trip.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") fontFamily: String?,
      @JsonProperty("B") fontSize: String?,
      @JsonProperty("C") fontWeight: String?,
      @JsonProperty("D") fontStyle: String?,
      @JsonProperty("E") color: String?,
      @JsonProperty("F") decoration: String?,
      @JsonProperty("I") lineHeight: String?,
      @JsonProperty("K") textAlign: String?
    ): ChartTextAttributesProto =
        ChartTextAttributesProto(fontFamily, fontSize, fontWeight, fontStyle, color, decoration, lineHeight, textAlign)

    // Lets callers write ChartTextAttributesProto(fontSize = "12") despite the private
    // constructor, which leaves the other seven fields null.
    operator fun invoke(
      fontFamily: String? = null,
      fontSize: String? = null,
      fontWeight: String? = null,
      fontStyle: String? = null,
      color: String? = null,
      decoration: String? = null,
      lineHeight: String? = null,
      textAlign: String? = null
    ): ChartTextAttributesProto =
        ChartTextAttributesProto(fontFamily, fontSize, fontWeight, fontStyle, color, decoration, lineHeight, textAlign)
  }
}
