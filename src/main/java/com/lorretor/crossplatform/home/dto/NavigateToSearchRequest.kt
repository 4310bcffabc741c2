package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Opens baseUrl in search mode with query. queryParam and encodeQuery stay null when the sender
 * omits them.
 */
public data class NavigateToSearchRequest(
  /**
   * the path to open in search mode
   */
  @get:JsonProperty("A") public val baseUrl: String,
  /**
   * the search query used with the [baseUrl]
   */
  @get:JsonProperty("B") public val query: String,
  /**
   * optional name of the query parameter
   */
  @get:JsonProperty("C") public val queryParam: String? = null,
  /**
   * optional flag whether the query should be encoded
   */
  @get:JsonProperty("D") public val encodeQuery: Boolean? = null
) {
  /**
   * Keys "A" and "B" are required strings. "C" and "D" come through as null when absent, since
   * create supplies no defaults.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      baseUrl: String,
      @JsonProperty("B")
      query: String,
      @JsonProperty("C")
      queryParam: String?,
      @JsonProperty("D")
      encodeQuery: Boolean?
    ): NavigateToSearchRequest = NavigateToSearchRequest(
      baseUrl,
      query,
      queryParam,
      encodeQuery
    )
  }
}
