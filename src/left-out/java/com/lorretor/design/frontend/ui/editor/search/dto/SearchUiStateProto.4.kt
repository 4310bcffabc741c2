package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the "A?" property, not by any field name. Its value must match a name
 * listed below, and an unknown name fails deserialization. A tab's own fields also use short keys
 * such as "A", so this discriminator key must stay different from every field key.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * Each name is part of the wire format and must be unique. Renaming one breaks reading JSON that
 * was already stored or sent under the old name.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = AssistantTabUiState::class, name = "n"),
  JsonSubTypes.Type(value = TemplatesTabUiState::class, name = "A"),
  JsonSubTypes.Type(value = DesignTabUiState::class, name = "O"),
  JsonSubTypes.Type(value = MediaTabUiState::class, name = "B"),
  JsonSubTypes.Type(value = PhotosTabUiState::class, name = "C"),
  JsonSubTypes.Type(value = ContentTabUiState::class, name = "D"),
  JsonSubTypes.Type(value = TextTabUiState::class, name = "E"),
  JsonSubTypes.Type(value = AudioTabUiState::class, name = "F"),
  JsonSubTypes.Type(value = StylesTabUiState::class, name = "G"),
  JsonSubTypes.Type(value = UploadsTabUiState::class, name = "H"),
  JsonSubTypes.Type(value = VideosTabUiState::class, name = "I"),
  JsonSubTypes.Type(value = BackgroundsTabUiState::class, name = "J"),
  JsonSubTypes.Type(value = ChartsTabUiState::class, name = "K"),
  JsonSubTypes.Type(value = AppsTabUiState::class, name = "N"),
  JsonSubTypes.Type(value = ElementsTabUiState::class, name = "L"),
  JsonSubTypes.Type(value = DrawTabUiState::class, name = "P"),
  JsonSubTypes.Type(value = ToolsTabUiState::class, name = "e"),
  JsonSubTypes.Type(value = TranslateTabUiState::class, name = "Q"),
  JsonSubTypes.Type(value = FuriganaTabUiState::class, name = "d"),
  JsonSubTypes.Type(value = BrandTabUiState::class, name = "R"),
  JsonSubTypes.Type(value = MediaGeneratorTabUiState::class, name = "V"),
  JsonSubTypes.Type(value = Reserved13TabUiState::class, name = "M"),
  JsonSubTypes.Type(value = CaptionsTabUiState::class, name = "W"),
  JsonSubTypes.Type(value = DataAutofillTabUiState::class, name = "b"),
  JsonSubTypes.Type(value = TextToSpeechTabUiState::class, name = "h"),
  JsonSubTypes.Type(value = SmartDesignTabUiState::class, name = "i"),
  JsonSubTypes.Type(value = RealEstateTabUiState::class, name = "j"),
  JsonSubTypes.Type(value = DynamicQrCodesTabUiState::class, name = "o")
)
/**
 * focusTab is fixed by each subclass and is never read from JSON. The "A?" type name alone decides
 * which tab, and so which focusTab, comes back.
 */
sealed class SearchUiState constructor(
  val focusTab: FocusTab,
  open val enableInitialHalfHeightSheet: Boolean?
) {
  // The constructor is private and copy keeps that visibility. Instances therefore come only from
  // fromJson, invoke or copySafe.
  @ConsistentCopyVisibility
  data class MediaTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val queryTerm: String?
  ) : SearchUiState(FocusTab.MEDIA_TAB_UI_STATE, enableInitialHalfHeightSheet) {
    /**
     * This goes through the generated copy, so the focusTab the subclass fixes is kept.
     */
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      queryTerm: String? = this.queryTerm
    ): MediaTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        queryTerm = queryTerm)

    companion object {
      // Jackson calls this factory. A missing key arrives as null, so an empty object gives an
      // instance with every field null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value="m")
        enableInitialHalfHeightSheet: Boolean?,
        @JsonProperty(value="A")
        queryTerm: String?
      ): MediaTabUiState = MediaTabUiState(enableInitialHalfHeightSheet, queryTerm)

      // With no arguments, every field is null. This matches what fromJson builds from an object
      // holding only the type key.
      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        queryTerm: String? = null
      ): MediaTabUiState = MediaTabUiState(enableInitialHalfHeightSheet, queryTerm)
    }
  }

  @ConsistentCopyVisibility
  data class PhotosTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val queryTerm: String?
  ) : SearchUiState(FocusTab.PHOTOS_TAB_UI_STATE, enableInitialHalfHeightSheet) {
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

  // Here "A" holds promptBlobKey, not queryTerm. Field keys are only unique within one subtype.
  @ConsistentCopyVisibility
  data class MediaGeneratorTabUiState private constructor(
    @get:JsonProperty(value="m")
    override val enableInitialHalfHeightSheet: Boolean?,
    @get:JsonProperty(value="A")
    val promptBlobKey: String?,
    @get:JsonProperty(value="B")
    val aiGenerationTab: AiGenerationTab?
  ) : SearchUiState(FocusTab.MEDIA_GENERATOR_TAB_UI_STATE, enableInitialHalfHeightSheet) {
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet,
      promptBlobKey: String? = this.promptBlobKey,
      aiGenerationTab: AiGenerationTab? = this.aiGenerationTab
    ): MediaGeneratorTabUiState = copy(enableInitialHalfHeightSheet = enableInitialHalfHeightSheet,
        promptBlobKey = promptBlobKey, aiGenerationTab = aiGenerationTab)

    companion object {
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

      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null,
        promptBlobKey: String? = null,
        aiGenerationTab: AiGenerationTab? = null
      ): MediaGeneratorTabUiState = MediaGeneratorTabUiState(enableInitialHalfHeightSheet,
          promptBlobKey, aiGenerationTab)
    }
  }

  companion object
}
