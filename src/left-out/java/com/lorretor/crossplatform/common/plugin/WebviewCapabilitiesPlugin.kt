/*
 * Assembles the reply to a webview capabilities request from the providers that CapabilitiesPlugin
 * has already filtered. Each host service's capabilities object is looked up by its class: seven
 * lookups must succeed and the other thirty-one may come back null. All thirty-eight values go by
 * position into one WebviewServiceCapabilities, which is wrapped in a GetCapabilitiesResponse. The
 * GET dispatch, the Unit filter and the error callback live in the base class, so any exception
 * thrown here becomes an onError call rather than escaping.
 */
package com.lorretor.crossplatform.common.plugin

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
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.WebviewServiceCapabilities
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
import shared.core.bridge.common.capabilities.InstanceProvider
import shared.core.bridge.host.plugin.CapabilitiesProvider
import shared.core.bridge.host.plugin.WebviewCapabilities
import shared.core.bridge.host.proto.ProtoTransformer

/**
 * Binds the plugin definition to WebviewCapabilities, so a caller supplies only the
 * ProtoTransformer. The class is open, so a subclass can override buildResponse while inheriting
 * the GET handling and the pluginProvider setup.
 */
open class WebviewCapabilitiesPlugin(protoTransformer: ProtoTransformer) : CapabilitiesPlugin(protoTransformer, WebviewCapabilities) {

