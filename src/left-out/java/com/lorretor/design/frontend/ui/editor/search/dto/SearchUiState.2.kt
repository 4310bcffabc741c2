package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

    /**
     * Several tab classes listed here are not declared in this file; each listed class must be a
     * subclass of SearchUiState for the mapping to resolve.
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
    /**
     * The subtype is chosen by the short name in property "A?", so each name in the list above
     * must stay unique and unchanged; renaming one breaks reading of JSON written with the old
     * name, and an unknown name fails to deserialize.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
    sealed class SearchUiState(
        val type: FocusTab,
        open val enableInitialHalfHeightSheet: Boolean?
    ) {

        // The constructor is private and copy shares its visibility, so outside code builds
        // instances only through invoke, fromJson or copySafe.
        @ConsistentCopyVisibility
        data class DesignTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("C")
            val focusSubtab: DesignTabSubtabUiState?
        ) : SearchUiState(FocusTab.DESIGN_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                focusSubtab: DesignTabSubtabUiState? = this.focusSubtab
            ): DesignTabUiState =
                copy(enableInitialHalfHeightSheet, focusSubtab)

            companion object {
                // Jackson builds instances through this factory because the constructor is
                // private; the keys must match the getter keys ("m", "C") so a value written out
                // reads back into the same field.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("C")
                    focusSubtab: DesignTabSubtabUiState?
                ): DesignTabUiState =
                    DesignTabUiState(
                        enableInitialHalfHeightSheet,
                        focusSubtab
                    )

                // Lets callers write DesignTabUiState() with every field defaulting to null, so an
                // empty JSON object and a no-argument call give equal values.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    focusSubtab: DesignTabSubtabUiState? = null
                ): DesignTabUiState =
                    DesignTabUiState(
                        enableInitialHalfHeightSheet,
                        focusSubtab
                    )
            }
        }

        // The type field is fixed to DRAW_TAB_UI_STATE by the superclass call, so it is never read
        // from JSON; only the "m", "Y", "Z" and "a" keys carry data.
        @ConsistentCopyVisibility
        data class DrawTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("Y")
            val tool: DrawingTool?,
            @get:JsonProperty("Z")
            val fillColor: String?,
            @get:JsonProperty("a")
            val strokeWidth: Double?
        ) : SearchUiState(FocusTab.DRAW_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Arguments are passed to copy by position, so their order must follow the
             * constructor: enableInitialHalfHeightSheet, tool, fillColor, strokeWidth.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                tool: DrawingTool? = this.tool,
                fillColor: String? = this.fillColor,
                strokeWidth: Double? = this.strokeWidth
            ): DrawTabUiState = copy(enableInitialHalfHeightSheet, tool, fillColor, strokeWidth)

            companion object {
                // Keys "Y", "Z" and "a" must match the getter annotations on the constructor; a
                // missing key arrives as null rather than failing.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("Y")
                    tool: DrawingTool?,
                    @JsonProperty("Z")
                    fillColor: String?,
                    @JsonProperty("a")
                    strokeWidth: Double?
                ): DrawTabUiState =
                    DrawTabUiState(
                        enableInitialHalfHeightSheet,
                        tool,
                        fillColor,
                        strokeWidth
                    )

                // All four fields default to null, so DrawTabUiState() means no tool, colour or
                // stroke width chosen.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    tool: DrawingTool? = null,
                    fillColor: String? = null,
                    strokeWidth: Double? = null
                ): DrawTabUiState =
                    DrawTabUiState(
                        enableInitialHalfHeightSheet,
                        tool,
                        fillColor,
                        strokeWidth
                    )
            }
        }

        // Key "m" is shared by every tab state for enableInitialHalfHeightSheet, while "c" is used
        // only here.
        @ConsistentCopyVisibility
        data class DataAutofillTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("c")
            val originTemplateId: String?
        ) : SearchUiState(FocusTab.DATA_AUTOFILL_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Same rule as the other tabs: an omitted argument keeps the current value.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                originTemplateId: String? = this.originTemplateId
            ): DataAutofillTabUiState =
                copy(enableInitialHalfHeightSheet, originTemplateId)

            companion object {
                // Factory used by Jackson; keys "m" and "c" must stay in step with the getter
                // annotations.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("c")
                    originTemplateId: String?
                ): DataAutofillTabUiState =
                    DataAutofillTabUiState(
                        enableInitialHalfHeightSheet,
                        originTemplateId
                    )

                // Both fields default to null, matching what fromJson yields for an empty object.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    originTemplateId: String? = null
                ): DataAutofillTabUiState =
                    DataAutofillTabUiState(
                        enableInitialHalfHeightSheet,
                        originTemplateId
                    )
            }
        }
    }
}
