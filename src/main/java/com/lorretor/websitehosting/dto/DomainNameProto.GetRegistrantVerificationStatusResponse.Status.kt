package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Verification statuses travel as "B" to "G" in declaration order.
 */
public enum class `DomainNameProto$GetRegistrantVerificationStatusResponse$Status` {
  /**
   * Reviewing
   */
  ADMIN_REVIEWING,

  /**
   * Pending
   */
  PENDING,

  /**
   * Suspended
   */
  SUSPENDED,

  /**
   * Verified
   */
  VERIFIED,

  /**
   * Verifying
   */
  VERIFYING,

  /**
   * Unverified
   */
  UNVERIFIED;

  /**
   * Changing a letter here without fromValue breaks reading back what was written.
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        ADMIN_REVIEWING -> "B"
        PENDING -> "C"
        SUSPENDED -> "D"
        VERIFIED -> "E"
        VERIFYING -> "F"
        UNVERIFIED -> "G"
    }

  public companion object {
    /**
     * The error text says "Status" only, so it does not show which enum rejected the value.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$GetRegistrantVerificationStatusResponse$Status` = when (value) {
        "B" -> ADMIN_REVIEWING
        "C" -> PENDING
        "D" -> SUSPENDED
        "E" -> VERIFIED
        "F" -> VERIFYING
        "G" -> UNVERIFIED
        else -> throw IllegalArgumentException("unknown Status value: $value")
    }
  }
}
