/*
 * Holds one nullable flag for the approval workflow view and maps it to and from JSON under the
 * short key "A". Because the constructor is private, instances come only from the companion
 * factories or from copySafe.
 */
package com.lorretor.design.frontend.ui.editor.publish.approval_workflow.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ApprovalWorkflowUiStateProto {
  data class ApprovalWorkflowUiState private constructor(
    @get:JsonProperty("A")
    val autoOpenPublishOption: Boolean?
  ) {
    /**
     * Any omitted argument keeps the current value, so copySafe() returns an equal state, while
     * copySafe(autoOpenPublishOption = null) clears the flag.
     */
    fun copySafe(
        autoOpenPublishOption: Boolean? = this.autoOpenPublishOption
    ): ApprovalWorkflowUiState = copy(autoOpenPublishOption = autoOpenPublishOption)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          autoOpenPublishOption: Boolean?
      ): ApprovalWorkflowUiState = ApprovalWorkflowUiState(autoOpenPublishOption = autoOpenPublishOption)

      operator fun invoke(
          autoOpenPublishOption: Boolean? = null
      ): ApprovalWorkflowUiState = ApprovalWorkflowUiState(autoOpenPublishOption = autoOpenPublishOption)
    }
  }
}
