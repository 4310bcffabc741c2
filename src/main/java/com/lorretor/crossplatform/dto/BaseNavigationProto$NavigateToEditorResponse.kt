package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Private constructor with consistent copy visibility keeps copy() private too, so instances come
 * only from fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `BaseNavigationProto$NavigateToEditorResponse` private constructor(
  @get:JsonProperty("A")
  val navigationWasBlocked: Boolean
) {
  fun copySafe(
    navigationWasBlocked: Boolean = this.navigationWasBlocked
  ): `BaseNavigationProto$NavigateToEditorResponse` = copy(
      navigationWasBlocked = navigationWasBlocked)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String =
      "NavigateToEditorResponse(navigationWasBlocked=$navigationWasBlocked)"

  companion object {
    /**
     * Jackson builds instances here, reading the flag from the JSON key "A".
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") navigationWasBlocked: Boolean):
        `BaseNavigationProto$NavigateToEditorResponse` = `BaseNavigationProto$NavigateToEditorResponse`(
      navigationWasBlocked = navigationWasBlocked)

    /**
     * Lets callers write NavigateToEditorResponse() as if calling a constructor; the flag defaults
     * to false.
     */
    operator fun invoke(
      navigationWasBlocked: Boolean = false
    ): `BaseNavigationProto$NavigateToEditorResponse` = `BaseNavigationProto$NavigateToEditorResponse`(
      navigationWasBlocked = navigationWasBlocked)
  }
}
