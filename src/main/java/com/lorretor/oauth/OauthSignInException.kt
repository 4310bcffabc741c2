/*
 * Runtime exception for OAuth sign-in failures that carries an OauthErrorType beside the usual
 * message and cause, and overrides equals, hashCode and toString.
 */
package com.lorretor.oauth

import app.signin.OauthErrorType

/**
 * Equality compares only the error type.
 */
class OauthSignInException(
  val type: OauthErrorType,
  message: String?,
  cause: Throwable?,
) : RuntimeException(message, cause) {
  override fun equals(other: Any?): Boolean {
    // Message and cause are ignored, so two failures of the same type compare equal.
    return other is OauthSignInException && type == other.type
  }

  override fun hashCode(): Int {
    // Hashing only the type keeps hashCode consistent with equals.
    return type.hashCode()
  }

  override fun toString(): String {
    return "OauthSignInException(type=$type, message=$message, cause=$cause)"
  }
}
