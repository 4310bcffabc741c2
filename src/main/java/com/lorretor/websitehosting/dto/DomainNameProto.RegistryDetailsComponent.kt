package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Components travel as "B" to "F" in declaration order.
 */
public enum class `DomainNameProto$RegistryDetailsComponent` {
  NOTES,

  TRANSFER_STATUS,

  LOCK_STATUS,

  AUTH_CODE,

  CONTACT_DETAILS;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        NOTES -> "B"
        TRANSFER_STATUS -> "C"
        LOCK_STATUS -> "D"
        AUTH_CODE -> "E"
        CONTACT_DETAILS -> "F"
    }

  public companion object {
    /**
     * Any other string throws, including the constant names.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$RegistryDetailsComponent` = when (value) {
        "B" -> NOTES
        "C" -> TRANSFER_STATUS
        "D" -> LOCK_STATUS
        "E" -> AUTH_CODE
        "F" -> CONTACT_DETAILS
        else -> throw IllegalArgumentException("unknown RegistryDetailsComponent value: $value")
    }
  }
}
