package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AgeRating {
  GENERAL,
  PARENTAL_GUIDANCE,
  GENERAL_5PLUS,
  PARENTAL_GUIDANCE_13PLUS,
  MATURE_15PLUS;

  /**
   * Serialized as the single-letter code, not the enum name; fromValue must stay its exact
   * inverse, and any other string throws.
   */
  @get:JsonValue
  val  value: String
    get() = when (this) {
      GENERAL -> "A"
      PARENTAL_GUIDANCE -> "B"
      GENERAL_5PLUS -> "C"
      PARENTAL_GUIDANCE_13PLUS -> "D"
      MATURE_15PLUS -> "E"
    }

  companion object {

    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): AgeRating = when (value) {
      "A" -> GENERAL
      "B" -> PARENTAL_GUIDANCE
      "C" -> GENERAL_5PLUS
      "D" -> PARENTAL_GUIDANCE_13PLUS
      "E" -> MATURE_15PLUS
      else -> throw IllegalArgumentException("unknown AgeRating value: $value")
    }
  }
}
