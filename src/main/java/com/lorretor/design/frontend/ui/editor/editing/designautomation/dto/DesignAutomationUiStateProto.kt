/*
 * Carries a nullable lab name as design-automation UI state, written by Jackson under key "A" and
 * read back through fromJson. Other code creates it via invoke and updates it with copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.designautomation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DesignAutomationUiStateProto {
  data class DesignAutomationUiState private constructor(
    @get:JsonProperty("A") val labName: String?
  ) {
    fun copySafe(
      labName: String? = this.labName
    ) = copy(labName = labName)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") labName: String?
      ): DesignAutomationUiState = DesignAutomationUiState(labName = labName)

      // Lets callers write DesignAutomationUiState(...) despite the private constructor; with no
      // argument, labName is null.
      operator fun invoke(
        labName: String? = null
      ): DesignAutomationUiState = DesignAutomationUiState(labName = labName)
    }
  }
}
