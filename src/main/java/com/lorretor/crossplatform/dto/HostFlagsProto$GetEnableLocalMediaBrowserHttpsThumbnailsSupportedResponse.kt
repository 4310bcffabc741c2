package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps copy equally private, so values come only
 * through fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse` private constructor(
  /**
   * `true` if HTTPS thumbnails in the local media browser are supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from key "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse` = `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse` = `HostFlagsProto$GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse`(supported)
  }
}
