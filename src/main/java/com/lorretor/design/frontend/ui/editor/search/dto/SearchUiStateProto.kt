/*
 * Models the editor search panel's per-tab state as a closed family of immutable values that
 * Jackson can write and read polymorphically. SearchUiState is the sealed root. The annotations on
 * it write a short type id under the "A?" property, and on read they use that id to pick one of
 * the 28 subclasses, whose @JsonCreator fromJson then receives the remaining short-keyed
 * properties. Every subclass hides its constructor behind the same three members: a companion
 * invoke with null or empty defaults for code, fromJson for Jackson, and copySafe for deriving a
 * changed value. The FocusTab each subclass passes to the base is never serialized; it is restored
 * on read because the chosen subclass fixes it.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.design.frontend.ui.editor.apps.dto.AppsUiStateProto
import com.lorretor.services.app.deeplink.AppDeepLinkOptions
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME
import com.lorretor.design.frontend.ui.editor.search.dto.SearchUiStateProto.SearchUiState.FocusTab.*
import com.fasterxml.jackson.annotation.JsonTypeInfo.As
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id

/**
 * Holds nothing but nested types, so it only qualifies names: the root is reached as
 * SearchUiStateProto.SearchUiState, which is also the path the FocusTab star import uses.
 */
class SearchUiStateProto {


