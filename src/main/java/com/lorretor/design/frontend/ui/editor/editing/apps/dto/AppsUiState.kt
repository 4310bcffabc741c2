/*
 * Holds the apps editor UI state as an immutable value that Jackson writes and reads under the
 * short keys A, B and C. The constructor is private, so there are three ways to build one:
 * fromJson for Jackson, invoke for code that may leave out the two nullable fields, and copySafe
 * for changing fields of an existing state.
 */
package com.lorretor.design.frontend.ui.editor.editing.apps.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object AppsUiStateProto {
  data class AppsUiState private constructor(
    @get:JsonProperty("A")
    val extensionId: String,
    @get:JsonProperty("B")
    val enableRequestSignatureVerificationFetchCapability: Boolean?,
    @get:JsonProperty("C")
    val previewMediaId: String?,
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(previewMediaId = null) changes
     * only that field and keeps extensionId and the capability flag.
     */
    fun copySafe(
      extensionId: String = this.extensionId,
      enableRequestSignatureVerificationFetchCapability: Boolean? = this.enableRequestSignatureVerificationFetchCapability,
      previewMediaId: String? = this.previewMediaId,
    ): AppsUiState {
      return copy(extensionId, enableRequestSignatureVerificationFetchCapability, previewMediaId)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        extensionId: String,
        @JsonProperty("B")
        enableRequestSignatureVerificationFetchCapability: Boolean?,
        @JsonProperty("C")
        previewMediaId: String?,
      ): AppsUiState {
        return AppsUiState(extensionId, enableRequestSignatureVerificationFetchCapability, previewMediaId)
      }

      /**
       * Lets callers write AppsUiState("id") as if calling a constructor, with both nullable
       * fields left null.
       */
      operator fun invoke(
        extensionId: String,
        enableRequestSignatureVerificationFetchCapability: Boolean? = null,
        previewMediaId: String? = null,
      ): AppsUiState {
        return AppsUiState(extensionId, enableRequestSignatureVerificationFetchCapability, previewMediaId)
      }
    }
  }
}
