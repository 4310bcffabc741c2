package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Components travel as one-letter codes that do not follow declaration order.
 */
public enum class `DomainNameProto$DomainNameComponent` {
  /**
   * The DNS records of the domain name
   */
  DESTINATION,

  /**
   * The DNS records of the domain name
   */
  OWNERSHIP_DNS_RECORD,

  /**
   * The DNS records of the domain name
   */
  NAMESERVER_DNS_RECORD,

  /**
   * The DNS records to configure the email function
   */
  EMAIL_CONFIG,

  /**
   * The DNS records to configure the external feature
   */
  EXTERNAL_FEATURE_CONFIG,

  /**
   * The user defined records
   */
  USER_DEFINED_RECORDS,

  /**
   * The status of the domain order
   */
  DOMAIN_ORDER,

  /**
   * The domain migration target
   */
  MIGRATION_TARGET;

  /**
   * NAMESERVER_DNS_RECORD is "F" and EMAIL_CONFIG "D", so a new constant needs an unused letter,
   * not the next in line.
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        // Each letter must also appear in fromValue, or values written here cannot be read back.
        DESTINATION -> "B"
        OWNERSHIP_DNS_RECORD -> "C"
        NAMESERVER_DNS_RECORD -> "F"
        EMAIL_CONFIG -> "D"
        EXTERNAL_FEATURE_CONFIG -> "E"
        USER_DEFINED_RECORDS -> "H"
        DOMAIN_ORDER -> "G"
        MIGRATION_TARGET -> "I"
    }

  public companion object {
    /**
     * Unknown codes throw IllegalArgumentException, so a reader missing a newer component fails
     * the whole payload.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainNameComponent` = when (value) {
        "B" -> DESTINATION
        "C" -> OWNERSHIP_DNS_RECORD
        "F" -> NAMESERVER_DNS_RECORD
        "D" -> EMAIL_CONFIG
        "E" -> EXTERNAL_FEATURE_CONFIG
        "H" -> USER_DEFINED_RECORDS
        "G" -> DOMAIN_ORDER
        "I" -> MIGRATION_TARGET
        else -> throw IllegalArgumentException("unknown DomainNameComponent value: $value")
    }
  }
}
