package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Order types travel as "B" to "D"; a new type needs a fresh letter in both mappings.
 */
public enum class `DomainNameProto$DomainOrder$Type` {
  REGISTRATION,

  RENEWAL,

  /**
   * Redeem a previously expired domain
   */
  REDEMPTION;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        REGISTRATION -> "B"
        RENEWAL -> "C"
        REDEMPTION -> "D"
    }

  public companion object {
    /**
     * The error text says "Type" with no enclosing name, so it does not show which Type enum
     * failed.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainOrder$Type` = when (value) {
        "B" -> REGISTRATION
        "C" -> RENEWAL
        "D" -> REDEMPTION
        else -> throw IllegalArgumentException("unknown Type value: $value")
    }
  }
}
