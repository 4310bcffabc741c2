package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor makes copy() private as well; instances come from fromJson, invoke or
 * copySafe.
 */
@ConsistentCopyVisibility
data class `BaseNavigationProto$NavigateToInvoiceRequest` private constructor(
  @get:JsonProperty("A")
  val path: String,
  @get:JsonProperty("B")
  val target: `BaseNavigationProto$NavigationTarget`?
) {
  /**
   * Public copy; omitted arguments keep their current values and target may be cleared to null.
   */
  fun copySafe(
    path: String = this.path,
    target: `BaseNavigationProto$NavigationTarget`? = this.target
  ): `BaseNavigationProto$NavigateToInvoiceRequest` = copy(
      path = path, target = target)

  // Reports the short message name rather than the JVM class name
  override fun toString(): String = "NavigateToInvoiceRequest(path=$path, target=$target)"

  companion object {
    /**
     * Jackson reads path from "A" and target from "B"; path is non-null, so a missing "A" makes
     * deserialization fail.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") path: String,
      @JsonProperty("B") target: `BaseNavigationProto$NavigationTarget`?
    ): `BaseNavigationProto$NavigateToInvoiceRequest` = `BaseNavigationProto$NavigateToInvoiceRequest`(
        path = path, target = target)

    /**
     * Constructor-style factory; target is null unless given.
     */
    operator fun invoke(path: String, target: `BaseNavigationProto$NavigationTarget`? = null):
        `BaseNavigationProto$NavigateToInvoiceRequest` =
        `BaseNavigationProto$NavigateToInvoiceRequest`(path = path, target = target)
  }
}
