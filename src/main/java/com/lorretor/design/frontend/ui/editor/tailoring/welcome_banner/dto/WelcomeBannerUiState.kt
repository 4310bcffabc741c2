package com.lorretor.design.frontend.ui.editor.tailoring.welcome_banner.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private; build through fromJson or invoke, and change through copySafe.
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

    // Unlike the toast state, there is no default, so every banner state names a variant.
    operator fun invoke(
      welcomeBannerVariant: WelcomeBannerVariant,
    ): WelcomeBannerUiState = WelcomeBannerUiState(welcomeBannerVariant = welcomeBannerVariant)
  }
}
