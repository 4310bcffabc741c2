package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingProto {
  /**
   * Serialized to JSON as the single-letter code, not the constant name; fromValue maps the code
   * back and throws IllegalArgumentException on any other string.
   */
  enum class AsyncTaskStatus(@get:JsonValue val `value`: String) {
    IN_PROGRESS("B"),
    COMPLETE("C"),
    EXPIRED("D"),
    UNKNOWN("E");
    companion object {
      /**
       * Each code here must match the constructor code of the same constant, or a value written out
       * will not read back.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): BillingProto.AsyncTaskStatus = when (`value`) {
        "B" -> IN_PROGRESS
        "C" -> COMPLETE
        "D" -> EXPIRED
        "E" -> UNKNOWN
        else -> throw IllegalArgumentException("unknown AsyncTaskStatus value: $value")
      }
    }
  }

  /**
   * The authorization status of the payment.
   */
  enum class AuthorizationStatus {
    /**
     * Without a JsonValue or JsonCreator, Jackson reads and writes these by constant name, so
     * renaming a constant changes the wire form.
     */
    AUTHORIZED,
    PENDING,
    REFUSED,
    CANCELLED,
    ERROR
  }

  class CreateScopedAuthTokenRequest {

    /**
     * Bound by constant name in JSON, so a rename changes what is read and written.
     */
    enum class Type {
      PAY_AND_TOKENIZE,
      PAY,
      TOKENIZE
    }
  }

  /**
   * Currency code.
   */
  enum class Currencies {
    /**
     * Bound by constant name in JSON; CMC is accepted alongside the ISO-style codes.
     */
    AED,
    AUD,
    BRL,
    CAD,
    CLP,
    CNY,
    COP,
    EGP,
    EUR,
    GBP,
    IDR,
    INR,
    JPY,
    KRW,
    MXN,
    MYR,
    NGN,
    NZD,
    PEN,
    PHP,
    PLN,
    RUB,
    SAR,
    SGD,
    THB,
    TRY,
    USD,
    VND,
    ZAR,
    CMC
  }

  class Dispute {

    /**
     * The payment provider the Dispute was created from
     */
    enum class Provider(@get:JsonValue val `value`: String) {
      /**
       * Codes run from "B" to "I" in declaration order; a new provider needs a code unused here and a
       * matching fromValue branch.
       */
      PROVIDER_ADYEN("B"),
      PROVIDER_DLOCAL("C"),
      PROVIDER_STRIPE("D"),
      PROVIDER_PAYPAL("E"),
      PROVIDER_WECHAT_PAY("F"),
      PROVIDER_ALIPAY("G"),
      PROVIDER_EBANX("H"),
      PROVIDER_BRAINTREE("I");
      companion object {
        /**
         * Unknown codes throw rather than map to a default, so a payload with a newer provider fails
         * to deserialize.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): BillingProto.Dispute.Provider = when (`value`) {
          "B" -> PROVIDER_ADYEN
          "C" -> PROVIDER_DLOCAL
          "D" -> PROVIDER_STRIPE
          "E" -> PROVIDER_PAYPAL
          "F" -> PROVIDER_WECHAT_PAY
          "G" -> PROVIDER_ALIPAY
          "H" -> PROVIDER_EBANX
          "I" -> PROVIDER_BRAINTREE
          else -> throw IllegalArgumentException("unknown Provider value: $value")
        }
      }
    }

    /**
     * The stage of the dispute at the provider.
     */
    enum class ProviderLifeCycleStage(@get:JsonValue val `value`: String) {
      /**
       * Codes are not in declaration order: STRIPE_EARLY_FRAUD_WARNING uses "f", between the EBANX and
       * BRAINTREE codes. Case matters, so "f" and "F" name different stages.
       */
      STRIPE_WARNING_NEEDS_RESPONSE("B"),
      STRIPE_NEEDS_RESPONSE("C"),
      STRIPE_WARNING_UNDER_REVIEW("D"),
      STRIPE_UNDER_REVIEW("E"),
      STRIPE_WARNING_CLOSED("F"),
      STRIPE_CHARGE_REFUNDED("G"),
      STRIPE_WON("H"),
      STRIPE_LOST("I"),
      /**
       * Declared with the Stripe stages but coded "f"; keep this code when moving the constant.
       */
      STRIPE_EARLY_FRAUD_WARNING("f"),
      ADYEN_NOTIFICATION_OF_FRAUD("J"),
      ADYEN_REQUEST_FOR_INFORMATION("K"),
      ADYEN_NOTIFICATION_OF_CHARGEBACK("L"),
      ADYEN_FIRST_CHARGEBACK("M"),
      ADYEN_CHARGEBACK_REVERSED("N"),
      ADYEN_SECOND_CHARGEBACK("O"),
      ADYEN_PREARBITRATION("P"),
      ADYEN_PREARBITRATION_WON("Q"),
      ADYEN_PREARBITRATION_LOST("R"),
      PAYPAL_INQUIRY("S"),
      PAYPAL_CHARGEBACK("T"),
      PAYPAL_PREARBITRATION("U"),
      PAYPAL_ARBITRATION("V"),
      DLOCAL_INQUIRY("W"),
      DLOCAL_PENDING("X"),
      DLOCAL_DISPUTE_RECEIVED("Y"),
      DLOCAL_IN_DISPUTE("Z"),
      DLOCAL_COMPLETED("a"),
      DLOCAL_REVERSAL("b"),
      DLOCAL_DISPUTE_LOST("c"),
      EBANX_CHARGEBACK("d"),
      EBANX_CHARGEBACK_CREDIT("e"),
      /**
       * Braintree stages take "g" to "x"; the next free single-letter code after these is "y".
       */
      BRAINTREE_RETRIEVAL_OPEN("g"),
      BRAINTREE_RETRIEVAL_EXPIRED("h"),
      BRAINTREE_RETRIEVAL_ACCEPTED("i"),
      BRAINTREE_RETRIEVAL_LOST("j"),
      BRAINTREE_CHARGEBACK_ACCEPTED("k"),
      BRAINTREE_CHARGEBACK_AUTO_ACCEPTED("l"),
      BRAINTREE_CHARGEBACK_EXPIRED("m"),
      BRAINTREE_CHARGEBACK_LOST("n"),
      BRAINTREE_CHARGEBACK_WON("o"),
      BRAINTREE_CHARGEBACK_OPEN("p"),
      BRAINTREE_CHARGEBACK_DISPUTED("q"),
      BRAINTREE_PRE_ARBITRATION_OPEN("r"),
      BRAINTREE_PRE_ARBITRATION_DISPUTED("s"),
      BRAINTREE_PRE_ARBITRATION_WON("t"),
      BRAINTREE_PRE_ARBITRATION_ACCEPTED("u"),
      BRAINTREE_PRE_ARBITRATION_AUTO_ACCEPTED("v"),
      BRAINTREE_PRE_ARBITRATION_EXPIRED("w"),
      BRAINTREE_PRE_ARBITRATION_LOST("x");
      companion object {
        /**
         * Branches are listed by code rather than by constant, so "f" appears between "e" and "g"
         * here. Any string outside these codes, including a different case, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): BillingProto.Dispute.ProviderLifeCycleStage = when (`value`) {
          "B" -> STRIPE_WARNING_NEEDS_RESPONSE
          "C" -> STRIPE_NEEDS_RESPONSE
          "D" -> STRIPE_WARNING_UNDER_REVIEW
          "E" -> STRIPE_UNDER_REVIEW
          "F" -> STRIPE_WARNING_CLOSED
          "G" -> STRIPE_CHARGE_REFUNDED
          "H" -> STRIPE_WON
          "I" -> STRIPE_LOST
          "J" -> ADYEN_NOTIFICATION_OF_FRAUD
          "K" -> ADYEN_REQUEST_FOR_INFORMATION
          "L" -> ADYEN_NOTIFICATION_OF_CHARGEBACK
          "M" -> ADYEN_FIRST_CHARGEBACK
          "N" -> ADYEN_CHARGEBACK_REVERSED
          "O" -> ADYEN_SECOND_CHARGEBACK
          "P" -> ADYEN_PREARBITRATION
          "Q" -> ADYEN_PREARBITRATION_WON
          "R" -> ADYEN_PREARBITRATION_LOST
          "S" -> PAYPAL_INQUIRY
          "T" -> PAYPAL_CHARGEBACK
          "U" -> PAYPAL_PREARBITRATION
          "V" -> PAYPAL_ARBITRATION
          "W" -> DLOCAL_INQUIRY
          "X" -> DLOCAL_PENDING
          "Y" -> DLOCAL_DISPUTE_RECEIVED
          "Z" -> DLOCAL_IN_DISPUTE
          "a" -> DLOCAL_COMPLETED
          "b" -> DLOCAL_REVERSAL
          "c" -> DLOCAL_DISPUTE_LOST
          "d" -> EBANX_CHARGEBACK
          "e" -> EBANX_CHARGEBACK_CREDIT
          "f" -> STRIPE_EARLY_FRAUD_WARNING
          "g" -> BRAINTREE_RETRIEVAL_OPEN
          "h" -> BRAINTREE_RETRIEVAL_EXPIRED
          "i" -> BRAINTREE_RETRIEVAL_ACCEPTED
          "j" -> BRAINTREE_RETRIEVAL_LOST
          "k" -> BRAINTREE_CHARGEBACK_ACCEPTED
          "l" -> BRAINTREE_CHARGEBACK_AUTO_ACCEPTED
          "m" -> BRAINTREE_CHARGEBACK_EXPIRED
          "n" -> BRAINTREE_CHARGEBACK_LOST
          "o" -> BRAINTREE_CHARGEBACK_WON
          "p" -> BRAINTREE_CHARGEBACK_OPEN
          "q" -> BRAINTREE_CHARGEBACK_DISPUTED
          "r" -> BRAINTREE_PRE_ARBITRATION_OPEN
          "s" -> BRAINTREE_PRE_ARBITRATION_DISPUTED
          "t" -> BRAINTREE_PRE_ARBITRATION_WON
          "u" -> BRAINTREE_PRE_ARBITRATION_ACCEPTED
          "v" -> BRAINTREE_PRE_ARBITRATION_AUTO_ACCEPTED
          "w" -> BRAINTREE_PRE_ARBITRATION_EXPIRED
          "x" -> BRAINTREE_PRE_ARBITRATION_LOST
          else -> throw IllegalArgumentException("unknown ProviderLifeCycleStage value: $value")
        }
      }
    }

    /**
     * The dispute's status at a high level, independent of the provider
     * specific stage.
     */
    enum class Status(@get:JsonValue val `value`: String) {
      /**
       * Codes start at "D", not "B"; none of the shown codes maps "B" or "C" to a status, so those
       * strings throw in fromValue.
       */
      RETRIEVAL_CREATED("D"),
      RETRIEVAL_UNDER_REVIEW("E"),
      RETRIEVAL_REFUNDED("F"),
      RETRIEVAL_CLOSED("G"),
      DISPUTE_CREATED("H"),
      DISPUTE_UNDER_REVIEW("I"),
      WON("J"),
      LOST("K"),
      CLOSED_UNKNOWN("L");
      companion object {
        /**
         * Unknown codes throw rather than fall back to CLOSED_UNKNOWN.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): BillingProto.Dispute.Status = when (`value`) {
          "D" -> RETRIEVAL_CREATED
          "E" -> RETRIEVAL_UNDER_REVIEW
          "F" -> RETRIEVAL_REFUNDED
          "G" -> RETRIEVAL_CLOSED
          "H" -> DISPUTE_CREATED
          "I" -> DISPUTE_UNDER_REVIEW
          "J" -> WON
          "K" -> LOST
          "L" -> CLOSED_UNKNOWN
          else -> throw IllegalArgumentException("unknown Status value: $value")
        }
      }
    }
  }

  class GetAsyncStatusResponse {

    /**
     * Bound by constant name in JSON; TRANSFERCREDIT has no underscore, and that spelling is the wire
     * form.
     */
    enum class Type {
      CREATE_PAYMENT_OPTION,
      UPDATE_INVOICE,
      CREATE_REFUND,
      DOWNLOAD_INVOICE,
      TRANSFERCREDIT
    }
  }

  class GetOrganizationBillingInfoResponse {

    /**
     * Bound by constant name in JSON, so a rename changes the wire form.
     */
    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  /**
   * Written as "B" or "C"; fromValue throws on any other string.
   */
  enum class OrganizationBillingType(@get:JsonValue val `value`: String) {
    TEAM_BY_TEAM("B"),
    CONSOLIDATED("C");
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): BillingProto.OrganizationBillingType = when (`value`) {
        "B" -> TEAM_BY_TEAM
        "C" -> CONSOLIDATED
        else -> throw IllegalArgumentException("unknown OrganizationBillingType value: $value")
      }
    }
  }
}
