package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * One error kind, sent as "B"; new kinds need their own letter in both mappings.
 */
public enum class `DomainNameProto$MigrateDomainNameResponse$MigrateDomainNameErrorResponse$MigrationError` {
  /**
   * There is an on-going migration of the domain name
   */
  ONGOING_MIGRATION;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        ONGOING_MIGRATION -> "B"
    }

  public companion object {
    /**
     * Anything other than "B" throws IllegalArgumentException, so an older reader rejects newer
     * error kinds.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$MigrateDomainNameResponse$MigrateDomainNameErrorResponse$MigrationError` = when (value) {
        "B" -> ONGOING_MIGRATION
        else -> throw IllegalArgumentException("unknown MigrationError value: $value")
    }
  }
}
