/*
 * Holds one chart axis, a required scale with optional title and labels, under short JSON names;
 * with a private constructor, instances come only from invoke, fromJson or copySafe.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentChartProto.ChartTextProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class ChartAxisProto private constructor(
  @get:JsonProperty("A") val scale: ChartScaleProto,
  @get:JsonProperty("B") val title: ChartTextProto?,
  @get:JsonProperty("C") val labels: ChartAxisLabelsProto?
) {
  /**
   * Public route to copy, which shares the constructor's private visibility; each omitted argument
   * keeps its current value.
   */
  fun copySafe(
    scale: ChartScaleProto = this.scale,
    title: ChartTextProto? = this.title,
    labels: ChartAxisLabelsProto? = this.labels
  ): ChartAxisProto = this.copy(
    scale = scale,
    title = title,
    labels = labels
  )

  companion object {
    // Lets callers write ChartAxisProto(scale), with title and labels defaulting to null.
    operator fun invoke(
      scale: ChartScaleProto,
      title: ChartTextProto? = null,
      labels: ChartAxisLabelsProto? = null
    ): ChartAxisProto = ChartAxisProto(scale, title, labels)

    // Jackson builds instances through this factory, mapping each short property name to its
    // parameter.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") scale: ChartScaleProto,
      @JsonProperty("B") title: ChartTextProto?,
      @JsonProperty("C") labels: ChartAxisLabelsProto?
    ): ChartAxisProto = ChartAxisProto(scale, title, labels)
  }
}
