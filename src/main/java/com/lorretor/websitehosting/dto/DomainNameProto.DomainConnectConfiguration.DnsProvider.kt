package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Providers are sent as one-letter codes, so adding one needs a new letter in both value and
 * fromValue.
 */
public enum class `DomainNameProto$DomainConnectConfiguration$DnsProvider` {
  /**
   * GoDaddy
   */
  GODADDY,

  /**
   * Google Domains
   */
  GOOGLE_DOMAINS,

  /**
   * Cloudflare
   */
  CLOUDFLARE;

  /**
   * The codes run "B" to "D" in declaration order.
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        GODADDY -> "B"
        GOOGLE_DOMAINS -> "C"
        CLOUDFLARE -> "D"
    }

  public companion object {
    /**
     * Any other string, such as a name like "GODADDY", throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainConnectConfiguration$DnsProvider` = when (value) {
        "B" -> GODADDY
        "C" -> GOOGLE_DOMAINS
        "D" -> CLOUDFLARE
        else -> throw IllegalArgumentException("unknown DnsProvider value: $value")
    }
  }
}
