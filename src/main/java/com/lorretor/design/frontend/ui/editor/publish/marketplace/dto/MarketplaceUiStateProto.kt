/*
 * Holds the marketplace publishing UI state, meaning the keyword list and an optional fix-workflow
 * state, as an immutable value serialized under keys "A" and "B". It is built in code through
 * invoke and during deserialization through fromJson. The workflow enum is written and read as the
 * single-letter strings "B" and "C" through its value property and fromValue.
 */
package com.lorretor.design.frontend.ui.editor.publish.marketplace.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class MarketplaceUiStateProto {

  @ConsistentCopyVisibility
  data class MarketplaceUiState private constructor(
    @get:JsonProperty(value = "A")
    val keywords: List<String>,

    @get:JsonProperty(value = "B")
    val nonCompliantTemplateFixWorkflowState: NonCompliantTemplateFixWorkflowState?
  ) {

    /**
     * This is the public way to change a field, because the generated copy is private. For
     * example, copySafe(keywords = listOf("x")) keeps the current workflow state.
     */
    fun copySafe(
      keywords: List<String> = this.keywords,
      nonCompliantTemplateFixWorkflowState: NonCompliantTemplateFixWorkflowState? = this.nonCompliantTemplateFixWorkflowState
    ): MarketplaceUiState = copy(keywords, nonCompliantTemplateFixWorkflowState)

    companion object {
      // A missing keyword list is read as an empty one
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A") keywords: List<String>?,
        @JsonProperty(value = "B") nonCompliantTemplateFixWorkflowState: NonCompliantTemplateFixWorkflowState?
      ): MarketplaceUiState = MarketplaceUiState(keywords ?: emptyList(), nonCompliantTemplateFixWorkflowState)

      // Both parameters have defaults, so MarketplaceUiState() gives an empty keyword list and a
      // null workflow state.
      operator fun invoke(
        keywords: List<String> = emptyList(),
        nonCompliantTemplateFixWorkflowState: NonCompliantTemplateFixWorkflowState? = null
      ): MarketplaceUiState = MarketplaceUiState(keywords, nonCompliantTemplateFixWorkflowState)
    }
  }

  public enum class NonCompliantTemplateFixWorkflowState {

    IN_PROGRESS,

    COMPLETE;

    @get:JsonValue
    public val value: String
      get() = when (this) {
        IN_PROGRESS -> "B"
        COMPLETE -> "C"
      }

    public companion object {
      /**
       * This is the inverse of value. Any string other than "B" or "C" throws
       * IllegalArgumentException, so reading JSON with an unknown workflow state fails.
       */
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): NonCompliantTemplateFixWorkflowState = when (value) {
        "B" -> IN_PROGRESS
        "C" -> COMPLETE
        else -> throw IllegalArgumentException("unknown NonCompliantTemplateFixWorkflowState value: $value")
      }
    }
  }
}
