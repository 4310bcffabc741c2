package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Path is serialized under "A" and the nullable target under "B"; both keys must stay in step with
 * fromJson.
 */
data class NavigateToLoggedOutLoginRequest private constructor(
  @get:JsonProperty("A") val path: String,
  @get:JsonProperty("B") val target: BaseNavigationProto.NavigationTarget?
) {
  fun copySafe(
    path: String = this.path,
    target: BaseNavigationProto.NavigationTarget? = this.target
  ): NavigateToLoggedOutLoginRequest = copy(path, target)

  /**
   * fromJson is Jackson's entry point; invoke lets Kotlin callers write
   * NavigateToLoggedOutLoginRequest(path) with target defaulting to null.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: BaseNavigationProto.NavigationTarget?
    ): NavigateToLoggedOutLoginRequest = NavigateToLoggedOutLoginRequest(
        path,
        target
    )

    operator fun invoke(
      path: String,
      target: BaseNavigationProto.NavigationTarget? = null
    ): NavigateToLoggedOutLoginRequest = NavigateToLoggedOutLoginRequest(
        path,
        target
    )
  }
}
