package com.lorretor.subscription.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each key serializes to its one-letter code, not its name; codes start at "B", and a code once
 * used must keep its meaning or stored values decode to a different key.
 */
enum class `SubscriptionProto$SubscriptionMigration$SubscriptionMigrationKey`(private val value: String) {
    FIVE_FOR_ONE_SOLO_FEB_2023(value = "B"),

    FIVE_FOR_ONE_TEAM_FEB_2023(value = "C"),

    IMAGES_PRO_2024(value = "D"),

    NOTIFICATIONS_DISABLED(value = "E"),

    LPM_2024_BUSINESS_30(value = "F"),

    LPM_2024_BUSINESS_IMMEDIATE(value = "G"),

    LPM_2024_WINNERS(value = "H"),

    LPM_2024_STAY_OR_GO_30(value = "I"),

    LPM_2024_STAY_OR_GO_IMMEDIATE(value = "J"),

    LPM_2024_BURN_FEELERS_30(value = "K"),

    LPM_2024_BURN_FEELERS_IMMEDIATE(value = "L"),

    LPM_2024_PLEASE_DONT_GO_30(value = "M"),

    LPM_2024_PLEASE_DONT_GO_IMMEDIATE(value = "N"),

    LPM_2024_ROOM_TO_GROW_30(value = "O"),

    LPM_2024_ROOM_TO_GROW_IMMEDIATE(value = "P"),

    LPM_2024_NEW_KIDS_30(value = "Q"),

    LPM_2024_NEW_KIDS_IMMEDIATE(value = "R"),

    LPM_2024_NO_BIG_DEAL_30(value = "S"),

    LPM_2024_NO_BIG_DEAL_IMMEDIATE(value = "T"),

    JAPAN_PRICING_DECREASE_2024(value = "U")
  ;

  /**
   * Jackson writes the code string, so JSON carries "F" rather than LPM_2024_BUSINESS_30.
   */
  @JsonValue
  public fun getValue(): String = this.value

  public companion object {
    /**
     * Inverse of getValue; any string outside "B".."U", including an empty one, throws
     * IllegalArgumentException, which fails the whole deserialization.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `SubscriptionProto$SubscriptionMigration$SubscriptionMigrationKey` = when (value) {
      "B" -> FIVE_FOR_ONE_SOLO_FEB_2023
      "C" -> FIVE_FOR_ONE_TEAM_FEB_2023
      "D" -> IMAGES_PRO_2024
      "E" -> NOTIFICATIONS_DISABLED
      "F" -> LPM_2024_BUSINESS_30
      "G" -> LPM_2024_BUSINESS_IMMEDIATE
      "H" -> LPM_2024_WINNERS
      "I" -> LPM_2024_STAY_OR_GO_30
      "J" -> LPM_2024_STAY_OR_GO_IMMEDIATE
      "K" -> LPM_2024_BURN_FEELERS_30
      "L" -> LPM_2024_BURN_FEELERS_IMMEDIATE
      "M" -> LPM_2024_PLEASE_DONT_GO_30
      "N" -> LPM_2024_PLEASE_DONT_GO_IMMEDIATE
      "O" -> LPM_2024_ROOM_TO_GROW_30
      "P" -> LPM_2024_ROOM_TO_GROW_IMMEDIATE
      "Q" -> LPM_2024_NEW_KIDS_30
      "R" -> LPM_2024_NEW_KIDS_IMMEDIATE
      "S" -> LPM_2024_NO_BIG_DEAL_30
      "T" -> LPM_2024_NO_BIG_DEAL_IMMEDIATE
      "U" -> JAPAN_PRICING_DECREASE_2024
      else -> throw IllegalArgumentException("unknown SubscriptionMigrationKey value: $value")
    }
  }
}
