/*
 * Holds the refund enums, nested under request and response holder classes. Four of them carry a
 * letter code as a constructor property annotated @JsonValue, plus a companion fromValue marked
 * @JsonCreator that maps the letter back and throws IllegalArgumentException on any other string.
 * Every such code here starts at B. The rest are written by constant name, and Type appears under
 * three different holders, so a reference needs its holder to be unambiguous.
 */
package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class BillingRefundProto {
  class CreateRefundResponse {

    class CreateRefundErrorResponse {

      /**
       * Codes B to G follow declaration order. A new error type needs both a constructor letter
       * and a fromValue branch; otherwise its letter is written but fails to read back.
       */
      public enum class ErrorType(
        @get:JsonValue
        public val `value`: String,
      ) {
        NO_REFUNDABLE_CHARGES("B"),
        AMOUNT_EXCEEDS_CHARGED_AMOUNT("C"),
        AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT("D"),
        NO_REMAINING_REFUNDABLE_AMOUNT("E"),
        AMOUNT_BELOW_MINIMUM_REFUNDABLE_AMOUNT("F"),
        CREDITS_AVAILABLE_FOR_CONSOLIDATION_ONLY("G"),
        ;
        public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): BillingRefundProto.CreateRefundResponse.CreateRefundErrorResponse.ErrorType = when(value)
            {
            "B" -> NO_REFUNDABLE_CHARGES
            "C" -> AMOUNT_EXCEEDS_CHARGED_AMOUNT
            "D" -> AMOUNT_EXCEEDS_REMAINING_REFUNDABLE_AMOUNT
            "E" -> NO_REMAINING_REFUNDABLE_AMOUNT
            "F" -> AMOUNT_BELOW_MINIMUM_REFUNDABLE_AMOUNT
            "G" -> CREDITS_AVAILABLE_FOR_CONSOLIDATION_ONLY
            else -> throw IllegalArgumentException("unknown ErrorType value: $value")
          }
        }
      }
    }

    /**
     * Indicates whether the request succeeded or failed
     */
    public enum class Type {
      SUCCESS,
      ERROR,
    }
  }

  class CreateRefundV2Request {

    public enum class Type {
      INVOICE,
      CHARGE,
    }
  }

  class FindRefundsRequest {

    /**
     * Has a single constant with code B. fromValue still uses a when with an else, so adding a
     * projection takes one new constant and one more branch.
     */
    public enum class FindRefundsProjection(
      @get:JsonValue
      public val `value`: String,
    ) {
      GATEWAY_DETAILS("B"),
      ;
      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): BillingRefundProto.FindRefundsRequest.FindRefundsProjection = when(value)
          {
          "B" -> GATEWAY_DETAILS
          else -> throw IllegalArgumentException("unknown FindRefundsProjection value: $value")
        }
      }
    }

    public enum class Type {
      CHARGE_REQUEST,
      INVOICE_REQUEST,
    }
  }

  class Refund {

    /**
     * The reason why the refund failed if a failure occurred.
     */
    public enum class RefundFailureReason {
      LOST_OR_STOLEN_CARD,
      EXPIRED_OR_CANCELED_CARD,
      UNKNOWN,
    }

    /**
     * The payment transaction status.
     */
    public enum class RefundStatus {
      PENDING,
      SUCCEEDED,
      FAILED,
      REFUNDED_REVERSED,
    }

    /**
     * The type of refund.
     */
    public enum class RefundType {
      PAYMENT,
      CREDIT,
    }
  }

  /**
   * The reason why the charge was refunded.
   */
  public enum class RefundContext(
    @get:JsonValue
    public val `value`: String,
  ) {
    /**
     * SUPPORT is B, RECONCILIATION C, DISPUTE_AUTOMATION D and CONSOLIDATION E. A payload that
     * names SUPPORT instead of B fails in fromValue.
     */
    SUPPORT("B"),
    RECONCILIATION("C"),
    DISPUTE_AUTOMATION("D"),
    CONSOLIDATION("E"),
    ;
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): BillingRefundProto.RefundContext = when(value) {
        "B" -> SUPPORT
        "C" -> RECONCILIATION
        "D" -> DISPUTE_AUTOMATION
        "E" -> CONSOLIDATION
        else -> throw IllegalArgumentException("unknown RefundContext value: $value")
      }
    }
  }

  /**
   * The method of refund.
   */
  public enum class RefundMethod(
    @get:JsonValue
    public val `value`: String,
  ) {
    /**
     * CASH is B and CREDIT is C. This CREDIT is separate from Refund.RefundType.CREDIT, which has
     * no code and is written by name, so the same word travels as C in one field and as CREDIT in
     * the other.
     */
    CASH("B"),
    CREDIT("C"),
    ;
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromValue(`value`: String): BillingRefundProto.RefundMethod = when(value) {
        "B" -> CASH
        "C" -> CREDIT
        else -> throw IllegalArgumentException("unknown RefundMethod value: $value")
      }
    }
  }
}
