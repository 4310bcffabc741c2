/*
 * Holds the UI state for the post-upgrade welcome screen (confetti, welcome toast and toast
 * variant) as Jackson-serialised objects with one-letter JSON keys. The toast variant enum is
 * written as a letter code and read back through fromValue. The state class can only be built
 * through its companion: invoke for code, with everything off by default, and fromJson for
 * Jackson. Changes go through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.post_upgrade_welcome.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonProperty

class PostUpgradeWelcomeUiStateProto {
enum class PostUpgradeWelcomeToastVariant {
  UPGRADE_AND_SHARE_DESIGN,

  AI_PASS_PURCHASED,

  UNGATED_TRIAL_EXTEND;

  /**
   * Written letter codes must match the ones fromValue accepts so values survive a round trip,
   * e.g. AI_PASS_PURCHASED writes "D" and "D" reads back as AI_PASS_PURCHASED.
   */
  @JsonValue
  fun getValue(): String =
    when (this) {
      UPGRADE_AND_SHARE_DESIGN -> "C"
      AI_PASS_PURCHASED -> "D"
      UNGATED_TRIAL_EXTEND -> "E"
    }

  companion object {
    /**
     * Any unlisted string throws IllegalArgumentException, so deserialising an unknown code fails
     * instead of falling back to a default.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): PostUpgradeWelcomeToastVariant =
      when (value) {
        "C" -> UPGRADE_AND_SHARE_DESIGN
        "D" -> AI_PASS_PURCHASED
        "E" -> UNGATED_TRIAL_EXTEND
        else -> throw IllegalArgumentException("unknown PostUpgradeWelcomeToastVariant value: $value")
      }
  }
}
@ConsistentCopyVisibility
data class PostUpgradeWelcomeUiState private constructor(
  /** A: enable confetti animation */
  @get:JsonProperty("A") val enableConfetti: Boolean,
  /** B: show welcome toast */
  @get:JsonProperty("B") val showWelcomeToast: Boolean,
  /** D: variant of post upgrade welcome toast */
  @get:JsonProperty("D") val variant: PostUpgradeWelcomeToastVariant?,
) {
  fun copySafe(
    enableConfetti: Boolean = this.enableConfetti,
    showWelcomeToast: Boolean = this.showWelcomeToast,
    variant: PostUpgradeWelcomeToastVariant? = this.variant,
  ): PostUpgradeWelcomeUiState =
    copy(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)

  companion object {
    // Jackson uses this creator with keys "A", "B" and "D"; "D" may be null, leaving no variant.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") enableConfetti: Boolean,
      @JsonProperty("B") showWelcomeToast: Boolean,
      @JsonProperty("D") variant: PostUpgradeWelcomeToastVariant?,
    ): PostUpgradeWelcomeUiState =
      PostUpgradeWelcomeUiState(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)

    // Calling PostUpgradeWelcomeUiState() gives no confetti, no toast and a null variant.
    operator fun invoke(
      enableConfetti: Boolean = false,
      showWelcomeToast: Boolean = false,
      variant: PostUpgradeWelcomeToastVariant? = null,
    ): PostUpgradeWelcomeUiState =
      PostUpgradeWelcomeUiState(enableConfetti = enableConfetti, showWelcomeToast = showWelcomeToast, variant = variant)
  }
}
}
