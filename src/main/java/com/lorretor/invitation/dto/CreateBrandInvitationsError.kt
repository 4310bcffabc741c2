package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateBrandInvitationsError {
  CAPACITY,
  INVALID_DOMAIN,
  EMAIL_NOT_FOUND,
  CANNOT_ACCEPT_BRAND_INVITATION,
  INVALID_EMAIL,
  FAILED_SECURITY_CHECK,
  ;

  /**
   * Serialized as a one-letter code, not the constant name; renaming a constant is safe, changing
   * a code breaks clients that already hold it.
   */
  @get:JsonValue
  public val `value`: String
    get() = when(this) {
      CAPACITY -> "B"
      INVALID_DOMAIN -> "C"
      EMAIL_NOT_FOUND -> "D"
      CANNOT_ACCEPT_BRAND_INVITATION -> "E"
      INVALID_EMAIL -> "F"
      FAILED_SECURITY_CHECK -> "G"
    }

  public companion object {
    /**
     * Rejects any code outside B to G with IllegalArgumentException, so a new error needs a branch
     * here and above.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): CreateBrandInvitationsError = when(value) {
      "B" -> CAPACITY
      "C" -> INVALID_DOMAIN
      "D" -> EMAIL_NOT_FOUND
      "E" -> CANNOT_ACCEPT_BRAND_INVITATION
      "F" -> INVALID_EMAIL
      "G" -> FAILED_SECURITY_CHECK
      else -> throw IllegalArgumentException("unknown CreateBrandInvitationsError value: " + value)
    }
  }
}
