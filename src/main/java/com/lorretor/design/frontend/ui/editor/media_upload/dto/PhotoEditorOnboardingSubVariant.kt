package com.lorretor.design.frontend.ui.editor.media_upload.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Describes the photo editor onboarding flow subvariants.
 */
enum class `MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant`(private val `value`: String) {
  /**
   * Each constant serializes as its letter, not its name; a letter must stay the same once stored.
   */
  DEFAULT("B"),
  PHOTO_BLUR("C"),
  PHOTO_ADD_TEXT("D"),
  PHOTO_FLIP("E"),
  PHOTO_CROP("F");

  @JsonValue
  fun `getValue`(): String = this.value

/**
 * Must stay in step with the letters above; an unlisted letter throws IllegalArgumentException
 * instead of falling back to DEFAULT.
 */
companion object {
  @JvmStatic
  @JsonCreator
  fun fromValue(`value`: String): `MediaUploadUiStateProto$PhotoEditorOnboardingSubVariant` = when(`value`) {
        "B" -> DEFAULT
        "C" -> PHOTO_BLUR
        "D" -> PHOTO_ADD_TEXT
        "E" -> PHOTO_FLIP
        "F" -> PHOTO_CROP
        else -> throw IllegalArgumentException("unknown PhotoEditorOnboardingSubVariant value: $value")
      }
}
}
