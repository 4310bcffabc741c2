package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Ownership states travel as "B" to "D" in declaration order.
 */
public enum class `DomainNameProto$OwnershipStatus` {
  OWNERSHIP_PENDING,

  OWNERSHIP_VERIFIED,

  OWNERSHIP_FAILED;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        OWNERSHIP_PENDING -> "B"
        OWNERSHIP_VERIFIED -> "C"
        OWNERSHIP_FAILED -> "D"
    }

  public companion object {
    /**
     * Unknown codes throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$OwnershipStatus` = when (value) {
        "B" -> OWNERSHIP_PENDING
        "C" -> OWNERSHIP_VERIFIED
        "D" -> OWNERSHIP_FAILED
        else -> throw IllegalArgumentException("unknown OwnershipStatus value: $value")
    }
  }
}
