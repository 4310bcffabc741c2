package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Navigates straight to the icon item detail view.
 */
public data class NavigateToIconItemRequest(
  /** Item id of the icon to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * Jackson builds this through create, so the JSON key "A" must stay matched with the getter's
   * "A" or deserialization loses itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToIconItemRequest = NavigateToIconItemRequest(itemId)
  }
}
