/*
 * Holds one nullable flag, written to JSON under the key "A", that asks for the alt text panel to
 * open. Jackson rebuilds it through fromJson, code builds it through invoke and copySafe edits it.
 */
package com.lorretor.design.frontend.ui.editor.editing.alttext.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AltTextUiStateProto private constructor() {
  data class AltTextUiState private constructor(
    // Open the Alt Text Modal (<AltTextPanel>) when being initiated
    @get:JsonProperty("A") val openAltTextPanel: Boolean?
  ) {
    fun copySafe(
        openAltTextPanel: Boolean? = this.openAltTextPanel
    ): AltTextUiState = copy(openAltTextPanel = openAltTextPanel)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") openAltTextPanel: Boolean?
      ): AltTextUiState = AltTextUiState(openAltTextPanel)

      // The flag defaults to null, so AltTextUiState() gives a state that makes no open request.
      operator fun invoke(openAltTextPanel: Boolean? = null): AltTextUiState =
          AltTextUiState(openAltTextPanel)
    }
  }
}
