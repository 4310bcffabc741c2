package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keeps copy() as private as the constructor; create through fromJson, invoke or copySafe instead.
 */
@ConsistentCopyVisibility
data class `BaseNavigationProto$NavigateToLoggedInHelpRequest` private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: `BaseNavigationProto$NavigationTarget`?
) {
  /**
   * Public copy; unspecified fields are kept, and target can be set to null on purpose.
   */
  fun copySafe(
    path: String = this.path,
    target: `BaseNavigationProto$NavigationTarget`? = this.target
  ): `BaseNavigationProto$NavigateToLoggedInHelpRequest` = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToLoggedInHelpRequest(path=$path, target=$target)"

  companion object {
    /**
     * Jackson entry point: "A" becomes path, "B" becomes target; path must be present and non-null
     * or deserialization fails.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: `BaseNavigationProto$NavigationTarget`?
    ): `BaseNavigationProto$NavigateToLoggedInHelpRequest` =
        `BaseNavigationProto$NavigateToLoggedInHelpRequest`(
        path = path,
        target = target)

    /**
     * Called like a constructor; target stays null when omitted.
     */
    operator fun invoke(path: String, target: `BaseNavigationProto$NavigationTarget`? = null):
        `BaseNavigationProto$NavigateToLoggedInHelpRequest` =
        `BaseNavigationProto$NavigateToLoggedInHelpRequest`(path = path, target = target)
  }
}
