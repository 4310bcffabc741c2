package com.lorretor.design.frontend.ui.editor.media_upload.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Subtype names are wire tags ("A", "D", "E", "F"); changing or reusing one breaks reading stored
 * JSON.
 */
@JsonSubTypes(JsonSubTypes.Type(value = `MediaUploadUiStateProto$OnboardingVariant`.PhotoEditorOnboardingVariant::class, name = "A"), JsonSubTypes.Type(value = `MediaUploadUiStateProto$OnboardingVariant`.BackgroundRemoverOnboardingVariant::class,
    name = "D"), JsonSubTypes.Type(value = `MediaUploadUiStateProto$OnboardingVariant`.ResumeOnboardingVariant::class, name = "E"), JsonSubTypes.Type(value = `MediaUploadUiStateProto$OnboardingVariant`.LogoOnboardingVariant::class, name =
    "F"))
/**
 * The type tag is written under the property "A?", kept apart from the "A" that
 * PhotoEditorOnboardingVariant uses for its subVariant.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class `MediaUploadUiStateProto$OnboardingVariant`(
  @JsonIgnore
  val `variant`: Variant
) {

  /**
   * Mirrors the subtypes for in-code branching; it is JsonIgnore'd, so it never reaches the JSON.
   */
  enum class Variant {
    PHOTO_EDITOR_ONBOARDING_VARIANT,
    BACKGROUND_REMOVER_ONBOARDING_VARIANT,
    RESUME_ONBOARDING_VARIANT,
    LOGO_ONBOARDING_VARIANT
  }

    /**
     * Only this variant carries data; a private constructor keeps copy private, so copySafe is the
     * public copy.
     */
    @ConsistentCopyVisibility
    data class PhotoEditorOnboardingVariant private constructor(
      @get:JsonProperty("A")
      val `subVariant`: `MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant`
    ) : `MediaUploadUiStateProto$OnboardingVariant`(Variant.PHOTO_EDITOR_ONBOARDING_VARIANT) {

      fun copySafe(subVariant:`MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant` = this.subVariant): PhotoEditorOnboardingVariant = copy(subVariant)

      /**
       * fromJson needs "A" present; a missing subVariant cannot be taken as null for a non-null
       * parameter.
       */
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") subVariant: `MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant`
        ): PhotoEditorOnboardingVariant = PhotoEditorOnboardingVariant(subVariant)

        operator fun invoke(
          subVariant: `MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant`
        ): PhotoEditorOnboardingVariant = PhotoEditorOnboardingVariant(subVariant)
      }
    }

    /**
     * Singleton variants carry no fields, so only their type tag is serialized.
     */
    object BackgroundRemoverOnboardingVariant :
        `MediaUploadUiStateProto$OnboardingVariant`(Variant.BACKGROUND_REMOVER_ONBOARDING_VARIANT)

    object ResumeOnboardingVariant :
        `MediaUploadUiStateProto$OnboardingVariant`(Variant.RESUME_ONBOARDING_VARIANT)

    object LogoOnboardingVariant :
        `MediaUploadUiStateProto$OnboardingVariant`(Variant.LOGO_ONBOARDING_VARIANT)
}
