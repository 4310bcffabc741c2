package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Creates a new design with the selected [width] and [height] for the media [mediaId].
 */
public data class NavigateToNewCustomDimensionsDesignRequest(
  /** ID of the media. */
  @get:JsonProperty("A") public val mediaId: String,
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
   * Same key layout as the video variant, with "A" holding mediaId. A missing "E" reaches the
   * constructor as null, since the default is not applied through create.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      mediaId: String,
      @JsonProperty("B")
      width: Double,
      @JsonProperty("C")
      height: Double,
      @JsonProperty("D")
      units: String,
      @JsonProperty("E")
      locale: String?
    ): NavigateToNewCustomDimensionsDesignRequest = NavigateToNewCustomDimensionsDesignRequest(
      mediaId,
      width,
      height,
      units,
      locale
    )
  }
}
