package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys are not in declaration order: folderId is "B" and target is "C". Swapping them in fromJson
 * would mis-map JSON fields.
 */
data class NavigateToSequenceViewerRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("C") val target: BaseNavigationProto.NavigationTarget?,
  @get:JsonProperty("B") val folderId: String
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target,
    folderId: String = this.folderId
  ): NavigateToSequenceViewerRequest = copy(path, target, folderId)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("C") target: BaseNavigationProto.NavigationTarget?,
      @JsonProperty("B") folderId: String
    ): NavigateToSequenceViewerRequest = NavigateToSequenceViewerRequest(
        path,
        target,
        folderId
    )

    // Target sits before the required folderId, so callers that omit target must pass folderId by
    // name.
    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null,
      folderId: String
    ): NavigateToSequenceViewerRequest = NavigateToSequenceViewerRequest(
        path,
        target,
        folderId
    )
  }
}
