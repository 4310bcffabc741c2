package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.BaseNavigationProto.NavigationTarget
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized with single-letter JSON keys, so renaming a property is safe but changing a key
 * breaks the wire format.
 */
data class NavigateToCartRequest private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: NavigationTarget?
) {
  fun copySafe(path: String = this.path, target: NavigationTarget? = this.target): NavigateToCartRequest =
      copy(path = path, target = target)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: NavigationTarget?
    ): NavigateToCartRequest {
      return NavigateToCartRequest(path, target)
    }

    // Lets callers write NavigateToCartRequest(path) with the private constructor, target
    // defaulting to null.
    operator fun invoke(
      path: String,
      target: NavigationTarget? = null
    ): NavigateToCartRequest {
      return NavigateToCartRequest(path, target)
    }
  }
}
