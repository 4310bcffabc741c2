package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Reasons serialize as one-letter codes "A" to "E"; the constant name never appears in JSON.
 */
public enum class `SubscriptionProto$UpdateSubscriptionAction$CancelAction$CancelActionReason`(
  private val `value`: String,
) {
  ABUSE(value = "A"),

  DELINQUENT_OFFLINE_INVOICE(value = "B"),

  USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL(value = "C"),

  VOLUNTARY(value = "D"),

  EXTERNAL_PROVIDER_REFUNDED(value = "E")
  ;

  @JsonValue
  public fun getValue(): String = this.value

  public companion object {
    /**
     * Maps a code back to its reason; any other string throws IllegalArgumentException rather than
     * returning null.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `SubscriptionProto$UpdateSubscriptionAction$CancelAction$CancelActionReason` = when (value) {
      "A" -> ABUSE
      "B" -> DELINQUENT_OFFLINE_INVOICE
      "C" -> USERS_CONSOLIDATED_INTO_SEPARATE_PRINCIPAL
      "D" -> VOLUNTARY
      "E" -> EXTERNAL_PROVIDER_REFUNDED
      else -> throw IllegalArgumentException("unknown CancelActionReason value: $value")
    }
  }
}
