package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Private constructor with consistent copy visibility: build through invoke, fromJson or copySafe.
 */
@ConsistentCopyVisibility
data class `DocumentContentChartProto$ChartColorProto` private constructor(
  @get:JsonProperty("A")
  val fill: `DocumentContentFillProto$FillProto`
) {

  fun copySafe(
    fill: `DocumentContentFillProto$FillProto` = this.fill
  ): `DocumentContentChartProto$ChartColorProto` = copy(fill)

  companion object {
    // No default for fill: it is taken as a non-null parameter, so JSON lacking "A" does not
    // produce an instance.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") fill: `DocumentContentFillProto$FillProto`
    ): `DocumentContentChartProto$ChartColorProto` = `DocumentContentChartProto$ChartColorProto`(fill)

    operator fun invoke(
      fill: `DocumentContentFillProto$FillProto`
    ): `DocumentContentChartProto$ChartColorProto` = `DocumentContentChartProto$ChartColorProto`(fill)
  }
}
