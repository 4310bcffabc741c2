package com.lorretor.billing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The dispute's status at a high level, independent of the provider
 * specific stage.
 */
enum class `BillingProto$Dispute$Status`(@get:JsonValue val `value`: String) {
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
    fun fromValue(`value`: String): `BillingProto$Dispute$Status` = when (`value`) {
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
