package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire form is the one-letter code; fromValue must stay in step with these codes.
 */
enum class LtiVersion(@get:JsonValue val value: String) {
  LTI_V1_1("A"),
  LTI_V1_3("B");

  companion object {
    /**
     * Unknown codes throw IllegalArgumentException rather than falling back, so adding a version
     * needs both sides updated.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): LtiVersion = when(value) {
      "A" -> LTI_V1_1
      "B" -> LTI_V1_3
      else -> throw IllegalArgumentException("unknown LtiVersion value: ${value}")
    }
  }
}
