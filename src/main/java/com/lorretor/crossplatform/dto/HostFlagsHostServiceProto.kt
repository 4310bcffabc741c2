/*
 * Describes the entry that HostServiceCapabilities stores under key "w": a required service name
 * under JSON key "A" and nine optional flag values, all nullable strings under short keys. Jackson
 * reads it through the static fromJson creator, Kotlin code builds it through invoke with every
 * flag defaulting to null, and copySafe derives changed copies. All three end in the private
 * constructor.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only an enclosing scope for HostFlagsCapabilities; it has no members of its own.
 */
class HostFlagsHostServiceProto {
  /**
   * As a data class it compares, hashes and prints by all ten properties, so two entries with the
   * same name and the same flag strings are equal.
   */
  data class HostFlagsCapabilities
  /**
   * The flag values are strings, not booleans, and nothing here interprets them; after reading, a
   * null flag and an absent JSON key look the same. serviceName is non-null, so JSON lacking "A"
   * fails to deserialize.
   */
  private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val getTrackingConsentSupported: String?,
    @get:JsonProperty("C") val getTrackingConsentRefreshSupported: String?,
    @get:JsonProperty("D") val getApplePromoOffersSupported: String?,
    @get:JsonProperty("F") val getPrintWithLocalPrinterSupportedV2: String?,
    @get:JsonProperty("G") val getMobileDownloadHideShareSheetSupported: String?,
    @get:JsonProperty("H") val getSimplifiedMobileDownloadFlowSupported: String?,
    @get:JsonProperty("I") val getEnableLocalMediaBrowserHttpsThumbnailsSupported: String?,
    @get:JsonProperty("J") val getAdvancedCommerceApiSupported: String?,
    @get:JsonProperty("K") val getAppOauthLinkingFlowSupported: String?
  ) {
    // Each parameter defaults to the current value, so copySafe(getTrackingConsentSupported =
    // null) clears that one flag and keeps the other nine properties unchanged. Passing null
    // explicitly sets null; it does not mean keep.
    fun copySafe(
      serviceName: String = this.serviceName,
      getTrackingConsentSupported: String? = this.getTrackingConsentSupported,
      getTrackingConsentRefreshSupported: String? = this.getTrackingConsentRefreshSupported,
      getApplePromoOffersSupported: String? = this.getApplePromoOffersSupported,
      getPrintWithLocalPrinterSupportedV2: String? = this.getPrintWithLocalPrinterSupportedV2,
      getMobileDownloadHideShareSheetSupported: String? = this.getMobileDownloadHideShareSheetSupported,
      getSimplifiedMobileDownloadFlowSupported: String? = this.getSimplifiedMobileDownloadFlowSupported,
      getEnableLocalMediaBrowserHttpsThumbnailsSupported: String? = this.getEnableLocalMediaBrowserHttpsThumbnailsSupported,
      getAdvancedCommerceApiSupported: String? = this.getAdvancedCommerceApiSupported,
      getAppOauthLinkingFlowSupported: String? = this.getAppOauthLinkingFlowSupported
    ): HostFlagsCapabilities {
      // copy is shallow, but every property is an immutable String or null, so the result shares
      // nothing that can change.
      return this.copy(
        serviceName = serviceName,
        getTrackingConsentSupported = getTrackingConsentSupported,
        getTrackingConsentRefreshSupported = getTrackingConsentRefreshSupported,
        getApplePromoOffersSupported = getApplePromoOffersSupported,
        getPrintWithLocalPrinterSupportedV2 = getPrintWithLocalPrinterSupportedV2,
        getMobileDownloadHideShareSheetSupported = getMobileDownloadHideShareSheetSupported,
        getSimplifiedMobileDownloadFlowSupported = getSimplifiedMobileDownloadFlowSupported,
        getEnableLocalMediaBrowserHttpsThumbnailsSupported = getEnableLocalMediaBrowserHttpsThumbnailsSupported,
        getAdvancedCommerceApiSupported = getAdvancedCommerceApiSupported,
        getAppOauthLinkingFlowSupported = getAppOauthLinkingFlowSupported
      )
    }

    // Holds the two creation paths, both ending in the private constructor with the same argument
    // order.
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") getTrackingConsentSupported: String?,
        @JsonProperty("C") getTrackingConsentRefreshSupported: String?,
        @JsonProperty("D") getApplePromoOffersSupported: String?,
        @JsonProperty("F") getPrintWithLocalPrinterSupportedV2: String?,
        @JsonProperty("G") getMobileDownloadHideShareSheetSupported: String?,
        @JsonProperty("H") getSimplifiedMobileDownloadFlowSupported: String?,
        @JsonProperty("I") getEnableLocalMediaBrowserHttpsThumbnailsSupported: String?,
        @JsonProperty("J") getAdvancedCommerceApiSupported: String?,
        @JsonProperty("K") getAppOauthLinkingFlowSupported: String?
      ): HostFlagsCapabilities {
        // Arguments go by position and nine of them share the type String?, so this order must
        // match the constructor exactly; a swap still compiles but moves one flag's value into
        // another.
        return HostFlagsCapabilities(
          serviceName,
          getTrackingConsentSupported,
          getTrackingConsentRefreshSupported,
          getApplePromoOffersSupported,
          getPrintWithLocalPrinterSupportedV2,
          getMobileDownloadHideShareSheetSupported,
          getSimplifiedMobileDownloadFlowSupported,
          getEnableLocalMediaBrowserHttpsThumbnailsSupported,
          getAdvancedCommerceApiSupported,
          getAppOauthLinkingFlowSupported
        )
      }

      /**
       * Only serviceName is required; HostFlagsCapabilities(serviceName = name) yields an entry
       * with all nine flags null.
       */
      operator fun invoke(
        serviceName: String,
        getTrackingConsentSupported: String? = null,
        getTrackingConsentRefreshSupported: String? = null,
        getApplePromoOffersSupported: String? = null,
        getPrintWithLocalPrinterSupportedV2: String? = null,
        getMobileDownloadHideShareSheetSupported: String? = null,
        getSimplifiedMobileDownloadFlowSupported: String? = null,
        getEnableLocalMediaBrowserHttpsThumbnailsSupported: String? = null,
        getAdvancedCommerceApiSupported: String? = null,
        getAppOauthLinkingFlowSupported: String? = null
      ): HostFlagsCapabilities {
        // Positional like fromJson, so the same ordering rule applies here.
        return HostFlagsCapabilities(
          serviceName,
          getTrackingConsentSupported,
          getTrackingConsentRefreshSupported,
          getApplePromoOffersSupported,
          getPrintWithLocalPrinterSupportedV2,
          getMobileDownloadHideShareSheetSupported,
          getSimplifiedMobileDownloadFlowSupported,
          getEnableLocalMediaBrowserHttpsThumbnailsSupported,
          getAdvancedCommerceApiSupported,
          getAppOauthLinkingFlowSupported
        )
      }
    }
  }
}
