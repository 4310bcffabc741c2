package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

  /**
   * The discriminator is written as a sibling property named "A?", so no subtype may declare its
   * own property with that key.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  /**
   * Each subtype's name must stay fixed once states are persisted, because a stored "A?" value
   * resolves only to the class registered under it now. Reusing or reassigning a letter would read
   * old data as a different tab.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = SearchUiState.AssistantTabUiState::class, name = "n"),
    JsonSubTypes.Type(value = SearchUiState.TemplatesTabUiState::class, name = "A"),
    JsonSubTypes.Type(value = SearchUiState.DesignTabUiState::class, name = "O"),
    JsonSubTypes.Type(value = SearchUiState.MediaTabUiState::class, name = "B"),
    JsonSubTypes.Type(value = SearchUiState.PhotosTabUiState::class, name = "C"),
    JsonSubTypes.Type(value = SearchUiState.ContentTabUiState::class, name = "D"),
    JsonSubTypes.Type(value = SearchUiState.TextTabUiState::class, name = "E"),
    JsonSubTypes.Type(value = SearchUiState.AudioTabUiState::class, name = "F"),
    JsonSubTypes.Type(value = SearchUiState.StylesTabUiState::class, name = "G"),
    JsonSubTypes.Type(value = SearchUiState.UploadsTabUiState::class, name = "H"),
    JsonSubTypes.Type(value = SearchUiState.VideosTabUiState::class, name = "I"),
    JsonSubTypes.Type(value = SearchUiState.BackgroundsTabUiState::class, name = "J"),
    JsonSubTypes.Type(value = SearchUiState.ChartsTabUiState::class, name = "K"),
    JsonSubTypes.Type(value = SearchUiState.AppsTabUiState::class, name = "N"),
    JsonSubTypes.Type(value = SearchUiState.ElementsTabUiState::class, name = "L"),
    JsonSubTypes.Type(value = SearchUiState.DrawTabUiState::class, name = "P"),
    JsonSubTypes.Type(value = SearchUiState.ToolsTabUiState::class, name = "e"),
    JsonSubTypes.Type(value = SearchUiState.TranslateTabUiState::class, name = "Q"),
    JsonSubTypes.Type(value = SearchUiState.FuriganaTabUiState::class, name = "d"),
    JsonSubTypes.Type(value = SearchUiState.BrandTabUiState::class, name = "R"),
    JsonSubTypes.Type(value = SearchUiState.MediaGeneratorTabUiState::class, name = "V"),
    JsonSubTypes.Type(value = SearchUiState.Reserved13TabUiState::class, name = "M"),
    JsonSubTypes.Type(value = SearchUiState.CaptionsTabUiState::class, name = "W"),
    JsonSubTypes.Type(value = SearchUiState.DataAutofillTabUiState::class, name = "b"),
    JsonSubTypes.Type(value = SearchUiState.TextToSpeechTabUiState::class, name = "h"),
    JsonSubTypes.Type(value = SearchUiState.SmartDesignTabUiState::class, name = "i"),
    JsonSubTypes.Type(value = SearchUiState.RealEstateTabUiState::class, name = "j"),
    JsonSubTypes.Type(value = SearchUiState.DynamicQrCodesTabUiState::class, name = "o"),
  )
  /**
   * Subtypes pass their FocusTab and their override of the sheet flag up here. Field keys are per
   * subtype, so "A" is inputTextBlobKey in one state and can mean something else in another.
   */
  sealed class SearchUiState(
    // Tab that this state variant belongs to
    focusTab: FocusTab,
    @JsonProperty("m") open val enableInitialHalfHeightSheet: Boolean?,
  ) {
    // The constructor is private and @ConsistentCopyVisibility keeps the generated copy private
    // too. New instances therefore come only from invoke, fromJson or copySafe.
    @ConsistentCopyVisibility
    data class TextToSpeechTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A")
        val inputTextBlobKey: String?,
      @get:JsonProperty("B")
        val voiceId: String?,
      @get:JsonProperty("C")
        val languageCode: String?,
      @get:JsonProperty("D")
        val shouldGenerate: Boolean?,
    ) : SearchUiState(FocusTab.TEXT_TO_SPEECH_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * Each argument defaults to the current value, so callers override only the fields they
       * name. The positional copy call must follow the constructor's parameter order, or values
       * land in the wrong fields.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        inputTextBlobKey: String? = this.inputTextBlobKey,
        voiceId: String? = this.voiceId,
        languageCode: String? = this.languageCode,
        shouldGenerate: Boolean? = this.shouldGenerate,
      ): TextToSpeechTabUiState {
        return copy(enableInitialHalfHeightSheet, inputTextBlobKey, voiceId, languageCode, shouldGenerate)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") inputTextBlobKey: String?,
          @JsonProperty("B") voiceId: String?,
          @JsonProperty("C") languageCode: String?,
          @JsonProperty("D") shouldGenerate: Boolean?,
        ): TextToSpeechTabUiState {
          return TextToSpeechTabUiState(
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
            inputTextBlobKey = inputTextBlobKey,
            voiceId = voiceId,
            languageCode = languageCode,
            shouldGenerate = shouldGenerate,
          )
        }

        /**
         * Every field defaults to null, so calling with no arguments yields a state with all
         * fields unset.
         */
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          inputTextBlobKey: String? = null,
          voiceId: String? = null,
          languageCode: String? = null,
          shouldGenerate: Boolean? = null,
        ): TextToSpeechTabUiState {
          return TextToSpeechTabUiState(
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
            inputTextBlobKey = inputTextBlobKey,
            voiceId = voiceId,
            languageCode = languageCode,
            shouldGenerate = shouldGenerate,
          )
        }
      }
    }

    // Same construction rules as the text-to-speech state; "f" holds the selected subtab, which
    // may be null.
    @ConsistentCopyVisibility
    data class ToolsTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("f")
        val focusSubtab: ToolsTabSubtabUiState?,
    ) : SearchUiState(FocusTab.TOOLS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * The positional copy argument order must match the constructor:
       * enableInitialHalfHeightSheet, then focusSubtab.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        focusSubtab: ToolsTabSubtabUiState? = this.focusSubtab,
      ): ToolsTabUiState {
        return copy(enableInitialHalfHeightSheet, focusSubtab)
      }

      companion object {
        /**
         * The keys "m" and "f" must match the getters' keys for serialization to round-trip.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("f") focusSubtab: ToolsTabSubtabUiState?,
        ): ToolsTabUiState {
          return ToolsTabUiState(
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
            focusSubtab = focusSubtab,
          )
        }

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          focusSubtab: ToolsTabSubtabUiState? = null,
        ): ToolsTabUiState {
          return ToolsTabUiState(
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
            focusSubtab = focusSubtab,
          )
        }
      }
    }
  }
}
