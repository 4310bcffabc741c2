package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigationTarget
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys are "A" path, "D" target, "B" documentId, "C" remixOriginalDocumentId; getters and fromJson
 * must keep them matched.
 */
data class NavigateToEditorRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("D")
  val target: NavigationTarget?,
  @get:JsonProperty("B")
  val documentId: String?,
  @get:JsonProperty("C")
  val remixOriginalDocumentId: String?
) {
  /**
   * Any argument left out keeps the current value, so passing null explicitly is the only way to
   * clear a field.
   */
  fun copySafe(
    path: String = this.path,
    target: NavigationTarget? = this.target,
    documentId: String? = this.documentId,
    remixOriginalDocumentId: String? = this.remixOriginalDocumentId
  ): NavigateToEditorRequest =
      copy(
        path = path, target = target, documentId = documentId,
        remixOriginalDocumentId = remixOriginalDocumentId
      )

  companion object {
    // Every key except "A" may be absent and then becomes null.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("D") target: NavigationTarget?,
      @JsonProperty("B") documentId: String?,
      @JsonProperty("C") remixOriginalDocumentId: String?
    ): NavigateToEditorRequest {
      return NavigateToEditorRequest(path, target, documentId, remixOriginalDocumentId)
    }

    operator fun invoke(
      path: String,
      target: NavigationTarget? = null,
      documentId: String? = null,
      remixOriginalDocumentId: String? = null
    ): NavigateToEditorRequest {
      return NavigateToEditorRequest(path, target, documentId, remixOriginalDocumentId)
    }
  }
}
