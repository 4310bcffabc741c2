package com.lorretor.productcontract.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductContractProto$ProductFulfillmentDetails$LicenseFulfillmentDetails$LegacyDiscountType` {
  C4W_FREE_MEDIA,
  UNLIMITED_IMAGES,
  CHINA_LAUNCH,
  CANVA_COLLECTION,
  FONTS_UNLIMITED,
  C4W_FREE_AUDIO,
  C4W_FREE_VIDEO;

  /**
   * Letters skip "F" and "G", so the codes are not contiguous; don't renumber to fill the gap, as
   * stored values would then decode to different discounts.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          C4W_FREE_MEDIA -> "B"
          UNLIMITED_IMAGES -> "C"
          CHINA_LAUNCH -> "D"
          CANVA_COLLECTION -> "E"
          FONTS_UNLIMITED -> "H"
          C4W_FREE_AUDIO -> "I"
          C4W_FREE_VIDEO -> "J"
        }

  /**
   * Rejects "F", "G" and any other unlisted letter with IllegalArgumentException.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(
        value: String
    ): `ProductContractProto$ProductFulfillmentDetails$LicenseFulfillmentDetails$LegacyDiscountType` =
        when (value) {
          "B" -> C4W_FREE_MEDIA
          "C" -> UNLIMITED_IMAGES
          "D" -> CHINA_LAUNCH
          "E" -> CANVA_COLLECTION
          "H" -> FONTS_UNLIMITED
          "I" -> C4W_FREE_AUDIO
          "J" -> C4W_FREE_VIDEO
          else -> throw IllegalArgumentException("unknown LegacyDiscountType value: $value")
        }
  }
}
