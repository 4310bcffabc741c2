package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Requests a new design for the video [videoId].
 */
public data class NavigateToNewDesignForVideoRequest(
  /** ID of the video. */
  @get:JsonProperty("A") public val videoId: String,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Constrain the doctype. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Optional locale of the new design. */
  @get:JsonProperty("D") public val locale: String? = null,
) {
  /**
   * Jackson calls this factory, so absent optional keys reach the constructor as null rather than
   * using its defaults. Only "A" is non-null.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      videoId: String,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      locale: String?
    ): NavigateToNewDesignForVideoRequest = NavigateToNewDesignForVideoRequest(
      videoId,
      category,
      doctype,
      locale
    )
  }
}
