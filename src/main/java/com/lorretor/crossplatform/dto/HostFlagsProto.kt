/*
 * Declares request and response pairs for asking the host app whether optional features are
 * supported. Each request is a stateless singleton object, and each response holds one Boolean
 * that is written to JSON under the key "A" and read back through its companion's fromJson. All
 * nine responses share the same shape: a private constructor whose copy is also private, invoke
 * for building from Kotlin, copySafe for deriving a changed value, and a hand-written toString
 * that prints the short type name. A new flag is added by copying one pair and renaming it
 * everywhere, including inside toString.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class is only a namespace; the nested types are not inner, so they are created without an
 * outer instance.
 */
class HostFlagsProto {

/**
 * As an object, it has exactly one instance and no properties, so every request of this kind is
 * the same value.
 */
object GetAdvancedCommerceApiSupportedRequest

/**
 * ConsistentCopyVisibility makes the generated copy private like the constructor, so outside code
 * cannot get around the companion factories.
 */
@ConsistentCopyVisibility
data class GetAdvancedCommerceApiSupportedResponse private constructor(
  /**
   * `true` if the Advanced Commerce API is supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  /**
   * With no argument, it returns an equal instance. copySafe(false) on a true response yields a
   * new false one and leaves the original untouched, since supported is a val.
   */
  fun copySafe(supported: Boolean = this.supported): GetAdvancedCommerceApiSupportedResponse = copy(supported)

  /**
   * The type name is spelled out by hand, so renaming the class means changing this string too.
   */
  override fun toString(): String {
    return "GetAdvancedCommerceApiSupportedResponse(supported=$supported)"
  }

  companion object {
    /**
     * The key "A" must match the getter's annotation, or written JSON would not read back into
     * supported.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetAdvancedCommerceApiSupportedResponse = GetAdvancedCommerceApiSupportedResponse(supported)

    /**
     * Lets Kotlin code write GetAdvancedCommerceApiSupportedResponse(true) even though the
     * constructor is private.
     */
    operator fun invoke(supported: Boolean): GetAdvancedCommerceApiSupportedResponse = GetAdvancedCommerceApiSupportedResponse(supported)
  }
}

object GetAppOauthLinkingFlowSupportedRequest

/**
 * Two instances with the same flag are equal, so invoke(true) == fromJson(true) holds for this
 * response and for every other response here.
 */
@ConsistentCopyVisibility
data class GetAppOauthLinkingFlowSupportedResponse private constructor(
  /**
   * `true` if the App OAuth Linking flow is supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetAppOauthLinkingFlowSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetAppOauthLinkingFlowSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetAppOauthLinkingFlowSupportedResponse = GetAppOauthLinkingFlowSupportedResponse(supported)

    /**
     * fromJson and invoke build the same object, but only fromJson carries the Jackson annotations
     * and JvmStatic, so only it is visible to the deserializer as a static creator.
     */
    operator fun invoke(supported: Boolean): GetAppOauthLinkingFlowSupportedResponse = GetAppOauthLinkingFlowSupportedResponse(supported)
  }
}

object GetApplePromoOffersSupportedRequest

