/*
 * Writes the redirect method as a code rather than its name, so JSON carries "B" for GET and "C"
 * for POST.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ThreeDSecureRedirectHttpMethod {
  GET,
  POST;

  @JsonValue
  fun getValue(): String = when (this) {
    GET -> "B"
    POST -> "C"
  }

  /**
   * fromValue("GET") throws IllegalArgumentException, because only the codes are accepted.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ThreeDSecureRedirectHttpMethod = when (value) {
      "B" -> GET
      "C" -> POST
      else -> throw IllegalArgumentException("unknown ThreeDSecureRedirectHttpMethod value: $value")
    }
  }
}
