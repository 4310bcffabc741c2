package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so copy() is also private; build through fromJson, invoke or
 * copySafe.
 */
@ConsistentCopyVisibility
data class `BaseNavigationProto$NavigateToHomeRequest` private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: `BaseNavigationProto$NavigationTarget`?
) {
  /**
   * Public copy; target may be set to null explicitly, and omitted arguments keep current values.
   */
  fun copySafe(
    path: String = this.path,
    target: `BaseNavigationProto$NavigationTarget`? = this.target
  ): `BaseNavigationProto$NavigateToHomeRequest` = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToHomeRequest(path=$path, target=$target)"

  companion object {
    /**
     * Jackson maps key "A" to path and "B" to target; path is non-null, so a missing or null "A"
     * fails to deserialize.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: `BaseNavigationProto$NavigationTarget`?
    ): `BaseNavigationProto$NavigateToHomeRequest` = `BaseNavigationProto$NavigateToHomeRequest`(
        path = path, target = target)

    /**
     * target defaults to null when omitted.
     */
    operator fun invoke(path: String, target: `BaseNavigationProto$NavigationTarget`? = null):
        `BaseNavigationProto$NavigateToHomeRequest` =
        `BaseNavigationProto$NavigateToHomeRequest`(path = path, target = target)
  }
}
