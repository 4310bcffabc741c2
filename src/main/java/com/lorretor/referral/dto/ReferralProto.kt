/*
 * Referral DTOs for Jackson. PaymentStatus, ProductCategory, Partner, ReferralProjection,
 * ReferralStatus and RewardType pair a @JsonValue getter with a static @JsonCreator fromValue, so
 * their JSON value is a one-letter code, and any unknown code throws IllegalArgumentException. The
 * remaining enums carry their constant names. The two data classes write fields under letter keys
 * through their getters and are read through a static create, which is where absent or null input
 * gets its value.
 */
package com.lorretor.referral.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class ReferralProto {
  /**
   * Each response holder nests its own SUCCESS/ERROR Type; the three enums are distinct types
   * despite their identical constants.
   */
  class CreateAffiliateReferralResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }
  }

  class CreatePartnershipReferralResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }
  }

  class CreateReferralResponse {

    enum class Type {
        SUCCESS,
        ERROR
    }
  }

  class FindInvoiceEventsRequest {

    enum class Type {
        INVOICE_ID_REQUEST,
        TIME_RANGE_REQUEST
    }
  }

  /**
   * referrals defaults to an empty list, while continuation and totalCount default to null, which
   * marks them as absent rather than as empty or zero.
   */
  data class FindReferralsResponse(
          @get:JsonProperty("A") val referrals: List<Any> = emptyList(),
          @get:JsonProperty("B") val continuation: String? = null,
          @get:JsonProperty("C") val totalCount: Int? = null
  ) {
      /**
       * The string includes all three fields, so a large referrals list prints in full.
       */
      override fun toString(): String =
              "FindReferralsResponse(referrals=" + referrals + ", continuation=" + continuation + ", totalCount=" + totalCount + ")"

      companion object {
          /**
           * A missing or null "A" becomes emptyList(), so referrals is never null after a read;
           * "B" and "C" stay null when absent. Example: {"C":0} reads as referrals [],
           * continuation null and totalCount 0.
           */
          @JvmStatic
          @JsonCreator
          fun create(
                  @JsonProperty("A") referrals: List<Any>?,
                  @JsonProperty("B") continuation: String?,
                  @JsonProperty("C") totalCount: Int?
          ): ReferralProto.FindReferralsResponse = ReferralProto.FindReferralsResponse(referrals ?: emptyList(), continuation, totalCount)
      }
  }

  data class GetRefereeStateResponse(
          @get:JsonProperty("A") val referred: Boolean
  ) {
      /**
       * hashCode returns 1 for true and 0 for false. The generated equals still compares only
       * referred, so objects that are equal always share the same hash.
       */
      override fun hashCode(): Int = if (referred) 1 else 0

      override fun toString(): String = "GetRefereeStateResponse(referred=" + referred + ")"

      companion object {
          /**
           * A single key "A" feeds the one field, with no defaulting done here.
           */
          @JvmStatic
          @JsonCreator
          fun create(@JsonProperty("A") referred: Boolean): ReferralProto.GetRefereeStateResponse = ReferralProto.GetRefereeStateResponse(referred)
      }
  }

  class InvoiceEvent {

    enum class PaymentStatus {
        PENDING,
        SUBMITTED,
        CHARGE_FAILED,
        PAID,
        DISPUTED,
        CHARGED_BACK,
        PARTIALLY_REFUNDED,
        FULLY_REFUNDED;

        @get:JsonValue
        val value: String
            get() = when (this) {
                PENDING -> "B"
                SUBMITTED -> "C"
                CHARGE_FAILED -> "D"
                PAID -> "E"
                DISPUTED -> "F"
                CHARGED_BACK -> "G"
                PARTIALLY_REFUNDED -> "H"
                FULLY_REFUNDED -> "I"
            }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): ReferralProto.InvoiceEvent.PaymentStatus = when (value) {
                "B" -> PENDING
                "C" -> SUBMITTED
                "D" -> CHARGE_FAILED
                "E" -> PAID
                "F" -> DISPUTED
                "G" -> CHARGED_BACK
                "H" -> PARTIALLY_REFUNDED
                "I" -> FULLY_REFUNDED
                else -> throw IllegalArgumentException("unknown PaymentStatus value: " + value)
            }
        }
    }
  }

  class InvoiceEventItem {

    enum class ProductCategory {
        SUBSCRIPTION,
        CREDIT_PACK,
        PRINT_SHIPPING,
        PRINT_PRODUCT,
        LICENSE;

        /**
         * Example: PRINT_PRODUCT writes "E", and "E" reads back as PRINT_PRODUCT; any code outside
         * B to F throws.
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                SUBSCRIPTION -> "B"
                CREDIT_PACK -> "C"
                PRINT_SHIPPING -> "D"
                PRINT_PRODUCT -> "E"
                LICENSE -> "F"
            }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): ReferralProto.InvoiceEventItem.ProductCategory = when (value) {
                "B" -> SUBSCRIPTION
                "C" -> CREDIT_PACK
                "D" -> PRINT_SHIPPING
                "E" -> PRINT_PRODUCT
                "F" -> LICENSE
                else -> throw IllegalArgumentException("unknown ProductCategory value: " + value)
            }
        }
    }
  }

  enum class Partner {
      GITHUB,
      DROPBOX;

      /**
       * Unlike most enums in this file, Partner's codes start at "A".
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              GITHUB -> "A"
              DROPBOX -> "B"
          }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): ReferralProto.Partner = when (value) {
              "A" -> GITHUB
              "B" -> DROPBOX
              else -> throw IllegalArgumentException("unknown Partner value: " + value)
          }
      }
  }

  enum class ReferralProjection {
      REFERRER_DISPLAY_NAME;

      /**
       * With one constant, the getter returns "A" without a when. A second constant added without
       * changing this getter would also write "A", and that would then read back as
       * REFERRER_DISPLAY_NAME.
       */
      @get:JsonValue
      val value: String
          get() = "A"

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): ReferralProto.ReferralProjection = when (value) {
              "A" -> REFERRER_DISPLAY_NAME
              else -> throw IllegalArgumentException("unknown ReferralProjection value: " + value)
          }
      }
  }

  enum class ReferralStatus {
      PENDING,
      EXPIRED,
      FULFILLED;

      @get:JsonValue
      val value: String
          get() = when (this) {
              PENDING -> "A"
              EXPIRED -> "B"
              FULFILLED -> "C"
          }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): ReferralProto.ReferralStatus = when (value) {
              "A" -> PENDING
              "B" -> EXPIRED
              "C" -> FULFILLED
              else -> throw IllegalArgumentException("unknown ReferralStatus value: " + value)
          }
      }
  }

  class RewardSummary {

    /**
     * Summary has no code mapping, so COUPON and CREDIT travel by name.
     */
    enum class Summary {
        COUPON,
        CREDIT
    }
  }

  enum class RewardType {
      CANVA_CREDITS,
      CANVA_PRO_1M,
      CANVA_PRO_12M,
      CANVA_PRINT_PERCENTAGE_COUPON,
      CANVA_PRINT_AMOUNT_COUPON;

      /**
       * The codes are out of declaration order: CANVA_PRO_1M writes "C" and CANVA_PRO_12M writes
       * "B". fromValue mirrors this, so "B" reads as CANVA_PRO_12M; the two sides must change
       * together.
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              CANVA_CREDITS -> "A"
              CANVA_PRO_1M -> "C"
              CANVA_PRO_12M -> "B"
              CANVA_PRINT_PERCENTAGE_COUPON -> "D"
              CANVA_PRINT_AMOUNT_COUPON -> "E"
          }

      companion object {
          /**
           * An unmatched code throws IllegalArgumentException, which Jackson reports as a failure
           * to read the field.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): ReferralProto.RewardType = when (value) {
              "A" -> CANVA_CREDITS
              "B" -> CANVA_PRO_12M
              "C" -> CANVA_PRO_1M
              "D" -> CANVA_PRINT_PERCENTAGE_COUPON
              "E" -> CANVA_PRINT_AMOUNT_COUPON
              else -> throw IllegalArgumentException("unknown RewardType value: " + value)
          }
      }
  }
}
