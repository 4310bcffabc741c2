package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Navigates straight to the template search page.
 */
public data class NavigateToTemplatesSearchRequest(
  /** The search query/term to be shown in the search page. */
  @get:JsonProperty("A") public val query: String? = null,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Reference to the doctype in question. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Reference to the group in question. */
  @get:JsonProperty("D") public val group: String? = null,
) {
  /**
   * Every field is nullable, so an empty JSON object deserializes to a request with all four
   * values null.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      query: String?,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      group: String?
    ): NavigateToTemplatesSearchRequest = NavigateToTemplatesSearchRequest(
      query,
      category,
      doctype,
      group
    )
  }
}
