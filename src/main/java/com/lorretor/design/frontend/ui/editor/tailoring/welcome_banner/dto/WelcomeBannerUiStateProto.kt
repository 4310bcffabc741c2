/*
 * Holds the welcome banner UI state, a single required banner variant, serialised by Jackson under
 * key "A". The variant enum is written as a letter code and parsed back by fromValue. The state
 * class is built through invoke or, by Jackson, through fromJson.
 */
package com.lorretor.design.frontend.ui.editor.tailoring.welcome_banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class WelcomeBannerUiStateProto {
/**
 * The constructor is private and copy is private too, so instances come only from invoke, fromJson
 * or copySafe. Unlike the post-upgrade state, the variant has no default and is never null.
 */
@ConsistentCopyVisibility
data class WelcomeBannerUiState private constructor(
  /** A: welcome banner variant */
  @get:JsonProperty("A") val welcomeBannerVariant: WelcomeBannerVariant,
) {
  fun copySafe(
    welcomeBannerVariant: WelcomeBannerVariant = this.welcomeBannerVariant,
  ): WelcomeBannerUiState =
    copy(welcomeBannerVariant = welcomeBannerVariant)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") welcomeBannerVariant: WelcomeBannerVariant,
    ): WelcomeBannerUiState = WelcomeBannerUiState(welcomeBannerVariant = welcomeBannerVariant)

    operator fun invoke(
      welcomeBannerVariant: WelcomeBannerVariant,
    ): WelcomeBannerUiState = WelcomeBannerUiState(welcomeBannerVariant = welcomeBannerVariant)
  }
}
enum class WelcomeBannerVariant {
  /** B: presentation variant */
  PRESENTATION,

  /** C: social media variant */
  SOCIAL_MEDIA,

  /** D: whiteboard variant */
  WHITEBOARD,

  /** E: video variant */
  VIDEO,

  /** F: print variant */
  PRINT;

  /**
   * Must stay the inverse of fromValue, e.g. VIDEO writes "E" and "E" parses back to VIDEO.
   */
  @JsonValue
  fun getValue(): String =
    when (this) {
      PRESENTATION -> "B"
      SOCIAL_MEDIA -> "C"
      WHITEBOARD -> "D"
      VIDEO -> "E"
      PRINT -> "F"
    }

  companion object {
    /**
     * Only "B" to "F" are accepted; any other string, including "A", throws
     * IllegalArgumentException and fails deserialisation.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): WelcomeBannerVariant =
      when (value) {
        "B" -> PRESENTATION
        "C" -> SOCIAL_MEDIA
        "D" -> WHITEBOARD
        "E" -> VIDEO
        "F" -> PRINT
        else -> throw IllegalArgumentException("unknown WelcomeBannerVariant value: $value")
      }
  }
}
}
