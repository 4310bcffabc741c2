package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Creates a new design with the selected [width] and [height] for the video [videoId].
 */
public data class NavigateToNewCustomDimensionsDesignForVideoRequest(
  /** ID of the video. */
  @get:JsonProperty("A") public val videoId: String,
  /** The width of the new design. */
  @get:JsonProperty("B") public val width: Double,
  /** The height of the new design. */
  @get:JsonProperty("C") public val height: Double,
  /** The unit of [width] and [height]. */
  @get:JsonProperty("D") public val units: String,
  /** Optional locale of the new design. */
  @get:JsonProperty("E") public val locale: String? = null,
) {
  /**
   * Keys "A" to "E" are shared with the getters. A missing "E" arrives as null, because this
   * factory passes locale explicitly and bypasses the constructor default.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      videoId: String,
      @JsonProperty("B")
      width: Double,
      @JsonProperty("C")
      height: Double,
      @JsonProperty("D")
      units: String,
      @JsonProperty("E")
      locale: String?
    ): NavigateToNewCustomDimensionsDesignForVideoRequest = NavigateToNewCustomDimensionsDesignForVideoRequest(
      videoId,
      width,
      height,
      units,
      locale
    )
  }
}
