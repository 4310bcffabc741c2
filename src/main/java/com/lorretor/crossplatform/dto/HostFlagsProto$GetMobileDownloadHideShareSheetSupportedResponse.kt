package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps copy equally private, so values come only
 * through fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse` private constructor(
  /**
   * `true` if hiding the share sheet after a mobile download is supported by the host app, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetMobileDownloadHideShareSheetSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from key "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse` = `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse` = `HostFlagsProto$GetMobileDownloadHideShareSheetSupportedResponse`(supported)
  }
}
