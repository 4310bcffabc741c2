package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as "B" or "C" through value and read back by fromValue.
 */
public enum class `DomainNameProto$DnsRecordStatus` {
  /**
   * Active
   */
  ACTIVE,

  /**
   * Inactive
   */
  INACTIVE;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        ACTIVE -> "B"
        INACTIVE -> "C"
    }

  public companion object {
    /**
     * Unknown codes throw rather than default to INACTIVE.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DnsRecordStatus` = when (value) {
        "B" -> ACTIVE
        "C" -> INACTIVE
        else -> throw IllegalArgumentException("unknown DnsRecordStatus value: $value")
    }
  }
}