    /**
     * Maps each type id string to exactly one subclass; the 28 ids are all distinct and
     * case-sensitive, so "e", "d" and "b" are different ids from "E", "D" and "B". The entries
     * follow the same order as the FocusTab constants. A new subclass needs a new unused id here,
     * or JSON carrying its id will not resolve to a class on read. Changing an existing id means
     * JSON written with the old id no longer resolves.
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
     * The id is written as an ordinary property named "A?" inside the same JSON object as the
     * subclass's own keys. Its name differs from the "A" key that many subclasses use for their
     * first field, so the two never collide. For example, a TextTabUiState with queryTerm "sale"
     * is written with "A?":"E" next to "A":"sale".
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * Sealed root shared by every tab state. focusTab is set by each subclass's super call and is
     * kept out of JSON. enableInitialHalfHeightSheet is open so that each subclass redeclares it
     * as a constructor property under key "m". That places it in the subclass's data-class equals,
     * hashCode, toString and copy, and a read through this base type goes to the override.
     * focusTab is not a subclass constructor parameter, so equals ignores it. Instances of two
     * different subclasses still never compare equal, because data-class equals checks the class
     * first.
     */
    sealed class SearchUiState(
        @field:JsonIgnore val focusTab: FocusTab,
        open val enableInitialHalfHeightSheet: Boolean?
    ) {


        // Audio tab state. It is the only subclass with a collection field. filters sits under key
        // "l", beside "m" for the sheet flag and "A" for the query. filters is never null in an
        // instance, because both factories fill in an empty list when none is given.
        data class AudioTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val queryTerm: String?,
            @get:JsonProperty("l")
            val filters: List<AudioTypeFilter>
        ) : SearchUiState(FocusTab.AUDIO_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Every parameter defaults to the current value, so state.copySafe(queryTerm = "rain")
             * keeps the sheet flag and filters and swaps only the query. The arguments reach copy
             * by position, so this call has to follow any reordering of the constructor
             * parameters.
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

                // From outside the class, AudioTabUiState() resolves to this operator because the
                // constructor is private. It yields a null flag, a null query and an empty filter
                // list. Inside the companion the private constructor is visible and wins over this
                // operator, so the call below builds the object instead of recursing.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null,
                    filters: List<AudioTypeFilter> = listOf()
                ) = AudioTabUiState(enableInitialHalfHeightSheet, queryTerm, filters)
            }
        }

        // Backgrounds tab state. It holds only the sheet flag "m" and queryTerm under "A", so a
        // JSON object missing either key leaves that field null.
        data class BackgroundsTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val queryTerm: String?,
        ) : SearchUiState(FocusTab.BACKGROUNDS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Example: on a state whose query is "sky", copySafe(enableInitialHalfHeightSheet =
             * true) returns flag true with "sky" kept. An explicit null clears a field, because
             * the default only applies when the argument is omitted.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm
            ): BackgroundsTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

            companion object {
                // Jackson passes null for a creator property absent from the JSON, so {"A?":"J"}
                // alone produces the same value as BackgroundsTabUiState().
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

        // Brand tab state. Its second field, brandKitFocusSection, also lives under "A". That
        // shows a short key's meaning is local to its subclass, so JSON can only be read back as
        // the subclass its own "A?" id names.
        data class BrandTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A")
            val brandKitFocusSection: String?
        ) : SearchUiState(FocusTab.BRAND_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Only the fields passed by name change. brandKitFocusSection is kept as an opaque
             * string and is not checked here.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                brandKitFocusSection: String? = this.brandKitFocusSection
            ): BrandTabUiState = copy(enableInitialHalfHeightSheet, brandKitFocusSection)

            companion object {
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("m")
                    enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A")
                    brandKitFocusSection: String?
                ) = BrandTabUiState(enableInitialHalfHeightSheet, brandKitFocusSection)

                // Both fields default to null, so BrandTabUiState() focuses the brand tab with no
                // section chosen.
                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    brandKitFocusSection: String? = null
                ) = BrandTabUiState(enableInitialHalfHeightSheet, brandKitFocusSection)
            }
        }


    // Captions tab state. Its whole JSON form is the id "W" plus the optional "m" flag.
    data class CaptionsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(FocusTab.CAPTIONS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * With one field, this returns either an equal value, when the argument is omitted, or one
       * with the new flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): CaptionsTabUiState = copy(enableInitialHalfHeightSheet)

      companion object {
        @JsonCreator @JvmStatic fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): CaptionsTabUiState = CaptionsTabUiState(enableInitialHalfHeightSheet)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): CaptionsTabUiState = CaptionsTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Charts tab state. It carries a query under "A" and a nested AppsUiStateProto.AppsUiState
    // under "X". Jackson reads that nested object with the mapping its own type declares, and "X"
    // missing or null leaves app null.
    data class ChartsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?,
      @get:JsonProperty("X") val app: AppsUiStateProto.AppsUiState?
    ) : SearchUiState(FocusTab.CHARTS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * Passing app = null explicitly drops the nested state. Omitting it keeps the same
       * reference, because copy does not clone nested objects.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm,
        app: AppsUiStateProto.AppsUiState? = this.app
      ): ChartsTabUiState = copy(enableInitialHalfHeightSheet, queryTerm, app)

      companion object {
        // The three keys are independent, so any subset may be present; each absent key becomes
        // null.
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

    // Content tab state, with the same two fields and keys as the Backgrounds, Media, Photos,
    // Videos and Text states. They stay separate classes so that each keeps its own type id and
    // FocusTab.
    data class ContentTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?
    ) : SearchUiState(FocusTab.CONTENT_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * Example: copySafe(queryTerm = null) clears the query while keeping the sheet flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm
      ): ContentTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

      companion object {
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

  // @ConsistentCopyVisibility gives the generated copy the constructor's private visibility.
  // Outside code can therefore derive a changed Media state only through copySafe, which calls
  // copy from inside the class.
  @ConsistentCopyVisibility
  data class MediaTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val queryTerm: String?
  ) : SearchUiState(FocusTab.MEDIA_TAB_UI_STATE, enableInitialHalfHeightSheet) {
    /**
     * Uses named arguments, so reordering the constructor parameters does not change which value
     * lands in which field.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      queryTerm: String? = this.queryTerm
    ): MediaTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        queryTerm = queryTerm)

    companion object {
      // Reads "m" and "A" after the id "B" has chosen this class.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value="m")
        enableInitialHalfHeightSheet: Boolean?,
        @JsonProperty(value="A")
        queryTerm: String?
      ): MediaTabUiState = MediaTabUiState(enableInitialHalfHeightSheet, queryTerm)

      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        queryTerm: String? = null
      ): MediaTabUiState = MediaTabUiState(enableInitialHalfHeightSheet, queryTerm)
    }
  }

  // Photos tab state, with fields and keys identical to the Media state. A Photos and a Media
  // state holding the same query are still unequal, and their JSON differs only in the id, "C"
  // versus "B".
  @ConsistentCopyVisibility
  data class PhotosTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val queryTerm: String?
  ) : SearchUiState(FocusTab.PHOTOS_TAB_UI_STATE, enableInitialHalfHeightSheet) {
    /**
     * Named arguments tie each value to its field regardless of declaration order.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      queryTerm: String? = this.queryTerm
    ): PhotosTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        queryTerm = queryTerm)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value="m")
        enableInitialHalfHeightSheet: Boolean?,
        @JsonProperty(value="A")
        queryTerm: String?
      ): PhotosTabUiState = PhotosTabUiState(enableInitialHalfHeightSheet, queryTerm)

      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        queryTerm: String? = null
      ): PhotosTabUiState = PhotosTabUiState(enableInitialHalfHeightSheet, queryTerm)
    }
  }

  // Media generator state. It holds promptBlobKey under "A" and aiGenerationTab under "B", both
  // passed through unchanged. "B" here holds a nested value, whereas other subclasses use "B" for
  // a string or a flag.
  @ConsistentCopyVisibility
  data class MediaGeneratorTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val promptBlobKey: String?,
    @get:JsonProperty(value="B")
    val aiGenerationTab: AiGenerationTab?
  ) : SearchUiState(FocusTab.MEDIA_GENERATOR_TAB_UI_STATE, enableInitialHalfHeightSheet) {
    /**
     * Example: copySafe(aiGenerationTab = null) clears only the generation tab and keeps the
     * prompt key.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      promptBlobKey: String? = this.promptBlobKey,
      aiGenerationTab: AiGenerationTab? = this.aiGenerationTab
    ): MediaGeneratorTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        promptBlobKey = promptBlobKey, aiGenerationTab = aiGenerationTab)

    companion object {
      // A JSON object with just the id "V" yields all three fields null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value="m")
        enableInitialHalfHeightSheet: Boolean?,
        @JsonProperty(value="A")
        promptBlobKey: String?,
        @JsonProperty(value="B")
        aiGenerationTab: AiGenerationTab?
      ): MediaGeneratorTabUiState = MediaGeneratorTabUiState(enableInitialHalfHeightSheet,
          promptBlobKey, aiGenerationTab)

      // All three fields default to null, matching what fromJson builds from a bare id.
      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        promptBlobKey: String? = null,
        aiGenerationTab: AiGenerationTab? = null
      ): MediaGeneratorTabUiState = MediaGeneratorTabUiState(enableInitialHalfHeightSheet,
          promptBlobKey, aiGenerationTab)
    }
  }

  companion object

    // Text-to-speech state. Its keys run "A" to "D": inputTextBlobKey, voiceId, languageCode and
    // shouldGenerate. shouldGenerate is a nullable Boolean, so it has three distinct states: true,
    // false and absent.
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
       * Example: copySafe(shouldGenerate = true) keeps the text key, voice and language and sets
       * only the generate flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        inputTextBlobKey: String? = this.inputTextBlobKey,
        voiceId: String? = this.voiceId,
        languageCode: String? = this.languageCode,
        shouldGenerate: Boolean? = this.shouldGenerate,
      ): TextToSpeechTabUiState {
        // The three String? fields are adjacent and passed by position. If the constructor order
        // changed and this line did not, values would land in the wrong fields with no type error
        // to flag it.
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
          // Named arguments make this mapping independent of parameter order, unlike the
          // positional copy above.
          return TextToSpeechTabUiState(
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
            inputTextBlobKey = inputTextBlobKey,
            voiceId = voiceId,
            languageCode = languageCode,
            shouldGenerate = shouldGenerate,
          )
        }

        /**
         * With no arguments this yields a state whose every field is null, including
         * shouldGenerate.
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

    // Tools tab state. Its focusSubtab sits under the lowercase key "f", not "C" as in the Design
    // state, so the two subtab fields are not interchangeable in JSON.
    @ConsistentCopyVisibility
    data class ToolsTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("f")
        val focusSubtab: ToolsTabSubtabUiState?,
    ) : SearchUiState(FocusTab.TOOLS_TAB_UI_STATE, enableInitialHalfHeightSheet) {

      /**
       * Example: copySafe(focusSubtab = null) returns to no selected subtab while keeping the
       * sheet flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        focusSubtab: ToolsTabSubtabUiState? = this.focusSubtab,
      ): ToolsTabUiState {
        return copy(enableInitialHalfHeightSheet, focusSubtab)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("f") focusSubtab: ToolsTabSubtabUiState?,
        ): ToolsTabUiState {
          // Named arguments keep this mapping correct if the two constructor parameters are
          // reordered.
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


    // Uploads tab state. It has only the sheet flag, and it passes the fixed focus tab to the base
    // by parameter name.
    @ConsistentCopyVisibility
    data class UploadsTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
      focusTab = FocusTab.UPLOADS_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): UploadsTabUiState = copy(enableInitialHalfHeightSheet)

      companion object {
        // A JSON object with the id "H" and no "m" yields a null flag.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): UploadsTabUiState = UploadsTabUiState(enableInitialHalfHeightSheet)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): UploadsTabUiState = UploadsTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Translate tab state. It has only the sheet flag, and its JSON form is the id "Q" plus the
    // optional "m".
    @ConsistentCopyVisibility
    data class TranslateTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
      focusTab = FocusTab.TRANSLATE_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): TranslateTabUiState = copy(enableInitialHalfHeightSheet)

      companion object {
        // Builds the state from "m" once the id "Q" has chosen this class.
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

    // Videos tab state. It holds the sheet flag "m" and a query "A"; its type id is "I".
    @ConsistentCopyVisibility
    data class VideosTabUiState private constructor(
      @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
      @get:JsonProperty("A") val queryTerm: String?
    ) : SearchUiState(
      focusTab = FocusTab.VIDEOS_TAB_UI_STATE,
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      // Public replacement for the private data-class copy.
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
        queryTerm: String? = this.queryTerm
      ): VideosTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

      companion object {
        // Either key may be absent, in which case that field becomes null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
          @JsonProperty("A") queryTerm: String?
        ): VideosTabUiState = VideosTabUiState(enableInitialHalfHeightSheet, queryTerm)

        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null
        ): VideosTabUiState = VideosTabUiState(enableInitialHalfHeightSheet, queryTerm)
      }
    }


  // Apps tab state, the subclass with the most fields. Its keys are "S" appId, "T" appVersion, "A"
  // extensionId, "B" appUiState, "g" includeUnreleased and "p" appDeepLinkOptions. appVersion is a
  // boxed Int?, so an absent version stays null rather than becoming 0.
  @ConsistentCopyVisibility
  data class AppsTabUiState private constructor(
    @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty("S") val appId: String?,
    @get:JsonProperty("T") val appVersion: Int?,
    @get:JsonProperty("A") val extensionId: String?,
    @get:JsonProperty("B") val appUiState: AppUiState?,
    @get:JsonProperty("g") val includeUnreleased: Boolean?,
    @get:JsonProperty("p") val appDeepLinkOptions: AppDeepLinkOptions?
  ) : SearchUiState(
    focusTab = FocusTab.APPS_TAB_UI_STATE,
    enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
  ) {
    /**
     * All arguments reach copy by name, so the seven fields can be reordered without touching this
     * method. Example: copySafe(appVersion = 3) keeps every other field.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      appId: String? = this.appId,
      appVersion: Int? = this.appVersion,
      extensionId: String? = this.extensionId,
      appUiState: AppUiState? = this.appUiState,
      includeUnreleased: Boolean? = this.includeUnreleased,
      appDeepLinkOptions: AppDeepLinkOptions? = this.appDeepLinkOptions
    ): AppsTabUiState = copy(
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
      appId = appId,
      appVersion = appVersion,
      extensionId = extensionId,
      appUiState = appUiState,
      includeUnreleased = includeUnreleased,
      appDeepLinkOptions = appDeepLinkOptions
    )

    companion object {
      // Jackson converts "T" to Int. By default it rejects a number outside the Int range during
      // that conversion, so the whole state fails to read rather than producing a wrapped value.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
        @JsonProperty("S") appId: String?,
        @JsonProperty("T") appVersion: Int?,
        @JsonProperty("A") extensionId: String?,
        @JsonProperty("B") appUiState: AppUiState?,
        @JsonProperty("g") includeUnreleased: Boolean?,
        @JsonProperty("p") appDeepLinkOptions: AppDeepLinkOptions?
      ): AppsTabUiState = AppsTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        appId = appId,
        appVersion = appVersion,
        extensionId = extensionId,
        appUiState = appUiState,
        includeUnreleased = includeUnreleased,
        appDeepLinkOptions = appDeepLinkOptions
      )

      // Every field defaults to null, so AppsTabUiState() opens the apps tab with no app chosen.
      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        appId: String? = null,
        appVersion: Int? = null,
        extensionId: String? = null,
        appUiState: AppUiState? = null,
        includeUnreleased: Boolean? = null,
        appDeepLinkOptions: AppDeepLinkOptions? = null
      ): AppsTabUiState = AppsTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        appId = appId,
        appVersion = appVersion,
        extensionId = extensionId,
        appUiState = appUiState,
        includeUnreleased = includeUnreleased,
        appDeepLinkOptions = appDeepLinkOptions
      )
    }
  }

  // Assistant tab state, listed first in the id table with id "n". It carries only the sheet flag.
  @ConsistentCopyVisibility
  data class AssistantTabUiState private constructor(
    @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
  ) : SearchUiState(
    focusTab = FocusTab.ASSISTANT_TAB_UI_STATE,
    enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
  ) {
    /**
     * Returns a new value whose only possible difference is the sheet flag.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
    ): AssistantTabUiState = copy(
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
      ): AssistantTabUiState = AssistantTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
      )

      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null
      ): AssistantTabUiState = AssistantTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
      )
    }
  }


        // Design tab state. Its focusSubtab sits under "C", whereas the Tools state keeps its own
        // focusSubtab under "f".
        @ConsistentCopyVisibility
        data class DesignTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("C")
            val focusSubtab: DesignTabSubtabUiState?
        ) : SearchUiState(FocusTab.DESIGN_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * The two fields have different types, so a positional mix-up here would fail to
             * compile.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                focusSubtab: DesignTabSubtabUiState? = this.focusSubtab
            ): DesignTabUiState =
                copy(enableInitialHalfHeightSheet, focusSubtab)

            companion object {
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

                // With no arguments, this opens the design tab with no subtab focused.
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

        // Draw tab state. Its keys are "Y" tool, "Z" fillColor and "a" strokeWidth. fillColor is
        // stored as the given string with no format check. strokeWidth is a Double?, so with
        // Jackson's default coercion a JSON integer such as 2 reads as 2.0.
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
             * The four arguments pass by position and have four different types, so a reordering
             * of the constructor surfaces as a compile error rather than a swap.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                tool: DrawingTool? = this.tool,
                fillColor: String? = this.fillColor,
                strokeWidth: Double? = this.strokeWidth
            ): DrawTabUiState = copy(enableInitialHalfHeightSheet, tool, fillColor, strokeWidth)

            companion object {
                // Any of "Y", "Z" or "a" may be absent and then stays null, so a drawing tool can
                // be restored without a colour or a width.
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

        // Data autofill state. Its only extra field is originTemplateId under the lowercase key
        // "c", which is distinct from the uppercase "C" used elsewhere.
        @ConsistentCopyVisibility
        data class DataAutofillTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("c")
            val originTemplateId: String?
        ) : SearchUiState(FocusTab.DATA_AUTOFILL_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Example: copySafe(originTemplateId = "t1") keeps the sheet flag and replaces the
             * template id.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                originTemplateId: String? = this.originTemplateId
            ): DataAutofillTabUiState =
                copy(enableInitialHalfHeightSheet, originTemplateId)

            companion object {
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

        // Real estate tab state. It carries only the sheet flag, and its type id is "j".
        data class RealEstateTabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?
        ) : SearchUiState(FocusTab.REAL_ESTATE_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * The return type is inferred from copy as RealEstateTabUiState. The argument is
             * named, so it does not depend on position.
             */
            fun copySafe(enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet) =
                copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
                ): RealEstateTabUiState = RealEstateTabUiState(enableInitialHalfHeightSheet)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null
                ): RealEstateTabUiState = RealEstateTabUiState(enableInitialHalfHeightSheet)
            }
        }

        // Holds only the sheet flag under the type id "M" and the constant
        // RESERVED_13_TAB_UI_STATE.
        data class Reserved13TabUiState private constructor(
            @get:JsonProperty("m")
            override val enableInitialHalfHeightSheet: Boolean?,
        ) : SearchUiState(FocusTab.RESERVED_13_TAB_UI_STATE, enableInitialHalfHeightSheet) {

            /**
             * Returns an equal value unless a different flag is passed.
             */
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

        // Smart design state. Its keys are "A" promptBlobKey, "B" designCategoryId and "C"
        // designStyleId, and the three strings are passed through without checks.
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
             * Named arguments protect the three adjacent String? fields from being swapped if the
             * constructor order changes.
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
                // The three String? parameters here are positional into the constructor, so their
                // order must match it.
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


        // Templates tab state. Its keys are "A" queryTerm, "B" showLikedTemplates and "C"
        // autoOpenTemplatesSearchInput. Both flags are nullable, so each can be true, false or
        // absent.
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
             * The two adjacent Boolean? flags go to copy by position. If the constructor swapped
             * them and this call did not, the values would swap silently.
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

            companion object {
                // A JSON object holding only the id "A" yields a state with every field null; that
                // id is read from "A?" and does not touch the "A" query key.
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

        // Styles tab state. It has only the sheet flag, and its type id is "G".
        data class StylesTabUiState private constructor(
            @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
        ) : SearchUiState(
            focusTab = FocusTab.STYLES_TAB_UI_STATE,
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        ) {
            /**
             * Returns a new value whose only possible difference is the sheet flag.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
            ): StylesTabUiState = copy(enableInitialHalfHeightSheet)

            companion object {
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

        // Text tab state, with the sheet flag "m" and the query "A".
        data class TextTabUiState private constructor(
            @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?,
            @get:JsonProperty("A") val queryTerm: String?,
        ) : SearchUiState(
            focusTab = FocusTab.TEXT_TAB_UI_STATE,
            enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        ) {
            /**
             * Example: copySafe(queryTerm = "title") keeps the sheet flag.
             */
            fun copySafe(
                enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
                queryTerm: String? = this.queryTerm,
            ): TextTabUiState = copy(enableInitialHalfHeightSheet, queryTerm)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?,
                    @JsonProperty("A") queryTerm: String?,
                ): TextTabUiState = TextTabUiState(enableInitialHalfHeightSheet, queryTerm)

                operator fun invoke(
                    enableInitialHalfHeightSheet: Boolean? = null,
                    queryTerm: String? = null,
                ): TextTabUiState = TextTabUiState(enableInitialHalfHeightSheet, queryTerm)
            }
        }

    // Elements tab state. Its extra field selectProOnlyFilter sits under "U". It names
    // ELEMENTS_TAB_UI_STATE bare, through the FocusTab star import, so renaming that constant must
    // also update this reference.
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

      /**
       * Named arguments keep the two Boolean? fields from being confused if the constructor order
       * changes.
       */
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
        // The order of declarations inside the companion has no effect on how calls or Jackson
        // resolve them.
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null,
          queryTerm: String? = null,
          selectProOnlyFilter: Boolean? = null
        ): ElementsTabUiState = ElementsTabUiState(
          enableInitialHalfHeightSheet,
          queryTerm,
          selectProOnlyFilter
        )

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

    // Furigana tab state. It has only the sheet flag, and its type id is lowercase "d".
    data class FuriganaTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?
    ) :
      SearchUiState(focusTab = FURIGANA_TAB_UI_STATE, enableInitialHalfHeightSheet =
          enableInitialHalfHeightSheet) {

      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): FuriganaTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

      companion object {
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): FuriganaTabUiState = FuriganaTabUiState(enableInitialHalfHeightSheet)

        // Builds the state from "m" after the id "d" has chosen this class.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): FuriganaTabUiState = FuriganaTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Dynamic QR code tab state. It is the last entry in the id table, with id "o", and it carries
    // only the sheet flag.
    data class DynamicQrCodesTabUiState private constructor(
      @get:JsonProperty("m")
      override val enableInitialHalfHeightSheet: Boolean?
    ) : SearchUiState(
        focusTab = DYNAMIC_QR_CODES_TAB_UI_STATE,
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    ) {

      /**
       * Returns a new value whose only possible difference is the sheet flag.
       */
      fun copySafe(
        enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
      ): DynamicQrCodesTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet)

      companion object {
        operator fun invoke(
          enableInitialHalfHeightSheet: Boolean? = null
        ): DynamicQrCodesTabUiState = DynamicQrCodesTabUiState(enableInitialHalfHeightSheet)

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
        ): DynamicQrCodesTabUiState = DynamicQrCodesTabUiState(enableInitialHalfHeightSheet)
      }
    }

    // Holds one constant per subclass, in the same order as the id table, and each subclass passes
    // a different one. focusTab is never written to JSON, so renaming or reordering these
    // constants leaves the JSON produced by these annotations unchanged.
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
