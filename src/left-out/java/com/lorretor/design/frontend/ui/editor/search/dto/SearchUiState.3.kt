package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

    /**
     * The "A?" property carries a single-character type id per subclass; these ids are persisted
     * in JSON, so changing or reusing one breaks reading previously written state. Each id must
     * stay unique across the list.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
    @JsonSubTypes(
        JsonSubTypes.Type(SearchUiState.AssistantTabUiState::class, name = "n"),
        JsonSubTypes.Type(SearchUiState.TemplatesTabUiState::class, name = "A"),
        JsonSubTypes.Type(SearchUiState.DesignTabUiState::class, name = "O"),
        JsonSubTypes.Type(SearchUiState.MediaTabUiState::class, name = "B"),
        JsonSubTypes.Type(SearchUiState.PhotosTabUiState::class, name = "C"),
        JsonSubTypes.Type(SearchUiState.ContentTabUiState::class, name = "D"),
        JsonSubTypes.Type(SearchUiState.TextTabUiState::class, name = "E"),
        JsonSubTypes.Type(SearchUiState.AudioTabUiState::class, name = "F"),
        JsonSubTypes.Type(SearchUiState.StylesTabUiState::class, name = "G"),
        JsonSubTypes.Type(SearchUiState.UploadsTabUiState::class, name = "H"),
        JsonSubTypes.Type(SearchUiState.VideosTabUiState::class, name = "I"),
        JsonSubTypes.Type(SearchUiState.BackgroundsTabUiState::class, name = "J"),
        JsonSubTypes.Type(SearchUiState.ChartsTabUiState::class, name = "K"),
        JsonSubTypes.Type(SearchUiState.AppsTabUiState::class, name = "N"),
        JsonSubTypes.Type(SearchUiState.ElementsTabUiState::class, name = "L"),
        JsonSubTypes.Type(SearchUiState.DrawTabUiState::class, name = "P"),
        JsonSubTypes.Type(SearchUiState.ToolsTabUiState::class, name = "e"),
        JsonSubTypes.Type(SearchUiState.TranslateTabUiState::class, name = "Q"),
        JsonSubTypes.Type(SearchUiState.FuriganaTabUiState::class, name = "d"),
        JsonSubTypes.Type(SearchUiState.BrandTabUiState::class, name = "R"),
        JsonSubTypes.Type(SearchUiState.MediaGeneratorTabUiState::class, name = "V"),
        JsonSubTypes.Type(SearchUiState.Reserved13TabUiState::class, name = "M"),
        JsonSubTypes.Type(SearchUiState.CaptionsTabUiState::class, name = "W"),
        JsonSubTypes.Type(SearchUiState.DataAutofillTabUiState::class, name = "b"),
        JsonSubTypes.Type(SearchUiState.TextToSpeechTabUiState::class, name = "h"),
        JsonSubTypes.Type(SearchUiState.SmartDesignTabUiState::class, name = "i"),
        JsonSubTypes.Type(SearchUiState.RealEstateTabUiState::class, name = "j"),
        JsonSubTypes.Type(SearchUiState.DynamicQrCodesTabUiState::class, name = "o"),
    )
    /**
     * Each subclass fixes its own focusTab in the super call and never reads it from JSON, so the
     * tab always matches the concrete type chosen by the type id.
     */
    sealed class SearchUiState(
        open val focusTab: FocusTab,
        open val enableInitialHalfHeightSheet: Boolean?,
    ) {
        // The constructor is private, so instances come only from fromJson, invoke or copySafe.
        // This keeps the data class copy off the public surface while the field set stays the
        // same.
        data class RealEstateTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?
        ) : SearchUiState(FocusTab.REAL_ESTATE_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Every argument defaults to the current value, so callers override only what they
             * name and the focusTab set by the subclass is kept.
             */
            fun copySafe(enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet) =
                copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
                ): RealEstateTabUiState = RealEstateTabUiState(enableInitialHalfHeightSheet)

                // Lets callers write RealEstateTabUiState() as if calling a public constructor,
                // with every field defaulting to null.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null
                ): RealEstateTabUiState = RealEstateTabUiState(enableInitialHalfHeightSheet)
            }
        }

        data class Reserved13TabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
        ) : SearchUiState(FocusTab.RESERVED_13_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            fun copySafe(enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet) =
                copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
                ): Reserved13TabUiState = Reserved13TabUiState(enableInitialHalfHeightSheet)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null
                ): Reserved13TabUiState = Reserved13TabUiState(enableInitialHalfHeightSheet)
            }
        }

        // Field keys "m", "A", "B" and "C" are scoped to this class. "A" here does not clash with
        // the "A" type id, since that id sits under the separate "A?" property.
        data class SmartDesignTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,

            @get:JsonProperty("A")
            val promptBlobKey: String?,

            @get:JsonProperty("B")
            val designCategoryId: String?,

            @get:JsonProperty("C")
            val designStyleId: String?,
        ) : SearchUiState(FocusTab.SMART_DESIGN_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Defaults to the current values, so one field can change without restating the
             * others. Passing null explicitly clears a field rather than keeping it.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                promptBlobKey: String? = this.promptBlobKey,
                designCategoryId: String? = this.designCategoryId,
                designStyleId: String? = this.designStyleId
            ) = copy(
                enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
                promptBlobKey = promptBlobKey,
                designCategoryId = designCategoryId,
                designStyleId = designStyleId,
            )

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A") promptBlobKey: String?,
                    @JsonProperty("B") designCategoryId: String?,
                    @JsonProperty("C") designStyleId: String?,
                ): SmartDesignTabUiState = SmartDesignTabUiState(
                    enableInitialHalfHeightSheet,
                    promptBlobKey,
                    designCategoryId,
                    designStyleId,
                )

                // Every field defaults to null, so SmartDesignTabUiState() gives an empty state
                // with no prompt, category or style.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    promptBlobKey: String? = null,
                    designCategoryId: String? = null,
                    designStyleId: String? = null,
                ): SmartDesignTabUiState = SmartDesignTabUiState(
                    enableInitialHalfHeightSheet,
                    promptBlobKey,
                    designCategoryId,
                    designStyleId,
                )
            }
        }
    }
}
