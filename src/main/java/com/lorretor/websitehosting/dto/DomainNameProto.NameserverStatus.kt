package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Nameserver states travel as "B", "C" and "D" in declaration order.
 */
public enum class `DomainNameProto$NameserverStatus` {
  /**
   * Managed by Canva domain provider
   */
  MANAGED,

  /**
   * Managed externally
   */
  EXTERNAL,

  /**
   * Nameservers are being updated
   */
  UPDATING;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        MANAGED -> "B"
        EXTERNAL -> "C"
        UPDATING -> "D"
    }

  public companion object {
    /**
     * Unknown codes throw rather than default to a state.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$NameserverStatus` = when (value) {
        "B" -> MANAGED
        "C" -> EXTERNAL
        "D" -> UPDATING
        else -> throw IllegalArgumentException("unknown NameserverStatus value: $value")
    }
  }
}
