package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Used to open the unified search view which will show the find tab in question. */
public data class NavigateToUnifiedSearchRequest(
  /** Search query/term for the search page */
  @get:JsonProperty("A") public val query: String,
  /** Tab that should be selected */
  @get:JsonProperty("B") public val tab: UnifiedSearchTab? = null,
  /** Search options for the search page */
  @get:JsonProperty("C") public val options: UnifiedSearchOptions? = null,
) {
  /**
   * query is the only required key. tab and options arrive as null when the keys are omitted.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      query: String,
      @JsonProperty("B")
      tab: UnifiedSearchTab?,
      @JsonProperty("C")
      options: UnifiedSearchOptions?
    ): NavigateToUnifiedSearchRequest = NavigateToUnifiedSearchRequest(
      query,
      tab,
      options
    )
  }
}
