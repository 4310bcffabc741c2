package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, and this annotation keeps copy equally private, so values come only
 * through fromJson, invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response` private constructor(
  /**
   * `true` if printing with a local printer (V2) is supported.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response` = copy(supported)

  /**
   * Leaves out the class-name prefix up to the dollar sign.
   */
  override fun toString(): String {
    return "GetPrintWithLocalPrinterSupportedV2Response(supported=$supported)"
  }

  companion object {
    /**
     * Jackson builds the value through this factory, reading the flag from key "A".
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response` = `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response`(supported)

    operator fun invoke(supported: Boolean): `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response` = `HostFlagsProto$GetPrintWithLocalPrinterSupportedV2Response`(supported)
  }
}
