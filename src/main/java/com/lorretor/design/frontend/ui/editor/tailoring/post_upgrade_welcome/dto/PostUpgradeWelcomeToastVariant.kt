package com.lorretor.design.frontend.ui.editor.tailoring.post_upgrade_welcome.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PostUpgradeWelcomeToastVariant {
  UPGRADE_AND_SHARE_DESIGN,

  AI_PASS_PURCHASED,

  UNGATED_TRIAL_EXTEND;

  /**
   * The single-letter codes are the wire form; fromValue must map each one back to the same
   * constant, and a code no constant maps to throws.
   */
  @JsonValue
  fun getValue(): String =
    when (this) {
      UPGRADE_AND_SHARE_DESIGN -> "C"
      AI_PASS_PURCHASED -> "D"
      UNGATED_TRIAL_EXTEND -> "E"
    }

  companion object {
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
