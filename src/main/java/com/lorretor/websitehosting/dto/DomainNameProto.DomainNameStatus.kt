package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Statuses go over the wire as one letter, and the letters skip and jump, so never derive them
 * from ordinal.
 */
public enum class `DomainNameProto$DomainNameStatus` {
  /**
   * Created but not lodged
   */
  CREATED,

  /**
   * Registering with Canva domain provider
   */
  REGISTERING,

  /**
   * Registered with Canva domain provider but DNS not set up
   */
  REGISTERED,

  /**
   * Registration process failed
   */
  FAILED,

  /**
   * The domain name is being transferred from website hosting service to other services
   */
  TRANSFERRING,

  /**
   * The domain name has been transferred from website hosting service to other services
   */
  TRANSFERRED,

  /**
   * The domain name is being migrated from website hosting service to other services
   */
  MIGRATING,

  /**
   * The domain name has been migrated from website hosting domain service to other services
   */
  MIGRATED,

  /**
   * The domain name has been deleted
   */
  DELETED;

  /**
   * The codes are not sequential: FAILED is "H", DELETED "I", TRANSFERRING "K" and TRANSFERRED
   * "J".
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        // Codes "C" through "E" cover CREATED, REGISTERING and REGISTERED in order.
        CREATED -> "C"
        REGISTERING -> "D"
        REGISTERED -> "E"
        FAILED -> "H"
        TRANSFERRING -> "K"
        TRANSFERRED -> "J"
        MIGRATING -> "L"
        MIGRATED -> "M"
        DELETED -> "I"
    }

  public companion object {
    /**
     * Must mirror value exactly; any letter not listed, including "B", "F" or "G", throws
     * IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$DomainNameStatus` = when (value) {
        "C" -> CREATED
        "D" -> REGISTERING
        "E" -> REGISTERED
        "H" -> FAILED
        "K" -> TRANSFERRING
        "J" -> TRANSFERRED
        "L" -> MIGRATING
        "M" -> MIGRATED
        "I" -> DELETED
        else -> throw IllegalArgumentException("unknown DomainNameStatus value: $value")
    }
  }
}
