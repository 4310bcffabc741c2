/*
 * Defines the enum types used in billing tax messages and how Jackson reads and writes them. The
 * enclosing classes only group enums and hold no state. Enums with a value getter and a fromValue
 * factory travel as one-letter codes: Jackson writes the getter's code and reads it back through
 * the factory, so both when blocks must map the same pairs. The other enums have neither and
 * travel under their constant names.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Only a namespace; none of the nested classes declare fields or methods of their own.
 */
class BillingTaxProto {
  class TaxExemption {

    enum class ValidationStatus {
        AWAITING_APPROVAL,
        APPROVED,
        REVOKED,
        CONDITIONALLY_APPROVED;

        /**
         * Jackson writes this code in place of the constant name; the when is exhaustive, so a new
         * constant will not compile until it gets a code.
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                AWAITING_APPROVAL -> "B"
                APPROVED -> "C"
                REVOKED -> "D"
                CONDITIONALLY_APPROVED -> "E"
            }

        companion object {

            /**
             * Inverse of value, exposed as a static creator for Jackson; matching is exact, so "C"
             * gives APPROVED while "c", an empty string or an unlisted code throws
             * IllegalArgumentException.
             */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String) = when (value) {
                "B" -> AWAITING_APPROVAL
                "C" -> APPROVED
                "D" -> REVOKED
                "E" -> CONDITIONALLY_APPROVED
                else -> throw IllegalArgumentException(
                        "unknown ValidationStatus value: $value")
            }
        }
    }

  }

  class TaxExemptionMode {

    /**
     * There is no JsonValue here, so these serialize as their names, such as "UNIVERSAL".
     */
    enum class Type {
        B2B,
        UNIVERSAL
    }

  }

  class CreateTaxAccountResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }

  }

  class UpdateTaxAccountResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }

    class UpdateTaxAccountErrorResponse {

      enum class UpdateTaxAccountErrorType {
          NO_TAX_ACCOUNT,
          INVALID_VATIN,
          NO_ACTIVE_TAX_EXEMPTION;

          @get:JsonValue
          val value: String
              get() = when (this) {
                  // Codes restart at "B" in each enum, so "B" here means NO_TAX_ACCOUNT but means
                  // TAX_EXEMPTION_NOT_FOUND below; the target enum type decides.
                  NO_TAX_ACCOUNT -> "B"
                  INVALID_VATIN -> "C"
                  NO_ACTIVE_TAX_EXEMPTION -> "D"
              }

          companion object {

            /**
             * Must list the same pairs as value above, or a code that was written cannot be read
             * back.
             */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String) = when (value) {
                "B" -> NO_TAX_ACCOUNT
                "C" -> INVALID_VATIN
                "D" -> NO_ACTIVE_TAX_EXEMPTION
                else -> throw IllegalArgumentException(
                        "unknown UpdateTaxAccountErrorType value: $value")
            }
          }
      }

    }

  }

  class UpdateTaxAccountRequest {

    enum class UpdateType {
        CREATE_AND_SET_ACTIVE_TAX_EXEMPTION_BY_CHT,
        CREATE_AND_SET_ACTIVE_TAX_EXEMPTION_BY_USER,
        REMOVE_ACTIVE_TAX_EXEMPTION
    }

  }

  class UpdateTaxExemptionResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }

    class UpdateTaxExemptionErrorResponse {

      enum class UpdateTaxExemptionErrorType {
          TAX_EXEMPTION_NOT_FOUND,
          TAX_EXEMPTION_ALREADY_VALIDATED;

          @get:JsonValue
          val value: String
              get() = when (this) {
                  TAX_EXEMPTION_NOT_FOUND -> "B"
                  TAX_EXEMPTION_ALREADY_VALIDATED -> "C"
              }

          companion object {

            @JvmStatic
            @JsonCreator
            fun fromValue(value: String) = when (value) {
                "B" -> TAX_EXEMPTION_NOT_FOUND
                "C" -> TAX_EXEMPTION_ALREADY_VALIDATED
                else -> throw IllegalArgumentException(
                        "unknown UpdateTaxExemptionErrorType value: $value")
            }
          }
      }

    }

  }

  enum class ServiceDesk {
    JIRA_SERVICE_DESK,
    ZENDESK;

    @get:JsonValue
    val value: String
        get() = when (this) {
            JIRA_SERVICE_DESK -> "B"
            ZENDESK -> "C"
        }

    companion object {

      /**
       * Same exact-match rule as the other fromValue factories; anything but "B" or "C" throws.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String) = when (value) {
          "B" -> JIRA_SERVICE_DESK
          "C" -> ZENDESK
          else -> throw IllegalArgumentException(
                  "unknown ServiceDesk value: $value")
      }
    }
  }
}
