/*
 * Maps the two codes a pending-login lookup can fail with to the wire strings "A" and "B",
 * serializing through value and parsing through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class GetPendingSsoLoginErrorCode {
  UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
  NOT_FOUND,
  ;

  @get:JsonValue
  val `value`: String
    get() = when(this) {
      UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR -> "A"
      NOT_FOUND -> "B"
    }

  companion object {
    /**
     * Any unlisted string throws IllegalArgumentException, so deserialization of the enclosing
     * response fails rather than mapping to a fallback code.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): GetPendingSsoLoginErrorCode = when(value) {
      "A" -> UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR
      "B" -> NOT_FOUND
      
      else -> throw IllegalArgumentException("unknown GetPendingSsoLoginErrorCode value: $value")
    }
  }
}
