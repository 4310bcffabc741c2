package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Statuses travel as one-letter codes "B" to "E"; renaming a constant is harmless, changing its
 * code is not.
 */
public enum class `SubscriptionProto$SubscriptionMigration$SubscriptionMigrationStatus`(
  private val `value`: String,
) {
  SCHEDULED(value = "B"),

  FAILED(value = "C"),

  SUCCESSFUL(value = "D"),

  OPTED_IN(value = "E")
  ;

  @JsonValue
  public fun getValue(): String = this.value

  public companion object {
    /**
     * Unknown codes throw instead of mapping to a default, so a newer status from a peer breaks
     * decoding.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `SubscriptionProto$SubscriptionMigration$SubscriptionMigrationStatus` = when (value) {
      "B" -> SCHEDULED
      "C" -> FAILED
      "D" -> SUCCESSFUL
      "E" -> OPTED_IN
      else -> throw IllegalArgumentException("unknown SubscriptionMigrationStatus value: $value")
    }
  }
}
