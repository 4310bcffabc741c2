package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes are not in declaration order: QUANTITY_REFUND is "D" and the other is "C", so reordering
 * constants changes nothing on the wire.
 */
public enum class `SubscriptionProto$UpdateSubscriptionAction$SetBilledQuantityAction$Reason`(
  private val `value`: String,
) {
  QUANTITY_REFUND(value = "D"),

  PREPAID_PLAN_PRICE_QUANTITY_BOUND_CHANGE(value = "C")
  ;

  @JsonValue
  public fun getValue(): String = this.value

  public companion object {
    /**
     * Only "C" and "D" decode; everything else throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `SubscriptionProto$UpdateSubscriptionAction$SetBilledQuantityAction$Reason` = when (value) {
      "D" -> QUANTITY_REFUND
      "C" -> PREPAID_PLAN_PRICE_QUANTITY_BOUND_CHANGE
      else -> throw IllegalArgumentException("unknown Reason value: $value")
    }
  }
}
