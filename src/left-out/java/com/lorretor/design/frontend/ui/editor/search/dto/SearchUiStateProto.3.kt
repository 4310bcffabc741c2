/*
 * Models which tab of the editor's search panel has focus, together with a few per-tab options, as
 * a closed family of immutable values that Jackson can read and write as JSON. SearchUiState is
 * the common parent, and each subclass fixes one FocusTab constant and carries the options for
 * that tab. On reading, Jackson uses the subtype name stored in the JSON to choose the subclass,
 * then builds it through a constructor or a static factory marked as the creator. Code outside the
 * classes builds values through the companion invoke functions and changes them through copySafe
 * wherever those exist.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.lorretor.design.frontend.ui.editor.search.dto.SearchUiStateProto.SearchUiState.FocusTab.*
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id

/**
 * Groups the search state types under one namespace and holds no state of its own.
 */
object SearchUiStateProto {

  /**
   * On write, Jackson adds the concrete subclass's short name from the list below under the
   * property "A?", and on read it uses that property to choose which class to build. For example,
   * {"A?":"L","m":true,"A":"cats"} is read as an ElementsTabUiState with the sheet flag true, the
   * query "cats" and a null filter. JSON that has already been stored depends on these names, so
   * changing one stops that JSON from being read back as the same subtype.
   */
  @JsonTypeInfo(use = Id.NAME, include = As.PROPERTY, property = "A?")
  @JsonSubTypes([
    Type(name = "n", value = AssistantTabUiState::class),
    Type(name = "A", value = TemplatesTabUiState::class),
    Type(name = "O", value = DesignTabUiState::class),
    Type(name = "B", value = MediaTabUiState::class),
    Type(name = "C", value = PhotosTabUiState::class),
    Type(name = "D", value = ContentTabUiState::class),
    Type(name = "E", value = TextTabUiState::class),
    Type(name = "F", value = AudioTabUiState::class),
    Type(name = "G", value = StylesTabUiState::class),
    Type(name = "H", value = UploadsTabUiState::class),
    Type(name = "I", value = VideosTabUiState::class),
    Type(name = "J", value = BackgroundsTabUiState::class),
    Type(name = "K", value = ChartsTabUiState::class),
    Type(name = "N", value = AppsTabUiState::class),
    Type(name = "L", value = ElementsTabUiState::class),
    Type(name = "P", value = DrawTabUiState::class),
    Type(name = "e", value = ToolsTabUiState::class),
    Type(name = "Q", value = TranslateTabUiState::class),
    Type(name = "d", value = FuriganaTabUiState::class),
    Type(name = "R", value = BrandTabUiState::class),
    Type(name = "V", value = MediaGeneratorTabUiState::class),
    Type(name = "M", value = Reserved13TabUiState::class),
    Type(name = "W", value = CaptionsTabUiState::class),
    Type(name = "b", value = DataAutofillTabUiState::class),
    Type(name = "h", value = TextToSpeechTabUiState::class),
    Type(name = "i", value = SmartDesignTabUiState::class),
    Type(name = "j", value = RealEstateTabUiState::class),
    Type(name = "o", value = DynamicQrCodesTabUiState::class)
  ])
  /**
   * Because the class is sealed, a when over a SearchUiState can be exhaustive. focusTab is not a
   * subclass constructor parameter, so the data class equals, hashCode and copy leave it out. That
   * is sound because each subclass always passes one fixed constant.
   */
  sealed class SearchUiState(
    val focusTab: FocusTab,
    open val enableInitialHalfHeightSheet: Boolean?
  ) {

    // Each subclass overrides enableInitialHalfHeightSheet in its own primary constructor, which
    // makes the flag part of that data class's equality and copy. The same value is also passed up
    // to the parent, and a null default means the flag is unset.
    data class AssistantTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = ASSISTANT_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    // This subclass has the same single-flag shape as AssistantTabUiState and differs only in its
    // tab constant.
    data class TemplatesTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = TEMPLATES_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class DesignTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = DESIGN_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class MediaTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = MEDIA_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    // Besides the sheet flag, this tab carries an optional query and filter flag. Both default to
    // null and are not renamed with @JsonProperty.
    data class PhotosTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null,
      val queryTerm: String? = null,
      val selectProOnlyFilter: Boolean? = null
    ) :
      SearchUiState(focusTab = PHOTOS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class ContentTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = CONTENT_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class TextTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = TEXT_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class AudioTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = AUDIO_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class StylesTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = STYLES_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class UploadsTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = UPLOADS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class VideosTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = VIDEOS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class BackgroundsTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = BACKGROUNDS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class ChartsTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = CHARTS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class AppsTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = APPS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    // This constructor has no @JsonCreator. Jackson builds the class through fromJson instead, and
    // other code builds it through invoke, so every instance comes through one of those two paths.
    // The getter annotations set the JSON names m, A and U.
    data class ElementsTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A")
      val queryTerm: String?,
      @get:JsonProperty("U")
      val selectProOnlyFilter: Boolean?
    ) :
      SearchUiState(focusTab = ELEMENTS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet) {

      // Calls the generated copy from inside the class, where the private constructor is visible,
      // so outside code can still derive changed values. A parameter that is left out keeps its
      // current value, and an explicit null clears it. For example, ElementsTabUiState(queryTerm =
      // "x").copySafe(selectProOnlyFilter = true) gives null, "x", true.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm,
        selectProOnlyFilter: Boolean? = this.selectProOnlyFilter
      ): ElementsTabUiState = copy(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        queryTerm = queryTerm,
        selectProOnlyFilter = selectProOnlyFilter
      )

