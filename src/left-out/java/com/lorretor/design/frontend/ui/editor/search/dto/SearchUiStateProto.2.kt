package com.lorretor.design.frontend.ui.editor.search.dto

import com.lorretor.design.frontend.ui.editor.apps.dto.AppsUiStateProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

  /**
   * Each name must stay unique across all subtypes; a duplicate would make the mapping ambiguous.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "n", value = SearchUiState.AssistantTabUiState::class),
    JsonSubTypes.Type(name = "A", value = SearchUiState.TemplatesTabUiState::class),
    JsonSubTypes.Type(name = "O", value = SearchUiState.DesignTabUiState::class),
    JsonSubTypes.Type(name = "B", value = SearchUiState.MediaTabUiState::class),
    JsonSubTypes.Type(name = "C", value = SearchUiState.PhotosTabUiState::class),
    JsonSubTypes.Type(name = "D", value = SearchUiState.ContentTabUiState::class),
    JsonSubTypes.Type(name = "E", value = SearchUiState.TextTabUiState::class),
    JsonSubTypes.Type(name = "F", value = SearchUiState.AudioTabUiState::class),
    JsonSubTypes.Type(name = "G", value = SearchUiState.StylesTabUiState::class),
    JsonSubTypes.Type(name = "H", value = SearchUiState.UploadsTabUiState::class),
    JsonSubTypes.Type(name = "I", value = SearchUiState.VideosTabUiState::class),
    JsonSubTypes.Type(name = "J", value = SearchUiState.BackgroundsTabUiState::class),
    JsonSubTypes.Type(name = "K", value = SearchUiState.ChartsTabUiState::class),
    JsonSubTypes.Type(name = "N", value = SearchUiState.AppsTabUiState::class),
    JsonSubTypes.Type(name = "L", value = SearchUiState.ElementsTabUiState::class),
    JsonSubTypes.Type(name = "P", value = SearchUiState.DrawTabUiState::class),
    JsonSubTypes.Type(name = "e", value = SearchUiState.ToolsTabUiState::class),
    JsonSubTypes.Type(name = "Q", value = SearchUiState.TranslateTabUiState::class),
    JsonSubTypes.Type(name = "d", value = SearchUiState.FuriganaTabUiState::class),
    JsonSubTypes.Type(name = "R", value = SearchUiState.BrandTabUiState::class),
    JsonSubTypes.Type(name = "V", value = SearchUiState.MediaGeneratorTabUiState::class),
    JsonSubTypes.Type(name = "M", value = SearchUiState.Reserved13TabUiState::class),
    JsonSubTypes.Type(name = "W", value = SearchUiState.CaptionsTabUiState::class),
    JsonSubTypes.Type(name = "b", value = SearchUiState.DataAutofillTabUiState::class),
    JsonSubTypes.Type(name = "h", value = SearchUiState.TextToSpeechTabUiState::class),
    JsonSubTypes.Type(name = "i", value = SearchUiState.SmartDesignTabUiState::class),
    JsonSubTypes.Type(name = "j", value = SearchUiState.RealEstateTabUiState::class),
    JsonSubTypes.Type(name = "o", value = SearchUiState.DynamicQrCodesTabUiState::class)
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class SearchUiState(
    val focusTab: FocusTab,
    open val enableInitialHalfHeightSheet: Boolean?
  ) {

    // The constructor is private so instances come only from fromJson, invoke or copySafe; the
    // data-class copy stays reachable only through copySafe.
    data class CaptionsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(FocusTab.CAPTIONS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * Defaults keep current values, so callers pass only the fields they change.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): CaptionsTabUiState = copy(enableInitialHalfHeightSheet)

      companion object {
        // Jackson builds instances through this factory because the constructor is private; a
        // missing "m" key yields null.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): CaptionsTabUiState = CaptionsTabUiState(enableInitialHalfHeightSheet)

        // Lets callers write CaptionsTabUiState() with every field defaulting to null, matching
        // what an empty JSON object deserializes to.
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): CaptionsTabUiState = CaptionsTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Property "A" here is queryTerm, distinct from the "A?" type property, so the two keys never
    // clash in one object; any new field needs a key not already used on this subtype.
    data class ChartsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?,
      @get:JsonProperty("X") val app: AppsUiStateProto.AppsUiState?
    ) : SearchUiState(FocusTab.CHARTS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm,
        app: AppsUiStateProto.AppsUiState? = this.app
      ): ChartsTabUiState = copy(enableInitialHalfHeightSheet, queryTerm, app)

      companion object {
        // Absent "A" or "X" keys arrive as null, same as the invoke defaults.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") queryTerm: String?,
          @JsonProperty("X") app: AppsUiStateProto.AppsUiState?
        ): ChartsTabUiState = ChartsTabUiState(enableInitialHalfHeightSheet, queryTerm, app)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null,
          app: AppsUiStateProto.AppsUiState? = null
        ): ChartsTabUiState = ChartsTabUiState(enableInitialHalfHeightSheet, queryTerm, app)
      }
    }

    data class ContentTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?
    ) : SearchUiState(FocusTab.CONTENT_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm
      ): ContentTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

      companion object {
        // Absent keys deserialize to null, matching the invoke defaults below.
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") queryTerm: String?
        ): ContentTabUiState = ContentTabUiState(enableInitialHalfHeightSheet, queryTerm)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null
        ): ContentTabUiState = ContentTabUiState(enableInitialHalfHeightSheet, queryTerm)
      }
    }
  }
}
