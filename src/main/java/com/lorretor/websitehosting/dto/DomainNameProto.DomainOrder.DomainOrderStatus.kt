package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Order statuses travel as letters "B" to "F" in declaration order.
 */
public enum class `DomainNameProto$DomainOrder$DomainOrderStatus` {
  CREATED,

  LODGED,

  PAID,

  FULFILLED,

  FAILED;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        CREATED -> "B"
        LODGED -> "C"
        PAID -> "D"
        FULFILLED -> "E"
        FAILED -> "F"
    }

  public companion object {
    /**
     * Unknown letters throw rather than fall back to CREATED or FAILED.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainOrder$DomainOrderStatus` = when (value) {
        "B" -> CREATED
        "C" -> LODGED
        "D" -> PAID
        "E" -> FULFILLED
        "F" -> FAILED
        else -> throw IllegalArgumentException("unknown DomainOrderStatus value: $value")
    }
  }
}
