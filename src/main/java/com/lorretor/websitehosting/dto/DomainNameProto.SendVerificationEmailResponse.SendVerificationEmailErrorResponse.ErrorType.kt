package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * One error kind, sent as "B".
 */
public enum class `DomainNameProto$SendVerificationEmailResponse$SendVerificationEmailErrorResponse$ErrorType` {
  /**
   * The email has already been verified
   */
  ALREADY_VERIFIED;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        ALREADY_VERIFIED -> "B"
    }

  public companion object {
    /**
     * Anything other than "B" throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$SendVerificationEmailResponse$SendVerificationEmailErrorResponse$ErrorType` = when (value) {
        "B" -> ALREADY_VERIFIED
        else -> throw IllegalArgumentException("unknown ErrorType value: $value")
    }
  }
}
