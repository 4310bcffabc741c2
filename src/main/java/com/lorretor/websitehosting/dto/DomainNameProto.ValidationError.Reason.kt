package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Reasons travel as one letter; the letters are out of declaration order, so edit by pair, not by
 * position.
 */
public enum class `DomainNameProto$ValidationError$Reason` {
  WILDCARD_NOT_ALLOWED,

  NAME_TOO_LONG,

  NAME_CONFLICTING,

  NAME_INVALID,

  VALUE_EMPTY,

  VALUE_TOO_LONG,

  VALUE_INVALID_CHARACTER,

  DUPLICATE_RECORD,

  RECORD_TYPE_NOT_ALLOWED,

  NOT_ALLOWED_WHILE_CONNECTED_TO_CANVA,

  IPV4_INVALID,

  IPV6_INVALID,

  CNAME_ON_APEX,

  FQDN_VALUE_INVALID,

  PRIORITY_INVALID,

  WEIGHT_INVALID,

  PORT_INVALID,

  PORT_CONFLICTING,

  PROTOCOL_INVALID,

  SERVICE_INVALID,

  SRV_VALUE_MISSING_FIELD;

  /**
   * VALUE_EMPTY is "T", VALUE_INVALID_CHARACTER "R", and RECORD_TYPE_NOT_ALLOWED and
   * NOT_ALLOWED_WHILE_CONNECTED_TO_CANVA are "U" and "V".
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        WILDCARD_NOT_ALLOWED -> "B"
        NAME_TOO_LONG -> "C"
        NAME_CONFLICTING -> "D"
        NAME_INVALID -> "E"
        // Codes "T" to "V" follow "S", so the next reason would take "W".
        VALUE_EMPTY -> "T"
        VALUE_TOO_LONG -> "F"
        VALUE_INVALID_CHARACTER -> "R"
        DUPLICATE_RECORD -> "G"
        RECORD_TYPE_NOT_ALLOWED -> "U"
        NOT_ALLOWED_WHILE_CONNECTED_TO_CANVA -> "V"
        IPV4_INVALID -> "H"
        IPV6_INVALID -> "I"
        CNAME_ON_APEX -> "J"
        FQDN_VALUE_INVALID -> "K"
        PRIORITY_INVALID -> "L"
        WEIGHT_INVALID -> "M"
        PORT_INVALID -> "N"
        PORT_CONFLICTING -> "O"
        PROTOCOL_INVALID -> "P"
        SERVICE_INVALID -> "Q"
        SRV_VALUE_MISSING_FIELD -> "S"
    }

  public companion object {
    /**
     * Sorted by letter rather than by constant; must hold the same 21 pairs as value, and anything
     * else throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$ValidationError$Reason` = when (value) {
        "B" -> WILDCARD_NOT_ALLOWED
        "C" -> NAME_TOO_LONG
        "D" -> NAME_CONFLICTING
        "E" -> NAME_INVALID
        "F" -> VALUE_TOO_LONG
        "G" -> DUPLICATE_RECORD
        "H" -> IPV4_INVALID
        "I" -> IPV6_INVALID
        "J" -> CNAME_ON_APEX
        "K" -> FQDN_VALUE_INVALID
        "L" -> PRIORITY_INVALID
        "M" -> WEIGHT_INVALID
        "N" -> PORT_INVALID
        "O" -> PORT_CONFLICTING
        "P" -> PROTOCOL_INVALID
        "Q" -> SERVICE_INVALID
        "R" -> VALUE_INVALID_CHARACTER
        "S" -> SRV_VALUE_MISSING_FIELD
        "T" -> VALUE_EMPTY
        "U" -> RECORD_TYPE_NOT_ALLOWED
        "V" -> NOT_ALLOWED_WHILE_CONNECTED_TO_CANVA
        else -> throw IllegalArgumentException("unknown Reason value: $value")
    }
  }
}
