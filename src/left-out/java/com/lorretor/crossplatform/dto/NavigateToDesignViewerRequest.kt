package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigationTarget
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys do not follow declaration order: target is "C" and documentId is "B", and fromJson
 * must keep the same mapping.
 */
data class NavigateToDesignViewerRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("C")
  val target: NavigationTarget?,
  @get:JsonProperty("B")
  val documentId: String?
) {
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target,
    documentId: String? = this.documentId
  ): NavigateToDesignViewerRequest =
      copy(path = path, target = target, documentId = documentId)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("C") target: NavigationTarget?,
      @JsonProperty("B") documentId: String?
    ): NavigateToDesignViewerRequest {
      return NavigateToDesignViewerRequest(path, target, documentId)
    }

    // Only path is required; target and documentId default to null.
    operator fun invoke(
      path: String,
      target: NavigationTarget? = null,
      documentId: String? = null
    ): NavigateToDesignViewerRequest {
      return NavigateToDesignViewerRequest(path, target, documentId)
    }
  }
}
