package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

  /**
   * The discriminator key "A?" is separate from the "A" field key of VideosTabUiState. The two
   * coexist in one object, so neither may be renamed to match the other.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Each name is the value written under the "A?" key and read back to pick the subclass. Changing
   * or reusing a name breaks JSON that is already stored. Every new subclass needs its own unused
   * name here.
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
    JsonSubTypes.Type(value = SearchUiState.DynamicQrCodesTabUiState::class, name = "o")
  )
  /**
   * The type is fixed by each subclass and is never passed in. Subclasses override
   * enableInitialHalfHeightSheet so that the JSON annotation sits on their own getter.
   */
  sealed class SearchUiState(
    val type: FocusTab,
    open val enableInitialHalfHeightSheet: Boolean?
  ) {

    // This annotation makes the generated copy as private as the constructor. Without it, copy
    // would let callers get round the factories, so copySafe is the public way to copy.
    @ConsistentCopyVisibility
    data class UploadsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
      type = FocusTab.UPLOADS_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): UploadsTabUiState = copy(enableInitialHalfHeightSheet)

      /**
       * The private constructor leaves these factories as the only ways to build an instance.
       */
      companion object {
        // JvmStatic exposes this as a real static method, which Jackson needs to find the
        // JsonCreator factory.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): UploadsTabUiState = UploadsTabUiState(enableInitialHalfHeightSheet)

        // Lets callers write UploadsTabUiState() as if calling a constructor. Each omitted field
        // defaults to null.
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): UploadsTabUiState = UploadsTabUiState(enableInitialHalfHeightSheet)
      }
    }

    @ConsistentCopyVisibility
    data class TranslateTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
      type = FocusTab.TRANSLATE_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): TranslateTabUiState = copy(enableInitialHalfHeightSheet)

      companion object {
        // Jackson builds instances only through this factory. A missing "m" key arrives as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): TranslateTabUiState = TranslateTabUiState(enableInitialHalfHeightSheet)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): TranslateTabUiState = TranslateTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // The keys "m" and "A" must match between the getters and fromJson, or a round trip loses
    // values.
    @ConsistentCopyVisibility
    data class VideosTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?
    ) : SearchUiState(
      type = FocusTab.VIDEOS_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm
      ): VideosTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

      companion object {
        // A missing "A" key leaves queryTerm null rather than failing.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") queryTerm: String?
        ): VideosTabUiState = VideosTabUiState(enableInitialHalfHeightSheet, queryTerm)

        // Both fields default to null, so VideosTabUiState() gives a state with no query and no
        // sheet preference.
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null
        ): VideosTabUiState = VideosTabUiState(enableInitialHalfHeightSheet, queryTerm)
      }
    }
  }
}
