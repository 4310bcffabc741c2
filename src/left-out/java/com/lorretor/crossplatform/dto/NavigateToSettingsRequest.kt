package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Same wire layout as the other navigation requests: "A" is path, "B" is the optional target.
 */
data class NavigateToSettingsRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToSettingsRequest = copy(path, target)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToSettingsRequest = NavigateToSettingsRequest(
        path,
        target
    )

    // Target defaults to null here, yet fromJson takes it explicitly.
    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToSettingsRequest = NavigateToSettingsRequest(
        path,
        target
    )
  }
}
