package com.lorretor.design.frontend.ui.editor.media_upload.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor keeps copy private too, so instances come only from invoke, fromJson or
 * copySafe.
 */
@ConsistentCopyVisibility
data class `MediaUploadUiStateProto$MediaUploadUiState` private constructor(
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
  val onboardingVariant: `MediaUploadUiStateProto$OnboardingVariant`?
) {

fun copySafe(mediaId:String? = this.mediaId, anonToken:String? = this.anonToken, onboardingVariant:`MediaUploadUiStateProto$OnboardingVariant`? = this.onboardingVariant): `MediaUploadUiStateProto$MediaUploadUiState` = copy(mediaId, anonToken,
        onboardingVariant)

  // Reports the short type name rather than the full class name.
  override fun toString(): String =
      "MediaUploadUiState(mediaId=$mediaId, anonToken=$anonToken, onboardingVariant=$onboardingVariant)"

  /**
   * JSON keys are single letters and skip "C", so renaming a property must keep its JsonProperty
   * letter.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") mediaId: String?,
      @JsonProperty("B") anonToken: String?,
      @JsonProperty("D") onboardingVariant: `MediaUploadUiStateProto$OnboardingVariant`?
    ): `MediaUploadUiStateProto$MediaUploadUiState` =
        `MediaUploadUiStateProto$MediaUploadUiState`(mediaId, anonToken, onboardingVariant)

    /**
     * Every field defaults to null, so invoke() with no arguments builds an empty state.
     */
    operator fun invoke(
      mediaId: String? = null,
      anonToken: String? = null,
      onboardingVariant: `MediaUploadUiStateProto$OnboardingVariant`? = null
    ): `MediaUploadUiStateProto$MediaUploadUiState` =
        `MediaUploadUiStateProto$MediaUploadUiState`(mediaId, anonToken, onboardingVariant)
  }
}
