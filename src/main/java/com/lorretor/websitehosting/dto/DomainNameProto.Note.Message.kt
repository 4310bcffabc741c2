package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Messages travel as one character each, and the codes are case sensitive.
 */
public enum class `DomainNameProto$Note$Message` {
  NOT_RECOGNISED,

  DOMAIN_REGISTRATION_SUCCESSFULLY_COMPLETED,

  WHOIS_PRIVACY_ENABLED_VIA_SW_REGISTER,

  DOMAIN_LOCKING_ENABLED,

  DOMAIN_LOCKING_DISABLED,

  VERIFICATION_OF_REGISTRANT_EMAIL_INITIATED,

  REGISTRANT_VERIFICATION_EMAIL_SENT,

  REGISTRANT_VALIDATION_1_DAY,

  REGISTRANT_VALIDATION_5_DAYS,

  REGISTRANT_VALIDATION_10_DAYS,

  REGISTRANT_VALIDATION_13_DAYS,

  REGISTRANT_VALIDATION_15_DAYS,

  VERIFIED_BY_PROCESS,

  MESSAGE_SENT_TO_RECIPIENT,

  DOMAIN_FORWARDING_SERVICE_ADDED,

  DNS_ZONE_ADDED,

  DOMAIN_SUSPENDED,

  DOMAIN_UNSUSPENDED,

  DOMAIN_HOLD_ENABLED,

  DOMAIN_HOLD_DISABLED,

  EMAIL_WAS_VERIFIED_BEFORE,

  WDRP_REMINDER,

  GDPR_CONSENT_REMINDER,

  CONTACT_DETAILS_WERE_UPDATED,

  RENEWAL_MADE,

  NAMESERVERS_SET;

  /**
   * Codes do not follow declaration order: the 1 day validation is "S" and VERIFIED_BY_PROCESS
   * "T", both later than later constants.
   */
  @get:JsonValue
  public val value: String
    get() = when (this) {
        NOT_RECOGNISED -> "B"
        DOMAIN_REGISTRATION_SUCCESSFULLY_COMPLETED -> "C"
        WHOIS_PRIVACY_ENABLED_VIA_SW_REGISTER -> "D"
        DOMAIN_LOCKING_ENABLED -> "E"
        DOMAIN_LOCKING_DISABLED -> "F"
        VERIFICATION_OF_REGISTRANT_EMAIL_INITIATED -> "G"
        REGISTRANT_VERIFICATION_EMAIL_SENT -> "H"
        // Lower codes run "I" to "L" for the 5 to 15 day reminders; "S" for 1 day comes after the
        // letters "B" to "R".
        REGISTRANT_VALIDATION_1_DAY -> "S"
        REGISTRANT_VALIDATION_5_DAYS -> "I"
        REGISTRANT_VALIDATION_10_DAYS -> "J"
        REGISTRANT_VALIDATION_13_DAYS -> "K"
        REGISTRANT_VALIDATION_15_DAYS -> "L"
        VERIFIED_BY_PROCESS -> "T"
        MESSAGE_SENT_TO_RECIPIENT -> "M"
        DOMAIN_FORWARDING_SERVICE_ADDED -> "N"
        DNS_ZONE_ADDED -> "O"
        DOMAIN_SUSPENDED -> "P"
        DOMAIN_UNSUSPENDED -> "U"
        DOMAIN_HOLD_ENABLED -> "Q"
        DOMAIN_HOLD_DISABLED -> "R"
        EMAIL_WAS_VERIFIED_BEFORE -> "V"
        WDRP_REMINDER -> "W"
        GDPR_CONSENT_REMINDER -> "X"
        CONTACT_DETAILS_WERE_UPDATED -> "Y"
        RENEWAL_MADE -> "Z"
        // After "Z" the codes continue with lowercase "a", so a new message would take "b", not a
        // reused letter.
        NAMESERVERS_SET -> "a"
    }

  public companion object {
    /**
     * fromValue is ordered by letter, not by constant, so compare the pair sets when editing
     * either mapping.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(value: String): `DomainNameProto$Note$Message` = when (value) {
        "B" -> NOT_RECOGNISED
        "C" -> DOMAIN_REGISTRATION_SUCCESSFULLY_COMPLETED
        "D" -> WHOIS_PRIVACY_ENABLED_VIA_SW_REGISTER
        "E" -> DOMAIN_LOCKING_ENABLED
        "F" -> DOMAIN_LOCKING_DISABLED
        "G" -> VERIFICATION_OF_REGISTRANT_EMAIL_INITIATED
        "H" -> REGISTRANT_VERIFICATION_EMAIL_SENT
        "I" -> REGISTRANT_VALIDATION_5_DAYS
        "J" -> REGISTRANT_VALIDATION_10_DAYS
        "K" -> REGISTRANT_VALIDATION_13_DAYS
        "L" -> REGISTRANT_VALIDATION_15_DAYS
        "M" -> MESSAGE_SENT_TO_RECIPIENT
        "N" -> DOMAIN_FORWARDING_SERVICE_ADDED
        "O" -> DNS_ZONE_ADDED
        "P" -> DOMAIN_SUSPENDED
        "Q" -> DOMAIN_HOLD_ENABLED
        "R" -> DOMAIN_HOLD_DISABLED
        "S" -> REGISTRANT_VALIDATION_1_DAY
        "T" -> VERIFIED_BY_PROCESS
        "U" -> DOMAIN_UNSUSPENDED
        "V" -> EMAIL_WAS_VERIFIED_BEFORE
        "W" -> WDRP_REMINDER
        "X" -> GDPR_CONSENT_REMINDER
        "Y" -> CONTACT_DETAILS_WERE_UPDATED
        "Z" -> RENEWAL_MADE
        "a" -> NAMESERVERS_SET
        else -> throw IllegalArgumentException("unknown Message value: $value")
    }
  }
}
