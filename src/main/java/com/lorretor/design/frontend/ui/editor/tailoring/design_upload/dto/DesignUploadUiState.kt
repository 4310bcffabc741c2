/*
 * Holds the design upload UI state, made up only of the onboarding variant, as an immutable value
 * that Jackson writes under key A. The variant enum is written as a one-letter code through value
 * and read back through fromValue, so those two when blocks must stay in step. Because the state's
 * constructor is private, it is built only through fromJson, invoke or copySafe.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.design_upload.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

object DesignUploadUiStateProto {
  enum class DesignUploadOnboardingVariant {
    CONVERTER, // "B" onboarding
    EDITING, // "C" onboarding
    CONVERTER_SPECIFIC_FORMAT; // "D" onboarding

    @get:JsonValue
    val value: String
      get() = when (this) {
          CONVERTER -> "B"
          EDITING -> "C"
          CONVERTER_SPECIFIC_FORMAT -> "D"
      }

    companion object {
        /**
         * Any code other than B, C or D, such as A, throws IllegalArgumentException, so reading a
         * state with an unknown variant fails instead of falling back to a default.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): DesignUploadOnboardingVariant = when (value) {
            "B" -> CONVERTER
            "C" -> EDITING
            "D" -> CONVERTER_SPECIFIC_FORMAT
            else -> throw IllegalArgumentException("unknown DesignUploadOnboardingVariant value: $value")
        }
    }
  }

  data class DesignUploadUiState private constructor(
    @get:JsonProperty("A")
    val onboardingVariant: DesignUploadOnboardingVariant
  ) {
    fun copySafe(
      onboardingVariant: DesignUploadOnboardingVariant = this.onboardingVariant
    ): DesignUploadUiState {
      return copy(onboardingVariant)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        onboardingVariant: DesignUploadOnboardingVariant
      ): DesignUploadUiState {
        return DesignUploadUiState(onboardingVariant)
      }

      /**
       * The variant has no default here, so every caller must choose one.
       */
      operator fun invoke(onboardingVariant: DesignUploadOnboardingVariant): DesignUploadUiState {
        return DesignUploadUiState(onboardingVariant)
      }
    }
  }
}
