/*
 * Describes the JSON reply that lists which host services a webview may call.
 * GetCapabilitiesResponse wraps one WebviewServiceCapabilities, and that object holds one
 * capability object per service. Jackson writes both types through their annotated getters and
 * reads them back only through the static create factories. When a payload is read, the inner
 * capabilities object is built first, because the outer factory needs it as its only argument.
 * Both types are immutable data classes, so a changed set of capabilities means building a new
 * instance, for example with copy.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities
import com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities
import com.lorretor.crossplatform.dto.AssetFetcherCapabilitiesProto.AssetFetcherCapabilities
import com.lorretor.crossplatform.dto.AuthHttpHostServiceProto.AuthHttpCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceProto.BaseNavigationCapabilities
import com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities
import com.lorretor.crossplatform.dto.BrandKitNavigationHostServiceProto.BrandKitNavigationCapabilities
import com.lorretor.crossplatform.dto.CameraHostServiceProto.CameraCapabilities
import com.lorretor.crossplatform.dto.CordovaAnalyticsCapabilitiesProto.AnalyticsCapabilities
import com.lorretor.crossplatform.dto.CordovaHttpCapabilitiesProto.HttpCapabilities
import com.lorretor.crossplatform.dto.CordovaVideoDatabaseCapabilitiesProto.VideoDatabaseCapabilities
import com.lorretor.crossplatform.dto.DocumentNavigationHostServiceProto.DocumentNavigationCapabilities
import com.lorretor.crossplatform.dto.ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceProto.ExternalNavigationCapabilities
import com.lorretor.crossplatform.dto.ExternalPaymentHostServiceProto.ExternalPaymentCapabilities
import com.lorretor.crossplatform.dto.EyedropperHostServiceProto.EyedropperCapabilities
import com.lorretor.crossplatform.dto.HelpNavigationHostServiceProto.HelpNavigationCapabilities
import com.lorretor.crossplatform.dto.HomeNavigationHostServiceProto.HomeNavigationCapabilities
import com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities
import com.lorretor.crossplatform.dto.MarketplaceNavigationHostServiceProto.MarketplaceNavigationCapabilities
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities
import com.lorretor.crossplatform.dto.ObsaLinHostServiceProto.ObsaLinCapabilities
import com.lorretor.crossplatform.dto.ScreenshotHostServiceProto.ScreenshotCapabilities
import com.lorretor.crossplatform.dto.SettingsNavigationHostServiceProto.SettingsNavigationCapabilities
import com.lorretor.crossplatform.dto.SsoHostServiceProto.SsoHostCapabilities
import com.lorretor.crossplatform.dto.WebxEnrolmentHostServiceProto.WebxEnrolmentCapabilities
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.publish.dto.DownloadHostServiceProto.DownloadCapabilities
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto.InAppPaymentCapabilities
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceProto.LocalExportCapabilities
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceProto.LocalRendererCapabilities
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceProto.NativePublishCapabilities
import com.lorretor.crossplatform.publish.dto.NativeSubscriptionHostServiceProto.NativeSubscriptionCapabilities
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities
import com.lorretor.crossplatform.publish.dto.SessionHostServiceProto.SessionCapabilities
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceProto.StatusBarCapabilities
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holds no state of its own and only groups the two nested types, so callers name them as
 * WebviewCapabilitiesServiceProto.GetCapabilitiesResponse and
 * WebviewCapabilitiesServiceProto.WebviewServiceCapabilities.
 */
class WebviewCapabilitiesServiceProto {
  /**
   * Key "A" here belongs to this object's own set of keys, so it does not clash with the "A" used
   * for analytics one level down. A payload therefore nests as {"A":{"A":{...},"B":{...},...}}:
   * the outer "A" holds the whole capabilities object, and the inner "A" holds only analytics.
   */
  data class GetCapabilitiesResponse(
    @get:JsonProperty("A") val services: WebviewServiceCapabilities
  ) {
    /**
     * Jackson builds GetCapabilitiesResponse through this factory, not through the constructor.
     * The services parameter is non-null, so a payload that lacks "A" or sets "A" to null cannot
     * be read. The null would reach a non-null Kotlin parameter, and Kotlin's parameter check
     * rejects it before any object is built.
     */
    companion object {
      /**
       * JvmStatic compiles create as a static method on GetCapabilitiesResponse itself, which is
       * where Jackson looks for a static factory. Without it, the method exists only on the
       * Companion instance and the JsonCreator annotation is not found there.
       */
      @JvmStatic
      @JsonCreator
      fun create(@JsonProperty("A") services: WebviewServiceCapabilities): GetCapabilitiesResponse =
        GetCapabilitiesResponse(services)
    }
  }