@ConsistentCopyVisibility
data class GetApplePromoOffersSupportedResponse private constructor(
  /**
   * `true` if Apple promo offers are supported, false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetApplePromoOffersSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetApplePromoOffersSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetApplePromoOffersSupportedResponse = GetApplePromoOffersSupportedResponse(supported)

    operator fun invoke(supported: Boolean): GetApplePromoOffersSupportedResponse = GetApplePromoOffersSupportedResponse(supported)
  }
}

object GetEnableLocalMediaBrowserHttpsThumbnailsSupportedRequest

/**
 * The payload {"A":true} would parse into any response in this file, so the caller must pick the
 * type that matches the request it sent.
 */
@ConsistentCopyVisibility
data class GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse private constructor(
  /**
   * `true` if HTTPS thumbnails in the local media browser are supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse = GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse(supported)

    operator fun invoke(supported: Boolean): GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse = GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse(supported)
  }
}

object GetMobileDownloadHideShareSheetSupportedRequest

@ConsistentCopyVisibility
data class GetMobileDownloadHideShareSheetSupportedResponse private constructor(
  /**
   * `true` if hiding the share sheet after a mobile download is supported by the host app, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetMobileDownloadHideShareSheetSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetMobileDownloadHideShareSheetSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetMobileDownloadHideShareSheetSupportedResponse = GetMobileDownloadHideShareSheetSupportedResponse(supported)

    /**
     * invoke has no default, so the flag value must always be passed explicitly.
     */
    operator fun invoke(supported: Boolean): GetMobileDownloadHideShareSheetSupportedResponse = GetMobileDownloadHideShareSheetSupportedResponse(supported)
  }
}

object GetPrintWithLocalPrinterSupportedV2Request

/**
 * The V2 suffix lives only in the type names; the JSON payload is still the single key A.
 */
@ConsistentCopyVisibility
data class GetPrintWithLocalPrinterSupportedV2Response private constructor(
  /**
   * `true` if printing with a local printer (V2) is supported.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetPrintWithLocalPrinterSupportedV2Response = copy(supported)

  override fun toString(): String {
    return "GetPrintWithLocalPrinterSupportedV2Response(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetPrintWithLocalPrinterSupportedV2Response = GetPrintWithLocalPrinterSupportedV2Response(supported)

    operator fun invoke(supported: Boolean): GetPrintWithLocalPrinterSupportedV2Response = GetPrintWithLocalPrinterSupportedV2Response(supported)
  }
}

object GetSimplifiedMobileDownloadFlowSupportedRequest

@ConsistentCopyVisibility
data class GetSimplifiedMobileDownloadFlowSupportedResponse private constructor(
  /**
   * `true` if the simplified mobile download flow is supported by the host app, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetSimplifiedMobileDownloadFlowSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetSimplifiedMobileDownloadFlowSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetSimplifiedMobileDownloadFlowSupportedResponse = GetSimplifiedMobileDownloadFlowSupportedResponse(supported)

    operator fun invoke(supported: Boolean): GetSimplifiedMobileDownloadFlowSupportedResponse = GetSimplifiedMobileDownloadFlowSupportedResponse(supported)
  }
}

/**
 * This pair and the tracking-consent pair below differ only in name, so mixing them up compiles
 * and deserializes without error.
 */
object GetTrackingConsentRefreshSupportedRequest

@ConsistentCopyVisibility
data class GetTrackingConsentRefreshSupportedResponse private constructor(
  /**
   * `true` if refreshing the tracking consent is supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetTrackingConsentRefreshSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetTrackingConsentRefreshSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetTrackingConsentRefreshSupportedResponse = GetTrackingConsentRefreshSupportedResponse(supported)

    operator fun invoke(supported: Boolean): GetTrackingConsentRefreshSupportedResponse = GetTrackingConsentRefreshSupportedResponse(supported)
  }
}

/**
 * The request object carries no data, so the question being asked is told only by which object
 * type is sent.
 */
object GetTrackingConsentSupportedRequest

@ConsistentCopyVisibility
data class GetTrackingConsentSupportedResponse private constructor(
  /**
   * `true` if the tracking consent is supported, or false otherwise.
   */
  @get:JsonProperty("A") val supported: Boolean) {

  fun copySafe(supported: Boolean = this.supported): GetTrackingConsentSupportedResponse = copy(supported)

  override fun toString(): String {
    return "GetTrackingConsentSupportedResponse(supported=$supported)"
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") supported: Boolean): GetTrackingConsentSupportedResponse = GetTrackingConsentSupportedResponse(supported)

    operator fun invoke(supported: Boolean): GetTrackingConsentSupportedResponse = GetTrackingConsentSupportedResponse(supported)
  }
}
}
