package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps copy equally private, so values come only
 * through the companion or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetApplePromoOffersSupportedResponse` private constructor(
  /**
   * `true` if Apple promo offers are supported, false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetApplePromoOffersSupportedResponse` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetApplePromoOffersSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from key "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetApplePromoOffersSupportedResponse` = `HostFlagsProto$GetApplePromoOffersSupportedResponse`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetApplePromoOffersSupportedResponse` = `HostFlagsProto$GetApplePromoOffersSupportedResponse`(supported)
  }
}