  /**
   * Each capability is serialised under a one-character key rather than its property name, and the
   * getter annotation and the creator parameter must carry the same letter or a round trip
   * silently drops the value. The letters are case-sensitive, so "A" and "a" are distinct keys.
   * Some letters (L, P, Q, R, S, V, g, q, s) are not used, and reusing one for a different type
   * would change what an existing payload decodes to. Only analytics, http, localExport,
   * nativePublish, appHost, oauth and obsaLin are non-nullable; a response missing any of them
   * cannot be built, because null would reach a non-null Kotlin parameter. The remaining
   * capabilities default to null, meaning the host does not offer that service.
   */
  data class WebviewServiceCapabilities(
    @get:JsonProperty("A") val analytics: AnalyticsCapabilities,
    @get:JsonProperty("B") val http: HttpCapabilities,
    @get:JsonProperty("C") val inAppPayment: InAppPaymentCapabilities? = null,
    @get:JsonProperty("D") val localExport: LocalExportCapabilities,
    @get:JsonProperty("E") val nativePublish: NativePublishCapabilities,
    @get:JsonProperty("F") val appHost: AppHostCapabilities,
    @get:JsonProperty("G") val oauth: OauthCapabilities,
    @get:JsonProperty("H") val obsaLin: ObsaLinCapabilities,
    @get:JsonProperty("I") val nativeSubscription: NativeSubscriptionCapabilities? = null,
    @get:JsonProperty("J") val documentNavigation: DocumentNavigationCapabilities? = null,
    @get:JsonProperty("K") val session: SessionCapabilities? = null,
    @get:JsonProperty("M") val assetFetcher: AssetFetcherCapabilities? = null,
    @get:JsonProperty("N") val videoDatabase: VideoDatabaseCapabilities? = null,
    @get:JsonProperty("O") val statusBar: StatusBarCapabilities? = null,
    @get:JsonProperty("T") val localMediaBrowser: LocalMediaBrowserCapabilities? = null,
    @get:JsonProperty("U") val camera: CameraCapabilities? = null,
    @get:JsonProperty("W") val externalNavigation: ExternalNavigationCapabilities? = null,
    @get:JsonProperty("X") val localRenderer: LocalRendererCapabilities? = null,
    @get:JsonProperty("Y") val marketplaceNavigation: MarketplaceNavigationCapabilities? = null,
    @get:JsonProperty("Z") val googleBilling: GoogleBillingCapabilities? = null,
    @get:JsonProperty("a") val appleBilling: AppleBillingCapabilities? = null,
    @get:JsonProperty("b") val externalAppConfig: ExternalAppConfigCapabilities? = null,
    @get:JsonProperty("c") val auth: AuthSuccessHostCapabilities? = null,
    @get:JsonProperty("d") val authHttp: AuthHttpCapabilities? = null,
    @get:JsonProperty("e") val brandKitNavigation: BrandKitNavigationCapabilities? = null,
    @get:JsonProperty("f") val sso: SsoHostCapabilities? = null,
    @get:JsonProperty("h") val homeNavigation: HomeNavigationCapabilities? = null,
    @get:JsonProperty("i") val externalPayment: ExternalPaymentCapabilities? = null,
    @get:JsonProperty("j") val webxEnrolment: WebxEnrolmentCapabilities? = null,
    @get:JsonProperty("k") val nativePartnershipConfig: NativePartnershipConfigHostCapabilities? =
        null,
    @get:JsonProperty("l") val settingsNavigation: SettingsNavigationCapabilities? = null,
    @get:JsonProperty("m") val eyedropper: EyedropperCapabilities? = null,
    @get:JsonProperty("n") val helpNavigation: HelpNavigationCapabilities? = null,
    @get:JsonProperty("o") val download: DownloadCapabilities? = null,
    @get:JsonProperty("p") val screenshot: ScreenshotCapabilities? = null,
    @get:JsonProperty("r") val blobStorage: BlobStorageCapabilities? = null,
    @get:JsonProperty("t") val appsflyer: AppsflyerCapabilities? = null,
    @get:JsonProperty("u") val baseNavigation: BaseNavigationCapabilities? = null
  ) {
    // Jackson builds WebviewServiceCapabilities through this factory and passes each value to the
    // constructor in the constructor's own order. Unlike the constructor, the nullable parameters
    // here have no defaults. A key missing from the payload therefore reaches this method as null
    // and is passed on as null, which gives the same result as the constructor's default. Each
    // capability has its own type, so putting two arguments in the wrong order, or a nullable
    // value in a non-null slot, fails to compile rather than silently swapping values.
    companion object {
      /**
       * JvmStatic is needed here for the same reason as on the response factory. When a capability
       * is added, the constructor, this parameter list and the argument list below must all change
       * together. If the new parameter is left out of this factory, the code still compiles,
       * because the constructor call falls back to its null default. The value is then written on
       * serialisation but is always null after a read.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") analytics: AnalyticsCapabilities,
        @JsonProperty("B") http: HttpCapabilities,
        @JsonProperty("C") inAppPayment: InAppPaymentCapabilities?,
        @JsonProperty("D") localExport: LocalExportCapabilities,
        @JsonProperty("E") nativePublish: NativePublishCapabilities,
        @JsonProperty("F") appHost: AppHostCapabilities,
        @JsonProperty("G") oauth: OauthCapabilities,
        @JsonProperty("H") obsaLin: ObsaLinCapabilities,
        @JsonProperty("I") nativeSubscription: NativeSubscriptionCapabilities?,
        @JsonProperty("J") documentNavigation: DocumentNavigationCapabilities?,
        @JsonProperty("K") session: SessionCapabilities?,
        @JsonProperty("M") assetFetcher: AssetFetcherCapabilities?,
        @JsonProperty("N") videoDatabase: VideoDatabaseCapabilities?,
        @JsonProperty("O") statusBar: StatusBarCapabilities?,
        @JsonProperty("T") localMediaBrowser: LocalMediaBrowserCapabilities?,
        @JsonProperty("U") camera: CameraCapabilities?,
        @JsonProperty("W") externalNavigation: ExternalNavigationCapabilities?,
        @JsonProperty("X") localRenderer: LocalRendererCapabilities?,
        @JsonProperty("Y") marketplaceNavigation: MarketplaceNavigationCapabilities?,
        @JsonProperty("Z") googleBilling: GoogleBillingCapabilities?,
        @JsonProperty("a") appleBilling: AppleBillingCapabilities?,
        @JsonProperty("b") externalAppConfig: ExternalAppConfigCapabilities?,
        @JsonProperty("c") auth: AuthSuccessHostCapabilities?,
        @JsonProperty("d") authHttp: AuthHttpCapabilities?,
        @JsonProperty("e") brandKitNavigation: BrandKitNavigationCapabilities?,
        @JsonProperty("f") sso: SsoHostCapabilities?,
        @JsonProperty("h") homeNavigation: HomeNavigationCapabilities?,
        @JsonProperty("i") externalPayment: ExternalPaymentCapabilities?,
        @JsonProperty("j") webxEnrolment: WebxEnrolmentCapabilities?,
        @JsonProperty("k") nativePartnershipConfig: NativePartnershipConfigHostCapabilities?,
        @JsonProperty("l") settingsNavigation: SettingsNavigationCapabilities?,
        @JsonProperty("m") eyedropper: EyedropperCapabilities?,
        @JsonProperty("n") helpNavigation: HelpNavigationCapabilities?,
        @JsonProperty("o") download: DownloadCapabilities?,
        @JsonProperty("p") screenshot: ScreenshotCapabilities?,
        @JsonProperty("r") blobStorage: BlobStorageCapabilities?,
        @JsonProperty("t") appsflyer: AppsflyerCapabilities?,
        @JsonProperty("u") baseNavigation: BaseNavigationCapabilities?
      ): WebviewServiceCapabilities = WebviewServiceCapabilities(
        analytics, http, inAppPayment, localExport, nativePublish, appHost, oauth, obsaLin,
        nativeSubscription, documentNavigation, session, assetFetcher, videoDatabase, statusBar,
        localMediaBrowser, camera, externalNavigation, localRenderer, marketplaceNavigation,
        googleBilling, appleBilling, externalAppConfig, auth, authHttp, brandKitNavigation, sso,
        homeNavigation, externalPayment, webxEnrolment, nativePartnershipConfig, settingsNavigation,
        eyedropper, helpNavigation, download, screenshot, blobStorage, appsflyer, baseNavigation
      )
    }
  }
}
