package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Screen metrics, all optional; width and height sit alongside separate logical and physical
 * sizes, each serialized under its own key "B" to "G", so none is derived from another here.
 */
data class Screen private constructor(
        @get:JsonProperty("A") val density: Double?,
        @get:JsonProperty("B") val width: Int?,
        @get:JsonProperty("C") val height: Int?,
        @get:JsonProperty("D") val logicalWidth: Int?,
        @get:JsonProperty("E") val logicalHeight: Int?,
        @get:JsonProperty("F") val physicalWidth: Int?,
        @get:JsonProperty("G") val physicalHeight: Int?
) {

  /**
   * Copy helper; each field can be replaced on its own, including being set to null.
   */
  fun copySafe(
          density: Double? = this.density,
          width: Int? = this.width,
          height: Int? = this.height,
          logicalWidth: Int? = this.logicalWidth,
          logicalHeight: Int? = this.logicalHeight,
          physicalWidth: Int? = this.physicalWidth,
          physicalHeight: Int? = this.physicalHeight
  ): Screen = copy(
          density = density,
          width = width,
          height = height,
          logicalWidth = logicalWidth,
          logicalHeight = logicalHeight,
          physicalWidth = physicalWidth,
          physicalHeight = physicalHeight
  )

  companion object {
    // Creator for keys "A" to "G"; density is a Double while every dimension is an Int, and any
    // absent key becomes null.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") density: Double?,
            @JsonProperty("B") width: Int?,
            @JsonProperty("C") height: Int?,
            @JsonProperty("D") logicalWidth: Int?,
            @JsonProperty("E") logicalHeight: Int?,
            @JsonProperty("F") physicalWidth: Int?,
            @JsonProperty("G") physicalHeight: Int?
    ): Screen = Screen(
            density = density,
            width = width,
            height = height,
            logicalWidth = logicalWidth,
            logicalHeight = logicalHeight,
            physicalWidth = physicalWidth,
            physicalHeight = physicalHeight
    )

    // Every field defaults to null, so Screen() is valid and means no metrics are known.
    operator fun invoke(
            density: Double? = null,
            width: Int? = null,
            height: Int? = null,
            logicalWidth: Int? = null,
            logicalHeight: Int? = null,
            physicalWidth: Int? = null,
            physicalHeight: Int? = null
    ): Screen = Screen(
            density = density,
            width = width,
            height = height,
            logicalWidth = logicalWidth,
            logicalHeight = logicalHeight,
            physicalWidth = physicalWidth,
            physicalHeight = physicalHeight
    )
  }
}
