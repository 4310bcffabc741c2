/*
 * Models app-specific UI state as a sealed hierarchy that Jackson serializes polymorphically. The
 * subtype is written under the property "A?" with its registered name, and each subtype's own
 * fields use short property names. The type field mirrors the subclass for Kotlin callers but is
 * kept out of JSON.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * App-specific UI state.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  property = "A?",
  include = JsonTypeInfo.As.PROPERTY,
)
/**
 * Only GenerateImageAppUiState is registered, under the name "A", so that is the only type id this
 * hierarchy resolves on read.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    value = AppUiState.GenerateImageAppUiState::class,
    name = "A",
  ),
)
public sealed class AppUiState private constructor(
  type: AppUiState.Type,
) {
  @get:JsonIgnore
  @field:JsonIgnore
  public val type: AppUiState.Type

  init {
    this.type = type
  }

  /**
   * Type of AppUiState.
   */
  public enum class Type {
    /**
     * Generate image app UI state.
     */
    GENERATE_IMAGE,
  }

  /**
   * Generate image app UI state.
   */
  @ConsistentCopyVisibility
  public data class GenerateImageAppUiState private constructor(
    /**
     * Blob key for the prompt data.
     */
    @get:JsonProperty("A")
    public val promptBlobKey: String?,
    /**
     * AI Generation tab type
     */
    @get:JsonProperty("B")
    public val aiGenerationTab: AiGenerationTab?,
  ) : AppUiState(Type.GENERATE_IMAGE) {
    /**
     * Public route to the private copy: omitted arguments keep their current values, and an
     * explicit null clears that field.
     */
    public fun copySafe(
      promptBlobKey: String? = this.promptBlobKey,
      aiGenerationTab: AiGenerationTab? = this.aiGenerationTab,
    ): GenerateImageAppUiState = copy(promptBlobKey = promptBlobKey, aiGenerationTab = aiGenerationTab)

    public companion object {
      // Used by Jackson on read; properties absent from the JSON arrive as null.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A")
        promptBlobKey: String?,
        @JsonProperty("B")
        aiGenerationTab: AiGenerationTab?,
      ): GenerateImageAppUiState = GenerateImageAppUiState(promptBlobKey = promptBlobKey,
          aiGenerationTab = aiGenerationTab)

      // Lets callers write GenerateImageAppUiState() like a constructor despite the private one,
      // with both fields defaulting to null.
      public operator fun invoke(
        promptBlobKey: String? = null,
        aiGenerationTab: AiGenerationTab? = null,
      ): GenerateImageAppUiState = GenerateImageAppUiState(promptBlobKey = promptBlobKey,
          aiGenerationTab = aiGenerationTab)
    }
  }
}
