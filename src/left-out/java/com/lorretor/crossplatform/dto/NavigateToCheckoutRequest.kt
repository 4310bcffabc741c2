package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigationTarget
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys "A" and "B" are the wire format; the private constructor forces creation through fromJson
 * or invoke.
 */
data class NavigateToCheckoutRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(path: String = this.path, target: NavigationTarget? = this.target): NavigateToCheckoutRequest =
      copy(path = path, target = target)

  companion object {
    // Jackson builds instances here; a missing "B" gives a null target, while "A" must be present.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToCheckoutRequest {
      return NavigateToCheckoutRequest(path, target)
    }

    operator fun invoke(
      path: String,
      target: NavigationTarget? = null
    ): NavigateToCheckoutRequest {
      return NavigateToCheckoutRequest(path, target)
    }
  }
}
