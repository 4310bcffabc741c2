package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Navigates straight to the photo asset detail view.
 */
public data class NavigateToPhotoItemRequest(
  /** Item id of the photo to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * The single key "A" must match the getter annotation so a serialized request reads back to the
   * same itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToPhotoItemRequest = NavigateToPhotoItemRequest(itemId)
  }
}
