package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Domain types travel as letters that are out of declaration order.
 */
public enum class `DomainNameProto$DomainType` {
  /**
   * Domain name provided by Canva
   */
  PUBLIC,

  /**
   * Domains provided by other services
   */
  PROVIDED,

  /**
   * Bring your own domain name, not registered in Canva domain provider
   */
  BYO,

  /**
   * Bring your own domain name, registered in Canva domain provider
   */
  REGISTRABLE;

  @get:JsonValue
  public val value: String
    get() = when (this) {
        // PROVIDED is "E" while BYO is "C" and REGISTRABLE "D", so do not assume letters follow
        // constant order.
        PUBLIC -> "B"
        PROVIDED -> "E"
        BYO -> "C"
        REGISTRABLE -> "D"
    }

  public companion object {
    /**
     * fromValue must keep the same pairs as value; other strings throw IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainType` = when (value) {
        "B" -> PUBLIC
        "E" -> PROVIDED
        "C" -> BYO
        "D" -> REGISTRABLE
        else -> throw IllegalArgumentException("unknown DomainType value: $value")
    }
  }
}
