package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Navigates straight to the template item detail view.
 */
public data class NavigateToTemplateItemRequest(
  /** Item id of the template to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * Jackson entry point. Key "A" must stay in step with the getter annotation for itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToTemplateItemRequest = NavigateToTemplateItemRequest(itemId)
  }
}
