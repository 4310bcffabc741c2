package com.lorretor.design.frontend.ui.editor.tailoring.post_upgrade_welcome.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class PostUpgradeWelcomeUiState private constructor(
  /** A: enable confetti animation */
  @get:JsonProperty("A") val enableConfetti: Boolean,
  /** B: show welcome toast */
  @get:JsonProperty("B") val showWelcomeToast: Boolean,
  /** D: variant of post upgrade welcome toast */
  @get:JsonProperty("D") val variant: PostUpgradeWelcomeToastVariant?,
) {
  /**
   * Takes the place of the data-class copy, which the private constructor hides.
   */
  fun copySafe(
    enableConfetti: Boolean = this.enableConfetti,
    showWelcomeToast: Boolean = this.showWelcomeToast,
    variant: PostUpgradeWelcomeToastVariant? = this.variant,
  ): PostUpgradeWelcomeUiState =
    copy(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)

  /**
   * On input, each property is read by the same letter its getter writes under, so "D" holds
   * variant both ways.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") enableConfetti: Boolean,
      @JsonProperty("B") showWelcomeToast: Boolean,
      @JsonProperty("D") variant: PostUpgradeWelcomeToastVariant?,
    ): PostUpgradeWelcomeUiState =
      PostUpgradeWelcomeUiState(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)

    // A default state has no confetti, no toast and a null variant.
    operator fun invoke(
      enableConfetti: Boolean = false,
      showWelcomeToast: Boolean = false,
      variant: PostUpgradeWelcomeToastVariant? = null,
    ): PostUpgradeWelcomeUiState =
      PostUpgradeWelcomeUiState(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)
  }
}
