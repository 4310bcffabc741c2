package com.lorretor.design.frontend.ui.editor.search.dto

import com.lorretor.services.app.deeplink.AppDeepLinkOptionsProto.AppDeepLinkOptions
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME

/**
 * The JSON property "A?" holds the subtype name, so each subtype name listed below must stay
 * unique and unchanged, or data already written will no longer deserialize to the same tab. "A?"
 * must also differ from every field key used by a subtype.
 */
@JsonTypeInfo(use = NAME, include = PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
    Type(value = AppsTabUiState::class, name = "N"),
    Type(value = AssistantTabUiState::class, name = "n"),
    Type(value = TemplatesTabUiState::class, name = "A"),
    Type(value = DesignTabUiState::class, name = "O"),
    Type(value = MediaTabUiState::class, name = "B"),
    Type(value = PhotosTabUiState::class, name = "C"),
    Type(value = ContentTabUiState::class, name = "D"),
    Type(value = TextTabUiState::class, name = "E"),
    Type(value = AudioTabUiState::class, name = "F"),
    Type(value = StylesTabUiState::class, name = "G"),
    Type(value = UploadsTabUiState::class, name = "H"),
    Type(value = VideosTabUiState::class, name = "I"),
    Type(value = BackgroundsTabUiState::class, name = "J"),
    Type(value = ChartsTabUiState::class, name = "K"),
    Type(value = ElementsTabUiState::class, name = "L"),
    Type(value = Reserved13TabUiState::class, name = "M"),
    Type(value = DrawTabUiState::class, name = "P"),
    Type(value = ToolsTabUiState::class, name = "e"),
    Type(value = TranslateTabUiState::class, name ="Q"),
    Type(value = FuriganaTabUiState::class, name ="d"),
    Type(value = BrandTabUiState::class, name = "R"),
    Type(value = MediaGeneratorTabUiState::class, name = "V"),
    Type(value = CaptionsTabUiState::class, name = "W"),
    Type(value = DataAutofillTabUiState::class, name = "b"),
    Type(value = TextToSpeechTabUiState::class, name = "h"),
    Type(value = SmartDesignTabUiState::class, name = "i"),
    Type(value = RealEstateTabUiState::class, name = "j"),
    Type(value = DynamicQrCodesTabUiState::class, name = "o")
  ]
)
/**
 * focusTab is set by each subtype and is left out of JSON, so it comes back from the type name on
 * read, not from the payload. enableInitialHalfHeightSheet is open so subtypes can override it and
 * put their own JSON key on the getter.
 */
sealed class SearchUiState(
  @field:JsonIgnore val focusTab: FocusTab,
  open val enableInitialHalfHeightSheet: Boolean?
) {

  // The constructor is private and @ConsistentCopyVisibility keeps the generated copy just as
  // private. New instances therefore come only from invoke, fromJson or copySafe.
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
      // Jackson builds instances through this factory because the constructor is private. Its
      // @JsonProperty keys must match the getter keys above, or a value written under one key will
      // not be read back into the same field. A key absent from the JSON arrives as null.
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

      // Lets callers write AppsTabUiState(...) even with the constructor private. Every field
      // defaults to null, so AppsTabUiState() is a valid empty state.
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

  // Only the half-height sheet flag is carried. Construction follows the same private-constructor
  // rules as AppsTabUiState.
  @ConsistentCopyVisibility
  data class AssistantTabUiState private constructor(
    @get:JsonProperty("m") override val enableInitialHalfHeightSheet: Boolean?
  ) : SearchUiState(
    focusTab = FocusTab.ASSISTANT_TAB_UI_STATE,
    enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
  ) {
    fun copySafe(
      enableInitialHalfHeightSheet: Boolean? = this.enableInitialHalfHeightSheet
    ): AssistantTabUiState = copy(
      enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
    )

    companion object {
      // Reads key "m", the same key its getter writes. A missing key gives null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("m") enableInitialHalfHeightSheet: Boolean?
      ): AssistantTabUiState = AssistantTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
      )

      // With no argument this builds a state whose flag is null.
      operator fun invoke(
        enableInitialHalfHeightSheet: Boolean? = null
      ): AssistantTabUiState = AssistantTabUiState(
        enableInitialHalfHeightSheet = enableInitialHalfHeightSheet
      )
    }
  }

}
