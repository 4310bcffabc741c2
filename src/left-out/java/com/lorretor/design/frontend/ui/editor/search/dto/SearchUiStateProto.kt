package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class SearchUiStateProto {

    /**
     * Each name maps to exactly one subtype; two subtypes sharing a name, or a subtype left
     * unlisted, cannot be read back.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "n", value = AssistantTabUiState::class),
        JsonSubTypes.Type(name = "A", value = TemplatesTabUiState::class),
        JsonSubTypes.Type(name = "O", value = DesignTabUiState::class),
        JsonSubTypes.Type(name = "B", value = MediaTabUiState::class),
        JsonSubTypes.Type(name = "C", value = PhotosTabUiState::class),
        JsonSubTypes.Type(name = "D", value = ContentTabUiState::class),
        JsonSubTypes.Type(name = "E", value = TextTabUiState::class),
        JsonSubTypes.Type(name = "F", value = AudioTabUiState::class),
        JsonSubTypes.Type(name = "G", value = StylesTabUiState::class),
        JsonSubTypes.Type(name = "H", value = UploadsTabUiState::class),
        JsonSubTypes.Type(name = "I", value = VideosTabUiState::class),
        JsonSubTypes.Type(name = "J", value = BackgroundsTabUiState::class),
        JsonSubTypes.Type(name = "K", value = ChartsTabUiState::class),
        JsonSubTypes.Type(name = "N", value = AppsTabUiState::class),
        JsonSubTypes.Type(name = "L", value = ElementsTabUiState::class),
        JsonSubTypes.Type(name = "P", value = DrawTabUiState::class),
        JsonSubTypes.Type(name = "e", value = ToolsTabUiState::class),
        JsonSubTypes.Type(name = "Q", value = TranslateTabUiState::class),
        JsonSubTypes.Type(name = "d", value = FuriganaTabUiState::class),
        JsonSubTypes.Type(name = "R", value = BrandTabUiState::class),
        JsonSubTypes.Type(name = "V", value = MediaGeneratorTabUiState::class),
        JsonSubTypes.Type(name = "M", value = Reserved13TabUiState::class),
        JsonSubTypes.Type(name = "W", value = CaptionsTabUiState::class),
        JsonSubTypes.Type(name = "b", value = DataAutofillTabUiState::class),
        JsonSubTypes.Type(name = "h", value = TextToSpeechTabUiState::class),
        JsonSubTypes.Type(name = "i", value = SmartDesignTabUiState::class),
        JsonSubTypes.Type(name = "j", value = RealEstateTabUiState::class),
        JsonSubTypes.Type(name = "o", value = DynamicQrCodesTabUiState::class),
    )
    /**
     * The subtype is chosen by the "A?" property, whose value must be one of the short names
     * listed above. These names are part of the wire format, so renaming one breaks reading of
     * stored or sent JSON. Subclasses also use "A" for their own fields, which is why the type key
     * is "A?".
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * The focus tab is fixed by each subclass, never taken from JSON, so it always matches the
     * concrete type.
     */
    sealed class SearchUiState(
        open val focusTab: FocusTab,
        open val enableInitialHalfHeightSheet: Boolean?
    ) {

        // The constructor is private so that instances come only from fromJson or invoke, which
        // never let filters be null.
        data class AudioTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val queryTerm: String?,
            @get:JsonProperty("l")
            val filters: List<AudioTypeFilter>
        ) : SearchUiState(FocusTab.AUDIO_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Replaces the generated copy for callers, so that rebuilding goes through the private
             * constructor with the same parameter order.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm,
                filters: List<AudioTypeFilter> = this.filters
            ): AudioTabUiState = copy(enableInitialHalfHeightSheet, queryTerm, filters)

            companion object {
                // Missing filters in the JSON become an empty list.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A")
                    queryTerm: String?,
                    @JsonProperty("l")
                    filters: List<AudioTypeFilter>?
                ) = AudioTabUiState(enableInitialHalfHeightSheet, queryTerm, filters ?: listOf())

                // Serves as the public constructor, with every field optional: invoke() gives null
                // flags, no query and an empty filter list.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null,
                    filters: List<AudioTypeFilter> = listOf()
                ) = AudioTabUiState(enableInitialHalfHeightSheet, queryTerm, filters)
            }
        }

        // Like the audio state but without filters, so JSON carrying only "m" and "A" is complete.
        data class BackgroundsTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val queryTerm: String?,
        ) : SearchUiState(FocusTab.BACKGROUNDS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm
            ): BackgroundsTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

            companion object {
                // A missing "m" or "A" in the JSON becomes null here, with no default substituted.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A")
                    queryTerm: String?
                ) = BackgroundsTabUiState(enableInitialHalfHeightSheet, queryTerm)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null
                ) = BackgroundsTabUiState(enableInitialHalfHeightSheet, queryTerm)
            }
        }

        // Here "A" holds the brand kit section rather than a query term, because the keys are
        // local to each subtype.
        data class BrandTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val brandKitFocusSection: String?
        ) : SearchUiState(FocusTab.BRAND_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                brandKitFocusSection: String? = this.brandKitFocusSection
            ): BrandTabUiState = copy(enableInitialHalfHeightSheet, brandKitFocusSection)

            companion object {
                // Null in either field is kept as is, since the model allows both to be absent.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A")
                    brandKitFocusSection: String?
                ) = BrandTabUiState(enableInitialHalfHeightSheet, brandKitFocusSection)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    brandKitFocusSection: String? = null
                ) = BrandTabUiState(enableInitialHalfHeightSheet, brandKitFocusSection)
            }
        }

    }

}
