package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * No constant uses "A"; codes are matched exactly, so reusing or shifting a letter changes how
 * existing data decodes.
 */
enum class ManagedUserReason(@get:JsonValue val value: String) {
  AUTO_DOMAIN_VERIFIED("B"),
  AUTO_UNRESTRICTED_DOMAIN_CAPTURE("C"),
  DOMAIN_CAPTURE_CONSENT("D");

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): ManagedUserReason = when(value) {
      "B" -> AUTO_DOMAIN_VERIFIED
      "C" -> AUTO_UNRESTRICTED_DOMAIN_CAPTURE
      "D" -> DOMAIN_CAPTURE_CONSENT
      else -> throw IllegalArgumentException("unknown ManagedUserReason value: ${value}")
    }
  }
}
