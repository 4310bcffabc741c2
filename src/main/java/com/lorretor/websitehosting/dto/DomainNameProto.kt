/*
 * Defines the enum values that the website-hosting domain service exchanges as JSON, grouped under
 * holder classes named after the messages or records that use them. Most status, component and
 * reason enums travel as short letter codes: Jackson calls the @JsonValue getter when writing and
 * the static @JsonCreator fromValue when reading. fromValue throws IllegalArgumentException for
 * any string outside its table. Enums without these annotations, such as the request and response
 * Type enums, are written and read by constant name. Within each enum the getter and fromValue
 * must stay exact inverses, with no letter used twice.
 */
package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class DomainNameProto {
  /**
   * Like the other holder classes here, it has no fields or methods, only nested enums.
   */
  class CreateDomainNameRequest {

    public enum class Type {
      PUBLIC_DOMAIN,

      PROVIDED_DOMAIN,

      BYO_DOMAIN,

      REGISTRABLE_DOMAIN;
    }
  }

  class CreateDomainNameResponse {

    /**
     * SUCCESS and ERROR are written by name; the same pair recurs in several response holders
     * below as separate types.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  class Destination {

    /**
     * Codes do not follow declaration order: INITIALIZING writes "G" while ACTIVE writes "B".
     * Reordering the constants therefore leaves the JSON unchanged, but changing a letter stops
     * older JSON from being read.
     */
    public enum class DestinationStatus {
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
       * The when is an expression over the enum, so it must cover every constant: a new constant
       * without a branch here will not compile.
       */
      @get:JsonValue
      public val value: String
        get() = when (this) {
            INITIALIZING -> "G"
            PENDING -> "C"
            ACTIVE -> "B"
            DELETED -> "E"
            FAILED -> "D"
            UNRECOVERABLE -> "H"
            TRANSFERRED -> "F"
        }

      public companion object {
        /**
         * Because of the else branch, a constant missing here still compiles, and reading its
         * letter would throw; add each new code in both places. No status uses "A", so
         * fromValue("A") throws.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.Destination.DestinationStatus = when (value) {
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
  }

  class DnsRecord {

    /**
     * Has no code table, so JSON carries the record type name, such as "CNAME".
     */
    public enum class Type {
      A,

      AAAA,

      CNAME,

      TXT,

      MX,

      NS,

      SRV;
    }
  }

  /**
   * ACTIVE writes "B" and INACTIVE writes "C"; any other string, including a lowercase "b", makes
   * fromValue throw.
   */
  public enum class DnsRecordStatus {
    /**
     * Active
     */
    ACTIVE,

    /**
     * Inactive
     */
    INACTIVE;

    @get:JsonValue
    public val value: String
      get() = when (this) {
          ACTIVE -> "B"
          INACTIVE -> "C"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.DnsRecordStatus = when (value) {
          "B" -> ACTIVE
          "C" -> INACTIVE
          else -> throw IllegalArgumentException("unknown DnsRecordStatus value: $value")
      }
    }
  }

  class DomainConnectConfiguration {

    /**
     * The three providers take "B", "C" and "D" in declaration order.
     */
    public enum class DnsProvider {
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

      @get:JsonValue
      public val value: String
        get() = when (this) {
            GODADDY -> "B"
            GOOGLE_DOMAINS -> "C"
            CLOUDFLARE -> "D"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.DomainConnectConfiguration.DnsProvider = when (value) {
            "B" -> GODADDY
            "C" -> GOOGLE_DOMAINS
            "D" -> CLOUDFLARE
            else -> throw IllegalArgumentException("unknown DnsProvider value: $value")
        }
      }
    }
  }

  class DomainEvent {

    /**
     * Has no code table, so events are written by constant name; adding one needs no other change
     * in this file.
     */
    public enum class Type {
      CREATED,

      REGISTERING,

      REGISTERED,

      FAILED_REGISTRATION,

      CREATING_DNS,

      CREATED_DNS,

      FAILED_CREATE_DNS,

      RENEWING,

      RENEWED,

      FAILED_RENEWAL,

      REDEEMING,

      REDEEMED,

      FAILED_REDEMPTION,

      REGISTRAR_TRANSFER_COMPLETED,

      DELETED,

      VERIFICATION_SUCCESS,

      VERIFICATION_FAILED,

      DESTINATION_ACTIVATED,

      DESTINATION_FAILED,

      DESTINATION_TRANSFERRED,

      HOSTNAME_MISSING,

      HOSTNAME_FAILED,

      HOSTNAME_PENDING_DELETION,

      HOSTNAME_UNRECOVERABLE,

      HOSTNAME_TXT_DCV_REQUIRED,

      CERTIFICATE_EXPIRED,

      MIGRATION_SUCCEEDED,

      MIGRATION_FAILED;
    }
  }

  class DomainName {

    public enum class Type {
      PUBLIC_DOMAIN,

      PROVIDED_DOMAIN,

      BYO_DOMAIN,

      REGISTRABLE_DOMAIN;
    }
  }

  /**
   * Letters "B" through "I" are each used once, but not in declaration order:
   * NAMESERVER_DNS_RECORD is declared third yet writes "F", while EMAIL_CONFIG and
   * EXTERNAL_FEATURE_CONFIG take "D" and "E".
   */
  public enum class DomainNameComponent {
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

    @get:JsonValue
    public val value: String
      get() = when (this) {
          DESTINATION -> "B"
          OWNERSHIP_DNS_RECORD -> "C"
          // Tracing one value: NAMESERVER_DNS_RECORD writes "F", and fromValue("F") returns
          // NAMESERVER_DNS_RECORD again, so this branch and the fromValue one must change
          // together.
          NAMESERVER_DNS_RECORD -> "F"
          EMAIL_CONFIG -> "D"
          EXTERNAL_FEATURE_CONFIG -> "E"
          USER_DEFINED_RECORDS -> "H"
          DOMAIN_ORDER -> "G"
          MIGRATION_TARGET -> "I"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.DomainNameComponent = when (value) {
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

  /**
   * Codes span "C" to "M" and leave "B", "F" and "G" unused, so fromValue("B") throws instead of
   * returning a status.
   */
  public enum class DomainNameStatus {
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

    @get:JsonValue
    public val value: String
      get() = when (this) {
          CREATED -> "C"
          REGISTERING -> "D"
          REGISTERED -> "E"
          FAILED -> "H"
          // TRANSFERRING takes "K" and TRANSFERRED takes "J", the reverse of their declaration
          // order; the letters are fixed per constant and must not be realigned.
          TRANSFERRING -> "K"
          TRANSFERRED -> "J"
          MIGRATING -> "L"
          MIGRATED -> "M"
          DELETED -> "I"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.DomainNameStatus = when (value) {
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

  class DomainOrder {

    /**
     * Codes run "B" to "F" in declaration order, from CREATED through FAILED.
     */
    public enum class DomainOrderStatus {
      CREATED,

      LODGED,

      PAID,

      FULFILLED,

      FAILED;

      @get:JsonValue
      public val value: String
        get() = when (this) {
            CREATED -> "B"
            LODGED -> "C"
            PAID -> "D"
            FULFILLED -> "E"
            FAILED -> "F"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.DomainOrder.DomainOrderStatus = when (value) {
            "B" -> CREATED
            "C" -> LODGED
            "D" -> PAID
            "E" -> FULFILLED
            "F" -> FAILED
            else -> throw IllegalArgumentException("unknown DomainOrderStatus value: $value")
        }
      }
    }

    /**
     * Unlike the other nested Type enums, this one has a code table: REGISTRATION writes "B",
     * RENEWAL "C" and REDEMPTION "D".
     */
    public enum class Type {
      REGISTRATION,

      RENEWAL,

      /**
       * Redeem a previously expired domain
       */
      REDEMPTION;

      @get:JsonValue
      public val value: String
        get() = when (this) {
            REGISTRATION -> "B"
            RENEWAL -> "C"
            REDEMPTION -> "D"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.DomainOrder.Type = when (value) {
            "B" -> REGISTRATION
            "C" -> RENEWAL
            "D" -> REDEMPTION
            else -> throw IllegalArgumentException("unknown Type value: $value")
        }
      }
    }
  }

  /**
   * PROVIDED is declared second but writes "E", while BYO and REGISTRABLE take "C" and "D". The
   * Type enums of CreateDomainNameRequest and DomainName have parallel constants but are written
   * by name, for example "BYO_DOMAIN" where this enum writes "C", so values cannot be passed
   * between them as JSON text.
   */
  public enum class DomainType {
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
          PUBLIC -> "B"
          PROVIDED -> "E"
          BYO -> "C"
          REGISTRABLE -> "D"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.DomainType = when (value) {
          "B" -> PUBLIC
          "E" -> PROVIDED
          "C" -> BYO
          "D" -> REGISTRABLE
          else -> throw IllegalArgumentException("unknown DomainType value: $value")
      }
    }
  }

  class EmailConfig {

    /**
     * ACTIVE writes "B" and DELETED writes "D"; "C" is unassigned, so fromValue("C") throws.
     */
    public enum class EmailConfigStatus {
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
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.EmailConfig.EmailConfigStatus = when (value) {
            "B" -> ACTIVE
            "D" -> DELETED
            else -> throw IllegalArgumentException("unknown EmailConfigStatus value: $value")
        }
      }
    }
  }

  class FindDomainNamesV2Request {

    /**
     * Has no code table; BY_BRAND and BY_NAME are written by name.
     */
    public enum class Type {
      BY_BRAND,

      BY_NAME;
    }
  }

  class GetRegistrantVerificationStatusResponse {

    /**
     * Codes run "B" to "G" in declaration order, so VERIFIED writes "E".
     */
    public enum class Status {
      /**
       * Reviewing
       */
      ADMIN_REVIEWING,

      /**
       * Pending
       */
      PENDING,

      /**
       * Suspended
       */
      SUSPENDED,

      /**
       * Verified
       */
      VERIFIED,

      /**
       * Verifying
       */
      VERIFYING,

      /**
       * Unverified
       */
      UNVERIFIED;

      @get:JsonValue
      public val value: String
        get() = when (this) {
            ADMIN_REVIEWING -> "B"
            PENDING -> "C"
            SUSPENDED -> "D"
            VERIFIED -> "E"
            VERIFYING -> "F"
            UNVERIFIED -> "G"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.GetRegistrantVerificationStatusResponse.Status = when (value) {
            "B" -> ADMIN_REVIEWING
            "C" -> PENDING
            "D" -> SUSPENDED
            "E" -> VERIFIED
            "F" -> VERIFYING
            "G" -> UNVERIFIED
            else -> throw IllegalArgumentException("unknown Status value: $value")
        }
      }
    }
  }

  class MigrateDomainNameRequest {

    /**
     * Its single constant is written as "TO_PUBLIC_DOMAIN".
     */
    public enum class Type {
      TO_PUBLIC_DOMAIN;
    }
  }

  class MigrateDomainNameResponse {

    class MigrateDomainNameErrorResponse {

      /**
       * Has one constant: the getter always returns "B", and fromValue accepts only "B".
       */
      public enum class MigrationError {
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
          @JvmStatic
          @JsonCreator
          public fun fromValue(value: String): DomainNameProto.MigrateDomainNameResponse.MigrateDomainNameErrorResponse.MigrationError = when (value) {
              "B" -> ONGOING_MIGRATION
              else -> throw IllegalArgumentException("unknown MigrationError value: $value")
          }
        }
      }
    }

    /**
     * Written by name, separate from the nested error enum, which uses letter codes.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  /**
   * MANAGED, EXTERNAL and UPDATING take "B", "C" and "D" in declaration order.
   */
  public enum class NameserverStatus {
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
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.NameserverStatus = when (value) {
          "B" -> MANAGED
          "C" -> EXTERNAL
          "D" -> UPDATING
          else -> throw IllegalArgumentException("unknown NameserverStatus value: $value")
      }
    }
  }

  class Note {

    /**
     * The 26 constants use "B" through "Z" plus a lowercase "a", so this table has no spare
     * uppercase letter left.
     */
    public enum class Message {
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
            // REGISTRANT_VALIDATION_1_DAY is declared before the 5-day entry but writes "S" while
            // that entry writes "I"; in fromValue its branch therefore sits after "R".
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
            // The lowercase "a" is a separate code, because matching is case-sensitive:
            // fromValue("A") throws rather than returning this constant.
            NAMESERVERS_SET -> "a"
        }

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.Note.Message = when (value) {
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
  }

  /**
   * OWNERSHIP_PENDING, OWNERSHIP_VERIFIED and OWNERSHIP_FAILED take "B", "C" and "D".
   */
  public enum class OwnershipStatus {
    OWNERSHIP_PENDING,

    OWNERSHIP_VERIFIED,

    OWNERSHIP_FAILED;

    @get:JsonValue
    public val value: String
      get() = when (this) {
          OWNERSHIP_PENDING -> "B"
          OWNERSHIP_VERIFIED -> "C"
          OWNERSHIP_FAILED -> "D"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.OwnershipStatus = when (value) {
          "B" -> OWNERSHIP_PENDING
          "C" -> OWNERSHIP_VERIFIED
          "D" -> OWNERSHIP_FAILED
          else -> throw IllegalArgumentException("unknown OwnershipStatus value: $value")
      }
    }
  }

  /**
   * Codes run "B" to "F" in declaration order, so AUTH_CODE writes "E".
   */
  public enum class RegistryDetailsComponent {
    NOTES,

    TRANSFER_STATUS,

    LOCK_STATUS,

    AUTH_CODE,

    CONTACT_DETAILS;

    @get:JsonValue
    public val value: String
      get() = when (this) {
          NOTES -> "B"
          TRANSFER_STATUS -> "C"
          LOCK_STATUS -> "D"
          AUTH_CODE -> "E"
          CONTACT_DETAILS -> "F"
      }

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(value: String): DomainNameProto.RegistryDetailsComponent = when (value) {
          "B" -> NOTES
          "C" -> TRANSFER_STATUS
          "D" -> LOCK_STATUS
          "E" -> AUTH_CODE
          "F" -> CONTACT_DETAILS
          else -> throw IllegalArgumentException("unknown RegistryDetailsComponent value: $value")
      }
    }
  }

  class SendPasswordEmailResponse {

    /**
     * Written by name, like the other SUCCESS and ERROR pairs.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  class SendVerificationEmailResponse {

    class SendVerificationEmailErrorResponse {

      /**
       * Has one constant: the getter always returns "B", and fromValue accepts only "B".
       */
      public enum class ErrorType {
        /**
         * The email has already been verified
         */
        ALREADY_VERIFIED;

        @get:JsonValue
        public val value: String
          get() = when (this) {
              ALREADY_VERIFIED -> "B"
          }

        public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(value: String): DomainNameProto.SendVerificationEmailResponse.SendVerificationEmailErrorResponse.ErrorType = when (value) {
              "B" -> ALREADY_VERIFIED
              else -> throw IllegalArgumentException("unknown ErrorType value: $value")
          }
        }
      }
    }

    /**
     * Written by name, while the nested ErrorType uses a letter code.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  class UpdateDomainNameRequest {

    /**
     * Has no code table, so operations are written by name. The doc comments state which domain
     * status each operation is allowed in, but this enum itself contains no check of that.
     */
    public enum class Type {
      /**
       * Register the domain name, allowed when {@link DomainName#status} is kCreated,
       * {@code register} is optional
       */
      REGISTER,

      /**
       * Renew the domain name, allowed when {@link DomainName#status} is kRegistered
       */
      RENEW,

      /**
       * Redeem a domain, allowed when {@link DomainName#status} is kRegistered
       */
      REDEEM,

      /**
       * Create the destination link, allowed when {@link DomainName#status} is kCreated,
       * kRegistered
       */
      CREATE_DESTINATION,

      /**
       * Update the destination link, allowed when {@link DomainName#status} is kCreated, and
       * {@link DomainName#destination} is not null
       */
      PUT_DESTINATION,

      /**
       * Delete the destination link, allowed when {@link DomainName#status} is kRegistered, and
       * {@link DomainName#destination} is not null
       */
      DELETE_DESTINATION,

      /**
       * Configure the email service, allowed when {@link DomainName#status} is kRegistered
       */
      PUT_EMAIL_CONFIG,

      /**
       * Configure the external feature, allowed when {@link DomainName#status} is kRegistered
       */
      PUT_EXTERNAL_FEATURE_CONFIG,

      /**
       * Configure the user defined dns records
       */
      PUT_USER_DEFINED_RECORDS,

      /**
       * Start the transfer process to transfer the destination to a new brand, allowed when
       * {@link DomainName#status} is kRegistered
       */
      TRANSFER_DESTINATION,

      /**
       * Start the process to transfer this domain to another registrar, allowed when {@link
       * DomainName#status} is kRegistered
       */
      TRANSFER_DOMAIN,

      /**
       * Cancel the registrar transfer process
       */
      CANCEL_TRANSFER,

      /**
       * Transfer the management of nameservers from external provider to Canva
       */
      UPDATE_NAMESERVER,

      /**
       * Update the registrant's email address
       */
      UPDATE_EMAIL,

      /**
       * Revert the release to external nameserver request
       */
      RESET_NAMESERVER,

      /**
       * Create the redemption order
       */
      CREATE_REDEMPTION_ORDER;
    }
  }

  class UpdateDomainNameResponse {

    /**
     * Written by name; the pairing with UpdateDomainNameRequest.Type comes only from the holder
     * names.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  class UpdateRegistryDetailsRequest {

    /**
     * Has no code table; the four operations are written by name.
     */
    public enum class Type {
      PUT_USER_DEFINED_RECORDS,

      UPDATE_CONTACT,

      SEND_VERIFICATION,

      SEND_PASSWORD;
    }
  }

  class UpdateRegistryDetailsResponse {

    /**
     * Written by name, like the other response Type enums.
     */
    public enum class Type {
      SUCCESS,

      ERROR;
    }
  }

  class ValidationError {

    /**
     * Uses the 21 letters "B" through "V" once each, but out of declaration order. VALUE_EMPTY
     * writes "T", VALUE_INVALID_CHARACTER "R", RECORD_TYPE_NOT_ALLOWED "U", and the tenth constant
     * "V", because these sit among entries with earlier letters.
     */
    public enum class Reason {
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

      @get:JsonValue
      public val value: String
        get() = when (this) {
            WILDCARD_NOT_ALLOWED -> "B"
            NAME_TOO_LONG -> "C"
            NAME_CONFLICTING -> "D"
            NAME_INVALID -> "E"
            // Example of the gap between order and code: VALUE_EMPTY is declared fifth but writes
            // "T", and fromValue("T") maps back to it.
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
        @JvmStatic
        @JsonCreator
        public fun fromValue(value: String): DomainNameProto.ValidationError.Reason = when (value) {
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
  }
}