  /**
   * Returns Any because the base class only forwards the value to callback.onSuccess. Example:
   * suppose the list holds providers for analytics and HTTP but none for local export. The third
   * required lookup throws IllegalStateException with "Instance does not exists", handleAction
   * catches it, and onError receives that message; no response is built and the later lookups
   * never run.
   */
  override fun buildResponse(plugins: List<CapabilitiesProvider>): Any {
    // A fresh InstanceProvider is made on every call from the list passed in, so each GET sees the
    // providers as filtered for that request. Each get takes a KClass and may return null; the
    // code reads null as absent and casts any other value to the requested class.
    val instanceProvider = InstanceProvider(plugins)
    // The first capabilities below are mandatory, the rest may be missing
    val analyticsCapabilities = (instanceProvider.get(AnalyticsCapabilities::class)
      ?: error("Instance does not exists")) as AnalyticsCapabilities
    // The elvis applies before the cast. A null result goes to error, which throws
    // IllegalStateException, while a non-null value of another type would fail the cast with
    // ClassCastException; both are caught by handleAction.
    val httpCapabilities = (instanceProvider.get(HttpCapabilities::class)
      ?: error("Instance does not exists")) as HttpCapabilities
    // Unlike the lookups around it, in-app payment is optional: casting null to a nullable type
    // yields null, so a missing provider passes null to the constructor instead of throwing.
    val inAppPaymentCapabilities = instanceProvider.get(InAppPaymentCapabilities::class) as InAppPaymentCapabilities?
    val localExportCapabilities = (instanceProvider.get(LocalExportCapabilities::class)
      ?: error("Instance does not exists")) as LocalExportCapabilities
    // The required lookups share one message, so the error text reaching onError is the same
    // whichever of the seven is missing. Because they run top to bottom, the first missing one
    // stops the build.
    val nativePublishCapabilities = (instanceProvider.get(NativePublishCapabilities::class)
      ?: error("Instance does not exists")) as NativePublishCapabilities
    // App host is required. If it is absent, buildResponse ends with the same
    // IllegalStateException before any optional lookup runs, so nothing from the later providers
    // is read.
    val appHostCapabilities = (instanceProvider.get(AppHostCapabilities::class)
      ?: error("Instance does not exists")) as AppHostCapabilities
    // OAuth capabilities are required as well and follow the same throw-on-null pattern.
    val oauthCapabilities = (instanceProvider.get(OauthCapabilities::class)
      ?: error("Instance does not exists")) as OauthCapabilities
    // ObsaLin is the last required lookup; every lookup after this one uses a nullable cast and
    // tolerates a missing provider.
    val obsaLinCapabilities = (instanceProvider.get(ObsaLinCapabilities::class)
      ?: error("Instance does not exists")) as ObsaLinCapabilities
    // From here on all thirty lookups are optional: a missing provider gives null, while a
    // provider of the wrong type would still throw on the cast. Arguments are bound by position,
    // not name, so adding a capability means adding a lookup here and an argument at its matching
    // place in the WebviewServiceCapabilities call below.
    val nativeSubscriptionCapabilities =
      instanceProvider.get(NativeSubscriptionCapabilities::class) as NativeSubscriptionCapabilities?
    val documentNavigationCapabilities =
      instanceProvider.get(DocumentNavigationCapabilities::class) as DocumentNavigationCapabilities?
    val sessionCapabilities = instanceProvider.get(SessionCapabilities::class) as SessionCapabilities?
    val assetFetcherCapabilities = instanceProvider.get(AssetFetcherCapabilities::class) as AssetFetcherCapabilities?
    val videoDatabaseCapabilities = instanceProvider.get(VideoDatabaseCapabilities::class) as VideoDatabaseCapabilities?
    val statusBarCapabilities = instanceProvider.get(StatusBarCapabilities::class) as StatusBarCapabilities?
    val localMediaBrowserCapabilities =
      instanceProvider.get(LocalMediaBrowserCapabilities::class) as LocalMediaBrowserCapabilities?
    val cameraCapabilities = instanceProvider.get(CameraCapabilities::class) as CameraCapabilities?
    val externalNavigationCapabilities =
      instanceProvider.get(ExternalNavigationCapabilities::class) as ExternalNavigationCapabilities?
    val localRendererCapabilities = instanceProvider.get(LocalRendererCapabilities::class) as LocalRendererCapabilities?
    val marketplaceNavigationCapabilities =
      instanceProvider.get(MarketplaceNavigationCapabilities::class) as MarketplaceNavigationCapabilities?
    val googleBillingCapabilities = instanceProvider.get(GoogleBillingCapabilities::class) as GoogleBillingCapabilities?
    val appleBillingCapabilities = instanceProvider.get(AppleBillingCapabilities::class) as AppleBillingCapabilities?
    val externalAppConfigCapabilities =
      instanceProvider.get(ExternalAppConfigCapabilities::class) as ExternalAppConfigCapabilities?
    val authSuccessCapabilities =
      instanceProvider.get(AuthSuccessHostCapabilities::class) as AuthSuccessHostCapabilities?
    val authHttpCapabilities = instanceProvider.get(AuthHttpCapabilities::class) as AuthHttpCapabilities?
    val brandKitNavigationCapabilities =
      instanceProvider.get(BrandKitNavigationCapabilities::class) as BrandKitNavigationCapabilities?
    val ssoHostCapabilities = instanceProvider.get(SsoHostCapabilities::class) as SsoHostCapabilities?
    val homeNavigationCapabilities =
      instanceProvider.get(HomeNavigationCapabilities::class) as HomeNavigationCapabilities?
    val externalPaymentCapabilities =
      instanceProvider.get(ExternalPaymentCapabilities::class) as ExternalPaymentCapabilities?
    val webxEnrolmentCapabilities = instanceProvider.get(WebxEnrolmentCapabilities::class) as WebxEnrolmentCapabilities?
    val nativePartnershipConfigCapabilities =
      instanceProvider.get(NativePartnershipConfigHostCapabilities::class) as NativePartnershipConfigHostCapabilities?
    val settingsNavigationCapabilities =
      instanceProvider.get(SettingsNavigationCapabilities::class) as SettingsNavigationCapabilities?
    val eyedropperCapabilities = instanceProvider.get(EyedropperCapabilities::class) as EyedropperCapabilities?
    val helpNavigationCapabilities =
      instanceProvider.get(HelpNavigationCapabilities::class) as HelpNavigationCapabilities?
    val downloadCapabilities = instanceProvider.get(DownloadCapabilities::class) as DownloadCapabilities?
    val screenshotCapabilities = instanceProvider.get(ScreenshotCapabilities::class) as ScreenshotCapabilities?
    val blobStorageCapabilities = instanceProvider.get(BlobStorageCapabilities::class) as BlobStorageCapabilities?
    val appsflyerCapabilities = instanceProvider.get(AppsflyerCapabilities::class) as AppsflyerCapabilities?
    val baseNavigationCapabilities =
      instanceProvider.get(BaseNavigationCapabilities::class) as BaseNavigationCapabilities?
    val webviewCapabilities = WebviewServiceCapabilities(
        analyticsCapabilities,
        httpCapabilities,
        inAppPaymentCapabilities,
        localExportCapabilities,
        nativePublishCapabilities,
        appHostCapabilities,
        oauthCapabilities,
        obsaLinCapabilities,
        nativeSubscriptionCapabilities,
        documentNavigationCapabilities,
        sessionCapabilities,
        assetFetcherCapabilities,
        videoDatabaseCapabilities,
        statusBarCapabilities,
        localMediaBrowserCapabilities,
        cameraCapabilities,
        externalNavigationCapabilities,
        localRendererCapabilities,
        marketplaceNavigationCapabilities,
        googleBillingCapabilities,
        appleBillingCapabilities,
        externalAppConfigCapabilities,
        authSuccessCapabilities,
        authHttpCapabilities,
        brandKitNavigationCapabilities,
        ssoHostCapabilities,
        homeNavigationCapabilities,
        externalPaymentCapabilities,
        webxEnrolmentCapabilities,
        nativePartnershipConfigCapabilities,
        settingsNavigationCapabilities,
        eyedropperCapabilities,
        helpNavigationCapabilities,
        downloadCapabilities,
        screenshotCapabilities,
        blobStorageCapabilities,
        appsflyerCapabilities,
        baseNavigationCapabilities
    )
    // The response's only content is the WebviewServiceCapabilities built above, and any throw
    // happens before this line, so a partly assembled response is never returned. handleAction
    // hands this value to callback.onSuccess.
    return GetCapabilitiesResponse(webviewCapabilities)
  }

}
