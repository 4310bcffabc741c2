package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

    /**
     * UI state of the editor search, one subclass per focused tab.
     */
    // JSON property keys are short letters; the subtype name is stored under "A?".
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?",
    )
    /**
     * Each subtype name must stay unique and unchanged once data is stored; renaming or reusing a
     * letter makes stored JSON resolve to a different tab class or fail to read.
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
        JsonSubTypes.Type(name = "o", value = SearchUiState.DynamicQrCodesTabUiState::class),
    )
    /**
     * focusTab is fixed by each subclass and is private with no JSON key, so it is never written;
     * on reading, the subtype name under "A?" alone decides which tab state, and so which
     * focusTab, comes back.
     */
    sealed class SearchUiState(
        private val focusTab: FocusTab,
        open val enableInitialHalfHeightSheet: Boolean? = null,
    ) {

        // The constructor is private so instances come only from invoke, fromJson or copySafe;
        // every field is nullable, so a missing JSON key reads as null rather than failing.
        data class TemplatesTabUiState private constructor(
            @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A") val queryTerm: String?,
            @get:JsonProperty("B") val showLikedTemplates: Boolean?,
            @get:JsonProperty("C") val autoOpenTemplatesSearchInput: Boolean?,
        ) : SearchUiState(
            focusTab = FocusTab.TEMPLATES_TAB_UI_STATE,
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        ) {
            /**
             * Wraps the data-class copy, which shares the private constructor's visibility, so
             * callers outside the class can still derive a changed state, for example
             * copySafe(queryTerm = "cat") keeps the other three fields.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm,
                showLikedTemplates: Boolean? = this.showLikedTemplates,
                autoOpenTemplatesSearchInput: Boolean? = this.autoOpenTemplatesSearchInput,
            ): TemplatesTabUiState = copy(
                enableInitialHalfHeightSheet,
                queryTerm,
                showLikedTemplates,
                autoOpenTemplatesSearchInput,
            )

            /**
             * Property keys here are scoped to this subtype: "A" as a property means queryTerm,
             * unrelated to "A" as the subtype name for this class.
             */
            companion object {
                // Jackson builds instances through this factory, since the constructor is private;
                // each @JsonProperty key must match the getter key for the same field or a value
                // written out will not be read back.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A") queryTerm: String?,
                    @JsonProperty("B") showLikedTemplates: Boolean?,
                    @JsonProperty("C") autoOpenTemplatesSearchInput: Boolean?,
                ): TemplatesTabUiState = TemplatesTabUiState(
                    enableInitialHalfHeightSheet,
                    queryTerm,
                    showLikedTemplates,
                    autoOpenTemplatesSearchInput,
                )

                // Lets callers write TemplatesTabUiState(...) as if calling a constructor, with
                // every field defaulting to null.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null,
                    showLikedTemplates: Boolean? = null,
                    autoOpenTemplatesSearchInput: Boolean? = null,
                ): TemplatesTabUiState = TemplatesTabUiState(
                    enableInitialHalfHeightSheet,
                    queryTerm,
                    showLikedTemplates,
                    autoOpenTemplatesSearchInput,
                )
            }
        }

        // Holds only the shared half-height flag under "m", the same key every tab uses for it.
        data class StylesTabUiState private constructor(
            @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
        ) : SearchUiState(
            focusTab = FocusTab.STYLES_TAB_UI_STATE,
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        ) {
            /**
             * copy takes just the one field, so copySafe(true) gives a styles state with the flag
             * set.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
            ): StylesTabUiState = copy(enableInitialHalfHeightSheet)

            companion object {
                // An object with only the type key, like {"A?":"G"}, reads as a styles state with
                // a null flag.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
                ): StylesTabUiState = StylesTabUiState(enableInitialHalfHeightSheet)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                ): StylesTabUiState = StylesTabUiState(enableInitialHalfHeightSheet)
            }
        }

        // Shares keys "m" and "A" with the templates state; the two stay apart only through the
        // subtype name.
        data class TextTabUiState private constructor(
            @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A") val queryTerm: String?,
        ) : SearchUiState(
            focusTab = FocusTab.TEXT_TAB_UI_STATE,
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        ) {
            /**
             * Calling with no arguments yields an equal copy, since each default is the current
             * value.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm,
            ): TextTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

            companion object {
                // A missing "A" reads as a null queryTerm, not an empty string.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A") queryTerm: String?,
                ): TextTabUiState = TextTabUiState(enableInitialHalfHeightSheet, queryTerm)

                // TextTabUiState() with no arguments gives both fields null.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null,
                ): TextTabUiState = TextTabUiState(enableInitialHalfHeightSheet, queryTerm)
            }
        }

    }
}