      companion object {
        // Outside the class the private constructor cannot be reached, so a call written as
        // ElementsTabUiState(...) resolves to this operator. All three arguments default to null.
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null,
          selectProOnlyFilter: Boolean? = null
        ): ElementsTabUiState = ElementsTabUiState(
          enableInitialHalfHeightSheet,
          queryTerm,
          selectProOnlyFilter
        )

        // @JvmStatic turns this into a real static method on ElementsTabUiState, which is the form
        // Jackson looks for in a static factory creator. Each parameter is bound by the JSON name
        // on its annotation, so the names here must match the getter names m, A and U. A property
        // missing from the JSON is passed in as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") queryTerm: String?,
          @JsonProperty("U") selectProOnlyFilter: Boolean?
        ): ElementsTabUiState = ElementsTabUiState(
          enableInitialHalfHeightSheet,
          queryTerm,
          selectProOnlyFilter
        )
      }
    }

    data class DrawTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = DRAW_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class ToolsTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = TOOLS_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    data class TranslateTabUiState @JsonCreator private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean? = null
    ) :
      SearchUiState(focusTab = TRANSLATE_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet)

    // This subclass follows the same private-constructor pattern as ElementsTabUiState, but holds
    // only the sheet flag.
    data class FuriganaTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?
    ) :
      SearchUiState(focusTab = FURIGANA_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet) {

      /**
       * Because there is a single parameter, copySafe() with no argument returns an equal copy,
       * and copySafe(null) clears the flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): FuriganaTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

      companion object {
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): FuriganaTabUiState = FuriganaTabUiState(enableInitialHalfHeightSheet)

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): FuriganaTabUiState = FuriganaTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // This subclass uses the same factory, copySafe and fromJson arrangement as
    // FuriganaTabUiState, with its own tab constant.
    data class DynamicQrCodesTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
        focusTab = DYNAMIC_QR_CODES_TAB_UI_STATE,
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): DynamicQrCodesTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

      companion object {
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): DynamicQrCodesTabUiState = DynamicQrCodesTabUiState(enableInitialHalfHeightSheet)

        // Reads the m property, and a missing m gives a null flag.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): DynamicQrCodesTabUiState = DynamicQrCodesTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Names the tab a state refers to, and each subclass passes exactly one of these constants to
    // the parent. The constants follow the same order as the subtype list in @JsonSubTypes, and
    // the wildcard import at the top lets subclasses use them without qualification.
    enum class FocusTab {
      ASSISTANT_TAB_UI_STATE,
      TEMPLATES_TAB_UI_STATE,
      DESIGN_TAB_UI_STATE,
      MEDIA_TAB_UI_STATE,
      PHOTOS_TAB_UI_STATE,
      CONTENT_TAB_UI_STATE,
      TEXT_TAB_UI_STATE,
      AUDIO_TAB_UI_STATE,
      STYLES_TAB_UI_STATE,
      UPLOADS_TAB_UI_STATE,
      VIDEOS_TAB_UI_STATE,
      BACKGROUNDS_TAB_UI_STATE,
      CHARTS_TAB_UI_STATE,
      APPS_TAB_UI_STATE,
      ELEMENTS_TAB_UI_STATE,
      DRAW_TAB_UI_STATE,
      TOOLS_TAB_UI_STATE,
      TRANSLATE_TAB_UI_STATE,
      FURIGANA_TAB_UI_STATE,
      BRAND_TAB_UI_STATE,
      MEDIA_GENERATOR_TAB_UI_STATE,
      RESERVED_13_TAB_UI_STATE,
      CAPTIONS_TAB_UI_STATE,
      DATA_AUTOFILL_TAB_UI_STATE,
      TEXT_TO_SPEECH_TAB_UI_STATE,
      SMART_DESIGN_TAB_UI_STATE,
      REAL_ESTATE_TAB_UI_STATE,
      DYNAMIC_QR_CODES_TAB_UI_STATE
    }
  }
}
