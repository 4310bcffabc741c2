package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * copy() shares the private constructor's visibility; use fromJson, invoke or copySafe to build
 * one.
 */
@ConsistentCopyVisibility
data class `BaseNavigationProto$NavigateToLoggedInLoginRequest` private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: `BaseNavigationProto$NavigationTarget`?
) {
  /**
   * Public copy; fields not passed keep their values, and target may be cleared to null.
   */
  fun copySafe(
    path: String = this.path,
    target: `BaseNavigationProto$NavigationTarget`? = this.target
  ): `BaseNavigationProto$NavigateToLoggedInLoginRequest` = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToLoggedInLoginRequest(path=$path, target=$target)"

  companion object {
    /**
     * Jackson maps "A" to path and "B" to target; since path is non-null, a missing or null "A"
     * fails deserialization.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: `BaseNavigationProto$NavigationTarget`?
    ): `BaseNavigationProto$NavigateToLoggedInLoginRequest` =
        `BaseNavigationProto$NavigateToLoggedInLoginRequest`(
        path = path,
        target = target)

    /**
     * Constructor-like factory with target defaulting to null.
     */
    operator fun invoke(path: String, target: `BaseNavigationProto$NavigationTarget`? = null):
        `BaseNavigationProto$NavigateToLoggedInLoginRequest` =
        `BaseNavigationProto$NavigateToLoggedInLoginRequest`(path = path, target = target)
  }
}
