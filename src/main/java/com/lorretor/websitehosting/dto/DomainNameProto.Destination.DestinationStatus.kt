package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each status travels as a one-letter code, not as its constant name.
 */
public enum class `DomainNameProto$Destination$DestinationStatus` {
  /**
   * Initializing
   */
  INITIALIZING,

  /**
   * Pending
   */
  PENDING,

  /**
   * Active
   */
  ACTIVE,

  /**
   * Deleted
   */
  DELETED,

  /**
   * Failed
   */
  FAILED,

  /**
   * Unrecoverable
   */
  UNRECOVERABLE,

  /**
   * Transferred
   */
  TRANSFERRED;

  /**
   * The letters follow no declaration order, so reordering constants is harmless but changing a
   * letter breaks stored or sent data.
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        // INITIALIZING maps to "G" and ACTIVE to "B", so the codes cannot be read from the
        // constant order.
        INITIALIZING -> "G"
        PENDING -> "C"
        ACTIVE -> "B"
        DELETED -> "E"
        FAILED -> "D"
        UNRECOVERABLE -> "H"
        TRANSFERRED -> "F"
    }

  /**
   * fromValue must stay the exact inverse of value, or a round trip changes the status.
   */
  public companion object {
    /**
     * Any letter not listed, including an empty string, throws IllegalArgumentException instead of
     * yielding null.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$Destination$DestinationStatus` = when (value) {
        "G" -> INITIALIZING
        "C" -> PENDING
        "B" -> ACTIVE
        "E" -> DELETED
        "D" -> FAILED
        "H" -> UNRECOVERABLE
        "F" -> TRANSFERRED
        else -> throw IllegalArgumentException("unknown DestinationStatus value: $value")
    }
  }
}
