package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps copy equally private, so values come only
 * through fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse` private constructor(
  /**
   * `true` if the simplified mobile download flow is supported by the host app, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetSimplifiedMobileDownloadFlowSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from key "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse` = `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse` = `HostFlagsProto$GetSimplifiedMobileDownloadFlowSupportedResponse`(supported)
  }
}
