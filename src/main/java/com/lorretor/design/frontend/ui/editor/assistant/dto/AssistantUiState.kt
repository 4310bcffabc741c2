/*
 * Holds the assistant panel's state, a nullable thread id that Jackson writes under key A. The
 * private constructor leaves invoke, fromJson and copySafe as the only builders.
 */
package com.lorretor.design.frontend.ui.editor.assistant.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AssistantUiStateProto {
  @ConsistentCopyVisibility
  data class AssistantUiState private constructor(
    @get:JsonProperty("A")
    val threadId: String?,
  ) {
    fun copySafe(
      threadId: String? = this.threadId
    ) = copy(threadId)

    companion object {

      // Jackson calls this static creator when reading, mapping key A back to threadId.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        threadId: String?
      ) = AssistantUiState(threadId)

      operator fun invoke(
        threadId: String? = null
      ) = AssistantUiState(threadId)

    }
  }
}
