package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Only two statuses, coded "B" and "D"; "C" is not used by either mapping.
 */
public enum class `DomainNameProto$EmailConfig$EmailConfigStatus` {
  /**
   * Active
   */
  ACTIVE,

  /**
   * Deleted
   */
  DELETED;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        ACTIVE -> "B"
        DELETED -> "D"
    }

  public companion object {
    /**
     * "C" and any other unlisted code throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$EmailConfig$EmailConfigStatus` = when (value) {
        "B" -> ACTIVE
        "D" -> DELETED
        else -> throw IllegalArgumentException("unknown EmailConfigStatus value: $value")
    }
  }
}
