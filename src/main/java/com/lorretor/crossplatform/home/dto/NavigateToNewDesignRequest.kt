package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Requests a new design for the media [mediaId].
 */
public data class NavigateToNewDesignRequest(
  /** ID of the media. */
  @get:JsonProperty("A") public val mediaId: String,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Constrain the doctype. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Optional locale of the new design. */
  @get:JsonProperty("D") public val locale: String? = null,
) {
  /**
   * Absent "B" to "D" keys deserialize to null here. Renaming a key on only one side, getter or
   * factory, breaks the round trip.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      mediaId: String,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      locale: String?
    ): NavigateToNewDesignRequest = NavigateToNewDesignRequest(
      mediaId,
      category,
      doctype,
      locale
    )
  }
}
