package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The payment provider the Dispute was created from
 */
enum class `BillingProto$Dispute$Provider`(@get:JsonValue val `value`: String) {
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
    fun fromValue(`value`: String): `BillingProto$Dispute$Provider` = when (`value`) {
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
