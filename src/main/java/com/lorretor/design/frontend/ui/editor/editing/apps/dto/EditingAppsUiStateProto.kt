package com.lorretor.design.frontend.ui.editor.editing.apps.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EditingAppsUiStateProto private constructor() {
  /**
   * Serialised keys are "A", "B" and "C" rather than property names, so renaming a property does
   * not change the JSON form.
   */
  data class EditingAppsUiState private constructor(
    // The extension id where the editing panel is open, it can be magiceditor, remove bg app etc
    @get:JsonProperty("A") val extensionId: String,
    // Should enable the requestSignatureVerification without confirming with user
    @get:JsonProperty("B") val enableRequestSignatureVerificationFetchCapability: Boolean?,
    // An optional preview media ID that is passed directly to
    // the editing app surface embedded in the side panel.
    @get:JsonProperty("C") val previewMediaId: String?
  ) {
    /**
     * Copies with named arguments so changing one field leaves the other two as they were.
     */
    fun copySafe(
        extensionId: String = this.extensionId,
        enableRequestSignatureVerificationFetchCapability: Boolean? =
        this.enableRequestSignatureVerificationFetchCapability,
        previewMediaId: String? = this.previewMediaId
    ): EditingAppsUiState =
        copy(extensionId = extensionId, enableRequestSignatureVerificationFetchCapability =
        enableRequestSignatureVerificationFetchCapability, previewMediaId =
        previewMediaId)

    companion object {
      // Deserialisation factory; "A" is non-nullable, so JSON without an extension id cannot
      // produce an instance.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") extensionId: String,
        @JsonProperty("B")
        enableRequestSignatureVerificationFetchCapability: Boolean?,
        @JsonProperty("C") previewMediaId: String?
      ): EditingAppsUiState = EditingAppsUiState(extensionId,
          enableRequestSignatureVerificationFetchCapability, previewMediaId)

      // extensionId has no default and must always be given; the other two fields default to null.
      operator fun invoke(
          extensionId: String,
          enableRequestSignatureVerificationFetchCapability: Boolean? = null,
          previewMediaId: String? = null
      ): EditingAppsUiState = EditingAppsUiState(extensionId,
          enableRequestSignatureVerificationFetchCapability, previewMediaId)
    }
  }
}
