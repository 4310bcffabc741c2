package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Padding around the interior of the chart.
 */
@ConsistentCopyVisibility
public data class ChartPaddingProto private constructor(
  @get:JsonProperty("A")
  public val top: Double,
  @get:JsonProperty("B")
  public val right: Double,
  @get:JsonProperty("C")
  public val bottom: Double,
  @get:JsonProperty("D")
  public val left: Double,
) {
  /**
   * The generated copy shares the private constructor's visibility under ConsistentCopyVisibility,
   * so code outside the class uses copySafe instead. Any field left out keeps its current value.
   */
  public fun copySafe(
    top: Double = this.top,
    right: Double = this.right,
    bottom: Double = this.bottom,
    left: Double = this.left,
  ): ChartPaddingProto = copy(top, right, bottom, left)

  public companion object {
    // Jackson builds instances through this factory. JSON keys A to D map to top, right, bottom
    // and left in that order, and all four are non-null Doubles.
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A")
      top: Double,
      @JsonProperty("B")
      right: Double,
      @JsonProperty("C")
      bottom: Double,
      @JsonProperty("D")
      left: Double,
    ): ChartPaddingProto = ChartPaddingProto(top, right, bottom, left)

    // Lets callers write ChartPaddingProto(...) even though the constructor is private.
    public operator fun invoke(
      top: Double,
      right: Double,
      bottom: Double,
      left: Double,
    ): ChartPaddingProto = ChartPaddingProto(top, right, bottom, left)
  }
}
