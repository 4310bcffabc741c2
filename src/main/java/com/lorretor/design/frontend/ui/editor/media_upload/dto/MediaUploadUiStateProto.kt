/*
 * Maps an upload state and its onboarding variant to and from JSON with Jackson, using short
 * single-letter keys. Private constructors leave two ways in. Jackson builds values through each
 * companion's @JsonCreator fromJson, while Kotlin callers use the companion invoke, and copySafe
 * stands in for copy. The state nests an OnboardingVariant, which is written with a type property
 * that names its subtype. The photo editor subtype in turn nests a
 * PhotoEditorOnboardingSubVariant, which is written as its one-letter code.
 */
package com.lorretor.design.frontend.ui.editor.media_upload.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class MediaUploadUiStateProto {
@ConsistentCopyVisibility
data class MediaUploadUiState private constructor(
  /**
   * Optional media ID.
   */
  @get:JsonProperty("A")
  val mediaId: String?,
  /**
   * Optional anon token.
   */
  @get:JsonProperty("B")
  val anonToken: String?,
  /**
   * The onboarding variant attached to the upload.
   */
  @get:JsonProperty("D")
  val onboardingVariant: OnboardingVariant?
) {

fun copySafe(mediaId:String? = this.mediaId, anonToken:String? = this.anonToken, onboardingVariant:OnboardingVariant? = this.onboardingVariant): MediaUploadUiState = copy(mediaId, anonToken,
        onboardingVariant)

  // Reports the short type name rather than the full class name.
  override fun toString(): String =
      "MediaUploadUiState(mediaId=$mediaId, anonToken=$anonToken, onboardingVariant=$onboardingVariant)"

  companion object {
    /**
     * Every parameter is nullable, so Jackson passes null for any of the three keys that is absent
     * from the input.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") mediaId: String?,
      @JsonProperty("B") anonToken: String?,
      @JsonProperty("D") onboardingVariant: OnboardingVariant?
    ): MediaUploadUiState =
        MediaUploadUiState(mediaId, anonToken, onboardingVariant)

    /**
     * Gives call sites constructor syntax with every field defaulting to null, so
     * MediaUploadUiState() is an empty state.
     */
    operator fun invoke(
      mediaId: String? = null,
      anonToken: String? = null,
      onboardingVariant: OnboardingVariant? = null
    ): MediaUploadUiState =
        MediaUploadUiState(mediaId, anonToken, onboardingVariant)
  }
}
@JsonSubTypes(JsonSubTypes.Type(value = OnboardingVariant.PhotoEditorOnboardingVariant::class, name = "A"), JsonSubTypes.Type(value = OnboardingVariant.BackgroundRemoverOnboardingVariant::class,
    name = "D"), JsonSubTypes.Type(value = OnboardingVariant.ResumeOnboardingVariant::class, name = "E"), JsonSubTypes.Type(value = OnboardingVariant.LogoOnboardingVariant::class, name =
    "F"))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class OnboardingVariant(
  @JsonIgnore
  val `variant`: Variant
) {

  enum class Variant {
    PHOTO_EDITOR_ONBOARDING_VARIANT,
    BACKGROUND_REMOVER_ONBOARDING_VARIANT,
    RESUME_ONBOARDING_VARIANT,
    LOGO_ONBOARDING_VARIANT
  }

    @ConsistentCopyVisibility
    data class PhotoEditorOnboardingVariant private constructor(
      @get:JsonProperty("A")
      val `subVariant`: PhotoEditorOnboardingSubVariant
    ) : OnboardingVariant(Variant.PHOTO_EDITOR_ONBOARDING_VARIANT) {

      fun copySafe(subVariant:PhotoEditorOnboardingSubVariant = this.subVariant): PhotoEditorOnboardingVariant = copy(subVariant)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") subVariant: PhotoEditorOnboardingSubVariant
        ): PhotoEditorOnboardingVariant = PhotoEditorOnboardingVariant(subVariant)

        operator fun invoke(
          subVariant: PhotoEditorOnboardingSubVariant
        ): PhotoEditorOnboardingVariant = PhotoEditorOnboardingVariant(subVariant)
      }
    }

    object BackgroundRemoverOnboardingVariant :
        OnboardingVariant(Variant.BACKGROUND_REMOVER_ONBOARDING_VARIANT)

    object ResumeOnboardingVariant :
        OnboardingVariant(Variant.RESUME_ONBOARDING_VARIANT)

    object LogoOnboardingVariant :
        OnboardingVariant(Variant.LOGO_ONBOARDING_VARIANT)
}
/**
 * Describes the photo editor onboarding flow subvariants.
 */
enum class PhotoEditorOnboardingSubVariant(private val `value`: String) {
  DEFAULT("B"),
  PHOTO_BLUR("C"),
  PHOTO_ADD_TEXT("D"),
  PHOTO_FLIP("E"),
  PHOTO_CROP("F");

  /**
   * getValue supplies the JSON form, so each constant is written as its letter code rather than
   * its name.
   */
  @JsonValue
  fun `getValue`(): String = this.value

companion object {
  /**
   * Inverts getValue: "C" gives PHOTO_BLUR, and any code outside B to F throws
   * IllegalArgumentException, which fails the enclosing JSON read.
   */
  @JvmStatic
  @JsonCreator
  fun fromValue(`value`: String): PhotoEditorOnboardingSubVariant = when(`value`) {
        "B" -> DEFAULT
        "C" -> PHOTO_BLUR
        "D" -> PHOTO_ADD_TEXT
        "E" -> PHOTO_FLIP
        "F" -> PHOTO_CROP
        else -> throw IllegalArgumentException("unknown PhotoEditorOnboardingSubVariant value: $value")
      }
}
}
}
