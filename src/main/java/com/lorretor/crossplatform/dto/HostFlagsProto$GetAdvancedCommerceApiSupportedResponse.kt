package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps the generated copy equally private, so new
 * values come only through fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse` private constructor(
  /**
   * `true` if the Advanced Commerce API is supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetAdvancedCommerceApiSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from the single-letter key
     * "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse` = `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse` = `HostFlagsProto$GetAdvancedCommerceApiSupportedResponse`(supported)
  }
}
