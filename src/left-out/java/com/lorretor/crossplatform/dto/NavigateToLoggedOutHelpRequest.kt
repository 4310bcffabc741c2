package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized with one-letter JSON keys, "A" for path and "B" for target; renaming a property does
 * not change the wire format, but changing a key breaks decoding of existing payloads.
 */
data class NavigateToLoggedOutHelpRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  /**
   * Stands in for copy so callers can derive a changed request without reaching the private
   * constructor.
   */
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToLoggedOutHelpRequest = copy(path, target)

  companion object {
    // Jackson builds instances here because the constructor is private; the keys must match the
    // getter annotations.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToLoggedOutHelpRequest = NavigateToLoggedOutHelpRequest(path, target)

    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToLoggedOutHelpRequest = NavigateToLoggedOutHelpRequest(path, target)
  }
}
