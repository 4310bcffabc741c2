/*
 * Maps the two cancel-failure codes to and from one-letter wire strings, so Jackson writes "A" or
 * "B" instead of the constant name and reads them back through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CancelPendingSsoLoginErrorCode {
  UNKNOWN_CANCEL_PENDING_SSO_LOGIN_ERROR,
  NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR,
  ;

  /**
   * JsonValue on this getter makes Jackson serialize each constant as the string chosen here.
   */
  @get:JsonValue
  val `value`: String
    get() = when(this) {
      UNKNOWN_CANCEL_PENDING_SSO_LOGIN_ERROR -> "A"
      NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR -> "B"
    }

  companion object {
    /**
     * Matching is exact and case-sensitive; any string other than "A" or "B" throws
     * IllegalArgumentException instead of falling back to a default.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): CancelPendingSsoLoginErrorCode = when(value) {
      "A" -> UNKNOWN_CANCEL_PENDING_SSO_LOGIN_ERROR
      "B" -> NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR
      
      else -> throw IllegalArgumentException("unknown CancelPendingSsoLoginErrorCode value: $value")
    }
  }
}
