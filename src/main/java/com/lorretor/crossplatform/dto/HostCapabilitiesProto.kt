/*
 * Models a query for which services a host offers and the host's answer: the request is a
 * field-less singleton, and the response wraps one HostServiceCapabilities container under JSON
 * key "A". The container has one nullable slot per service, each under its own short JSON key, and
 * one required slot, appHost, under "F"; a null slot means that service is not described. When
 * reading JSON, Jackson first builds the container through HostServiceCapabilities.fromJson and
 * then hands it to GetCapabilitiesResponse.fromJson, while Kotlin code builds both through
 * companion invoke operators. Every path ends in a private constructor, and each one requires
 * appHost.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto.AppleBillingV2Capabilities
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities
import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities
import com.lorretor.crossplatform.dto.AccessibilityHostServiceProto.AccessibilityCapabilities
import com.lorretor.crossplatform.dto.AppChromeHostServiceProto.AppChromeCapabilities
import com.lorretor.crossplatform.dto.AppStoreHostServiceProto.AppStoreCapabilities
import com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities
import com.lorretor.crossplatform.dto.AssetFetcherHostServiceProto.AssetFetcherCapabilities
import com.lorretor.crossplatform.dto.AuthHttpHostServiceProto.AuthHttpCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceProto.BaseNavigationCapabilities
import com.lorretor.crossplatform.dto.BasicAuthHostServiceProto.BasicAuthCapabilities
import com.lorretor.crossplatform.dto.ButtonHostServiceProto.ButtonHostCapabilities
import com.lorretor.crossplatform.dto.CameraHostServiceProto.CameraCapabilities
import com.lorretor.crossplatform.dto.CastSetupHostServiceProto.CastSetupCapabilities
import com.lorretor.crossplatform.dto.CellularHostServiceProto.CellularCapabilities
import com.lorretor.crossplatform.dto.ContentNotificationHostServiceProto.ContentNotificationCapabilities
import com.lorretor.crossplatform.dto.CordovaHttpHostServiceProto.HttpCapabilities
import com.lorretor.crossplatform.dto.CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities
import com.lorretor.crossplatform.dto.CredentialsHostServiceProto.CredentialsCapabilities
import com.lorretor.crossplatform.dto.CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities
import com.lorretor.crossplatform.dto.DrawingHostServiceProto.DrawingCapabilities
import com.lorretor.crossplatform.dto.DrawingShortcutHostServiceProto.DrawingShortcutCapabilities
import com.lorretor.crossplatform.dto.EditorPreloadHostServiceProto.EditorPreloadCapabilities
import com.lorretor.crossplatform.dto.ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities
import com.lorretor.crossplatform.dto.ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceProto.ExternalNavigationCapabilities
import com.lorretor.crossplatform.dto.ExternalPaymentHostServiceProto.ExternalPaymentCapabilities
import com.lorretor.crossplatform.dto.EyedropperHostServiceProto.EyedropperCapabilities
import com.lorretor.crossplatform.dto.FileDropHostServiceProto.FileDropCapabilities
import com.lorretor.crossplatform.dto.GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities
import com.lorretor.crossplatform.dto.HapticsHostServiceProto.HapticsCapabilities
import com.lorretor.crossplatform.dto.HardwareInformationHostServiceProto.HardwareInformationCapabilities
import com.lorretor.crossplatform.dto.HostAuthHostServiceProto.HostAuthCapabilities
import com.lorretor.crossplatform.dto.HostFlagsHostServiceProto.HostFlagsCapabilities
import com.lorretor.crossplatform.dto.HostOauthHostServiceProto.HostOauthCapabilities
import com.lorretor.crossplatform.dto.HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities
import com.lorretor.crossplatform.dto.KeyboardFocusHostServiceProto.KeyboardFocusCapabilities
import com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities
import com.lorretor.crossplatform.dto.LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities
import com.lorretor.crossplatform.dto.LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities
import com.lorretor.crossplatform.dto.LocaleHostServiceProto.LocaleCapabilities
import com.lorretor.crossplatform.dto.MenuBarHostServiceProto.MenuBarCapabilities
import com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities
import com.lorretor.crossplatform.dto.NavigationNotificationHostServiceProto.NavigationNotificationCapabilities
import com.lorretor.crossplatform.dto.NetworkInformationHostServiceProto.NetworkInformationCapabilities
import com.lorretor.crossplatform.dto.NotificationHostServiceProto.NotificationCapabilities
import com.lorretor.crossplatform.dto.OfflineStatusHostServiceProto.OfflineStatusCapabilities
import com.lorretor.crossplatform.dto.OrientationHostServiceProto.OrientationCapabilities
import com.lorretor.crossplatform.dto.PowerHostServiceProto.PowerCapabilities
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities
import com.lorretor.crossplatform.dto.RecordingControlsHostServiceProto.RecordingControlsCapabilities
import com.lorretor.crossplatform.dto.RecordingHostServiceProto.RecordingCapabilities
import com.lorretor.crossplatform.dto.ObsaLinHostServiceProto.ObsaLinCapabilities
import com.lorretor.crossplatform.dto.ScreenshotHostServiceProto.ScreenshotCapabilities
import com.lorretor.crossplatform.dto.SsoHostServiceProto.SsoHostCapabilities
import com.lorretor.crossplatform.dto.TabManagementHostServiceProto.TabManagementCapabilities
import com.lorretor.crossplatform.dto.TelemetryHostServiceProto.TelemetryCapabilities
import com.lorretor.crossplatform.dto.ThemeHostServiceProto.ThemeCapabilities
import com.lorretor.crossplatform.dto.WakeLockHostServiceProto.WakeLockCapabilities
import com.lorretor.crossplatform.dto.WindowManagementHostServiceProto.WindowManagementCapabilities
import com.lorretor.crossplatform.echo.dto.ClipboardHostServiceProto.ClipboardCapabilities
import com.lorretor.crossplatform.echo.dto.EchoHostServiceProto.EchoCapabilities
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceProto.AlipayPaymentCapabilities
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceProto.WechatPaymentCapabilities
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceProto.PerformanceCapabilities
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceProto.VideoPlaybackCapabilities
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.publish.dto.AppUpdateHostServiceProto.AppUpdateCapabilities
import com.lorretor.crossplatform.publish.dto.DownloadHostServiceProto.DownloadCapabilities
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto.InAppPaymentCapabilities
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceProto.LocalExportCapabilities
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceProto.LocalRendererCapabilities
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceProto.NativePublishCapabilities
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities
import com.lorretor.crossplatform.publish.dto.SessionHostServiceProto.SessionCapabilities
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceProto.StatusBarCapabilities
import com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto.TemplateEngineCapabilities
import appsettings.AppSettingsCapabilities

class HostCapabilitiesProto {
  /**
   * As a data class it generates equals, hashCode, toString and copy from services alone.
   * HostServiceCapabilities is a plain class with the reference equality and default toString of
   * Any. As a result, two responses compare equal only when they hold the very same container
   * instance, and printing a response shows the container's class name and hash code rather than
   * its capabilities.
   */
  data class GetCapabilitiesResponse
  private constructor(@get:JsonProperty("A") val services: HostServiceCapabilities) {
    // Returns a new response whose services is the argument when one is given and the current
    // container otherwise; copySafe() with no arguments returns an equal response holding the same
    // container. It calls the generated copy from inside the class, where copy is reachable
    // whatever visibility it takes from the private constructor, so this is the route outside
    // callers use to derive a changed response.
    fun copySafe(services: HostServiceCapabilities = this.services): GetCapabilitiesResponse {
      // copy is shallow: the new response refers to the given or existing container object rather
      // than a duplicate, so an old and a new response made this way share the same capability
      // objects.
      return this.copy(services = services)
    }

    // Holds the two public ways to create a response. Each forwards its argument unchanged to the
    // private constructor and adds no validation, defaults or transformation, so a response built
    // from JSON and one built in code differ only in where the container came from.
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") services: HostServiceCapabilities): GetCapabilitiesResponse {
        // No checks or defaults are applied here; the container is kept exactly as
        // HostServiceCapabilities.fromJson built it.
        return GetCapabilitiesResponse(services)
      }

      operator fun invoke(services: HostServiceCapabilities): GetCapabilitiesResponse {
        // Builds the same way as fromJson, so code-built and JSON-built responses are
        // indistinguishable given the same container.
        return GetCapabilitiesResponse(services)
      }
    }
  }

  /**
   * A Kotlin object has exactly one instance, and this one holds no properties, so every request
   * is the same value and comparisons on it are identity checks. The request therefore carries no
   * parameters. Any property added here would be shared by every caller, since there is only one
   * instance.
   */
  object GetCapabilitiesRequest

  /**
   * A plain class rather than a data class, so it has no generated equals, hashCode, toString or
   * copy: equality is by reference, and a changed container has to be built anew through invoke.
   * appHost under "F" is the only non-nullable property; every other slot is nullable and defaults
   * to null, which is how a service is left out. Keys must stay unique and are case-sensitive, so
   * "BA" and "Ba" are separate slots. Each getter key must also equal the key on the matching
   * fromJson parameter, or a written value will not be read back.
   */
  class HostServiceCapabilities private constructor(
      @get:JsonProperty("B") val httpCapabilities: HttpCapabilities? = null,
      @get:JsonProperty("C") val inAppPaymentCapabilities: InAppPaymentCapabilities? = null,
      @get:JsonProperty("D") val localExportCapabilities: LocalExportCapabilities? = null,
      @get:JsonProperty("E") val nativePublishCapabilities: NativePublishCapabilities? = null,
      @get:JsonProperty("F") val appHost: AppHostCapabilities,
      @get:JsonProperty("G") val oauthCapabilities: OauthCapabilities? = null,
      @get:JsonProperty("H") val obsaLinCapabilities: ObsaLinCapabilities? = null,
      @get:JsonProperty("K") val sessionCapabilities: SessionCapabilities? = null,
      @get:JsonProperty("M") val assetFetcherCapabilities: AssetFetcherCapabilities? = null,
      @get:JsonProperty("N") val videoDatabaseCapabilities: VideoDatabaseCapabilities? = null,
      @get:JsonProperty("O") val statusBarCapabilities: StatusBarCapabilities? = null,
      @get:JsonProperty("P") val tabManagementCapabilities: TabManagementCapabilities? = null,
      @get:JsonProperty("Q") val hostOauthCapabilities: HostOauthCapabilities? = null,
      @get:JsonProperty("R") val menuBarCapabilities: MenuBarCapabilities? = null,
      @get:JsonProperty("S") val offlineStatusCapabilities: OfflineStatusCapabilities? = null,
      @get:JsonProperty("T") val localMediaBrowserCapabilities: LocalMediaBrowserCapabilities? = null,
      @get:JsonProperty("U") val cameraCapabilities: CameraCapabilities? = null,
      @get:JsonProperty("V")
      val windowManagementCapabilities: WindowManagementCapabilities? = null,
      @get:JsonProperty("W")
      val externalNavigationCapabilities: ExternalNavigationCapabilities? = null,
      @get:JsonProperty("X") val localRendererCapabilities: LocalRendererCapabilities? = null,
      @get:JsonProperty("Z") val googleBillingCapabilities: GoogleBillingCapabilities? = null,
      @get:JsonProperty("a") val appleBillingCapabilities: AppleBillingCapabilities? = null,
      @get:JsonProperty("b")
      val externalAppConfigCapabilities: ExternalAppConfigCapabilities? = null,
      @get:JsonProperty("c")
      val authSuccessHostCapabilities: AuthSuccessHostCapabilities? = null,
      @get:JsonProperty("d") val authHttpCapabilities: AuthHttpCapabilities? = null,
      @get:JsonProperty("f") val ssoHostCapabilities: SsoHostCapabilities? = null,
      @get:JsonProperty("i")
      val externalPaymentCapabilities: ExternalPaymentCapabilities? = null,
      @get:JsonProperty("k")
      val nativePartnershipConfigHostCapabilities: NativePartnershipConfigHostCapabilities? =
          null,
      @get:JsonProperty("m") val eyedropperCapabilities: EyedropperCapabilities? = null,
      @get:JsonProperty("o") val downloadCapabilities: DownloadCapabilities? = null,
      @get:JsonProperty("p") val screenshotCapabilities: ScreenshotCapabilities? = null,
      @get:JsonProperty("q") val basicAuthCapabilities: BasicAuthCapabilities? = null,
      @get:JsonProperty("r")
      val blobStorageCapabilities: BlobStorageHostServiceProto.BlobStorageCapabilities? = null,
      @get:JsonProperty("t") val appsflyerCapabilities: AppsflyerCapabilities? = null,
      @get:JsonProperty("u") val baseNavigationCapabilities: BaseNavigationCapabilities? =
          null,
      @get:JsonProperty("v") val hapticsCapabilities: HapticsCapabilities? = null,
      @get:JsonProperty("w") val hostFlagsCapabilities: HostFlagsCapabilities? = null,
      @get:JsonProperty("x") val alipayPaymentCapabilities: AlipayPaymentCapabilities? = null,
      @get:JsonProperty("z") val wechatPaymentCapabilities: WechatPaymentCapabilities? = null,
      @get:JsonProperty("0") val orientationCapabilities: OrientationCapabilities? = null,
      @get:JsonProperty("1") val hostAuthCapabilities: HostAuthCapabilities? = null,
      @get:JsonProperty("3")
      val hostPermissionsServiceCapabilities: HostPermissionsServiceCapabilities? = null,
      @get:JsonProperty("4") val analyticsV2Capabilities: AnalyticsV2Capabilities? = null,
      @get:JsonProperty("6") val themeCapabilities: ThemeCapabilities? = null,
      @get:JsonProperty("7") val performanceCapabilities: PerformanceCapabilities? = null,
      @get:JsonProperty("8") val notificationCapabilities: NotificationCapabilities? = null,
      @get:JsonProperty("9") val appUpdateCapabilities: AppUpdateCapabilities? = null,
      @get:JsonProperty("-")
      val externalBrowserAuthCapabilities: ExternalBrowserAuthCapabilities? = null,
      @get:JsonProperty("_") val wakeLockCapabilities: WakeLockCapabilities? = null,
      @get:JsonProperty("BA")
      val videoPlaybackCapabilities: VideoPlaybackCapabilities? = null,
      @get:JsonProperty("BB") val telemetryCapabilities: TelemetryCapabilities? = null,
      @get:JsonProperty("BC") val appChromeCapabilities: AppChromeCapabilities? = null,
      @get:JsonProperty("BD")
      val contentNotificationCapabilities: ContentNotificationCapabilities? = null,
      @get:JsonProperty("BE")
      val appleBillingV2Capabilities: AppleBillingV2Capabilities? = null,
      @get:JsonProperty("BF") val fileDropCapabilities: FileDropCapabilities? = null,
      @get:JsonProperty("BG")
      val getuiAnalyticsCapabilities: GetuiAnalyticsCapabilities? = null,
      @get:JsonProperty("BH") val drawingCapabilities: DrawingCapabilities? = null,
      @get:JsonProperty("BI") val cellularCapabilities: CellularCapabilities? = null,
      @get:JsonProperty("BJ") val localeCapabilities: LocaleCapabilities? = null,
      @get:JsonProperty("BK")
      val networkInformationCapabilities: NetworkInformationCapabilities? = null,
      @get:JsonProperty("BL") val powerCapabilities: PowerCapabilities? = null,
      @get:JsonProperty("BM")
      val drawingShortcutCapabilities: DrawingShortcutCapabilities? = null,
      @get:JsonProperty("BN") val buttonHostCapabilities: ButtonHostCapabilities? = null,
      @get:JsonProperty("BO") val appStoreCapabilities: AppStoreCapabilities? = null,
      @get:JsonProperty("BP")
      val credentialsCapabilities: CredentialsCapabilities? = null,
      @get:JsonProperty("BQ")
      val recordingControlsCapabilities: RecordingControlsCapabilities? = null,
      @get:JsonProperty("BR") val echoCapabilities: EchoCapabilities? = null,
      @get:JsonProperty("BS") val appSettings: AppSettingsCapabilities? = null,
      @get:JsonProperty("BT")
      val localVideoCompositionCapabilities: LocalVideoCompositionCapabilities? = null,
      @get:JsonProperty("BU") val recordingCapabilities: RecordingCapabilities? = null,
      @get:JsonProperty("BV")
      val accessibilityCapabilities: AccessibilityCapabilities? = null,
      @get:JsonProperty("BW")
      val navigationNotificationCapabilities: NavigationNotificationCapabilities? = null,
      @get:JsonProperty("BX") val clipboardCapabilities: ClipboardCapabilities? = null,
      @get:JsonProperty("BY")
      val localVideoPlaybackCapabilities: LocalVideoPlaybackHostServiceCapabilities? = null,
      @get:JsonProperty("BZ")
      val localMediaProcessingCapabilities: LocalMediaProcessingCapabilities? = null,
      @get:JsonProperty("Ba")
      val hardwareInformationCapabilities: HardwareInformationCapabilities? = null,
      @get:JsonProperty("Bb")
      val crossDeviceTransferCapabilities: CrossDeviceTransferCapabilities? = null,
      @get:JsonProperty("Bc")
      val editorPreloadCapabilities: EditorPreloadCapabilities? = null,
      @get:JsonProperty("Bd")
      val printWithLocalPrinterCapabilities: PrintWithLocalPrinterCapabilities? = null,
      @get:JsonProperty("Be")
      val keyboardFocusCapabilities: KeyboardFocusCapabilities? = null,
      @get:JsonProperty("Bf") val castSetupCapabilities: CastSetupCapabilities? = null,
      @get:JsonProperty("Bg") val huaweiBillingCapabilities: HuaweiBillingCapabilities? = null,
      @get:JsonProperty("Bh")
      val templateEngineCapabilities: TemplateEngineCapabilities? = null,
  ) {
    // Both factories forward every value by name into the private constructor. A new service
    // therefore needs a constructor property with a getter key, a fromJson parameter with the same
    // key, an invoke parameter defaulting to null, and a forwarding line in both bodies. fromJson
    // has no defaults because Jackson supplies every argument: for input {"F":{...},"v":{...}},
    // appHost and hapticsCapabilities are filled and every other key, being absent, arrives as
    // null. A missing or null "F" fails the non-null check on appHost and aborts deserialization.
    companion object {
      /** Jackson entry point; maps the short JSON keys onto the capabilities. */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("B") httpCapabilities: HttpCapabilities?,
          @JsonProperty("C") inAppPaymentCapabilities: InAppPaymentCapabilities?,
          @JsonProperty("D") localExportCapabilities: LocalExportCapabilities?,
          @JsonProperty("E") nativePublishCapabilities: NativePublishCapabilities?,
          @JsonProperty("F") appHost: AppHostCapabilities,
          @JsonProperty("G") oauthCapabilities: OauthCapabilities?,
          @JsonProperty("H") obsaLinCapabilities: ObsaLinCapabilities?,
          @JsonProperty("K") sessionCapabilities: SessionCapabilities?,
          @JsonProperty("M") assetFetcherCapabilities: AssetFetcherCapabilities?,
          @JsonProperty("N") videoDatabaseCapabilities: VideoDatabaseCapabilities?,
          @JsonProperty("O") statusBarCapabilities: StatusBarCapabilities?,
          @JsonProperty("P") tabManagementCapabilities: TabManagementCapabilities?,
          @JsonProperty("Q") hostOauthCapabilities: HostOauthCapabilities?,
          @JsonProperty("R") menuBarCapabilities: MenuBarCapabilities?,
          @JsonProperty("S") offlineStatusCapabilities: OfflineStatusCapabilities?,
          @JsonProperty("T") localMediaBrowserCapabilities: LocalMediaBrowserCapabilities?,
          @JsonProperty("U") cameraCapabilities: CameraCapabilities?,
          @JsonProperty("V") windowManagementCapabilities: WindowManagementCapabilities?,
          @JsonProperty("W") externalNavigationCapabilities: ExternalNavigationCapabilities?,
          @JsonProperty("X") localRendererCapabilities: LocalRendererCapabilities?,
          @JsonProperty("Z") googleBillingCapabilities: GoogleBillingCapabilities?,
          @JsonProperty("a") appleBillingCapabilities: AppleBillingCapabilities?,
          @JsonProperty("b") externalAppConfigCapabilities: ExternalAppConfigCapabilities?,
          @JsonProperty("c") authSuccessHostCapabilities: AuthSuccessHostCapabilities?,
          @JsonProperty("d") authHttpCapabilities: AuthHttpCapabilities?,
          @JsonProperty("f") ssoHostCapabilities: SsoHostCapabilities?,
          @JsonProperty("i") externalPaymentCapabilities: ExternalPaymentCapabilities?,
          @JsonProperty("k")
          nativePartnershipConfigHostCapabilities: NativePartnershipConfigHostCapabilities?,
          @JsonProperty("m") eyedropperCapabilities: EyedropperCapabilities?,
          @JsonProperty("o") downloadCapabilities: DownloadCapabilities?,
          @JsonProperty("p") screenshotCapabilities: ScreenshotCapabilities?,
          @JsonProperty("q") basicAuthCapabilities: BasicAuthCapabilities?,
          @JsonProperty("r")
          blobStorageCapabilities: BlobStorageHostServiceProto.BlobStorageCapabilities?,
          @JsonProperty("t") appsflyerCapabilities: AppsflyerCapabilities?,
          @JsonProperty("u") baseNavigationCapabilities: BaseNavigationCapabilities?,
          @JsonProperty("v") hapticsCapabilities: HapticsCapabilities?,
          @JsonProperty("w") hostFlagsCapabilities: HostFlagsCapabilities?,
          @JsonProperty("x") alipayPaymentCapabilities: AlipayPaymentCapabilities?,
          @JsonProperty("z") wechatPaymentCapabilities: WechatPaymentCapabilities?,
          @JsonProperty("0") orientationCapabilities: OrientationCapabilities?,
          @JsonProperty("1") hostAuthCapabilities: HostAuthCapabilities?,
          @JsonProperty("3")
          hostPermissionsServiceCapabilities: HostPermissionsServiceCapabilities?,
          @JsonProperty("4") analyticsV2Capabilities: AnalyticsV2Capabilities?,
          @JsonProperty("6") themeCapabilities: ThemeCapabilities?,
          @JsonProperty("7") performanceCapabilities: PerformanceCapabilities?,
          @JsonProperty("8") notificationCapabilities: NotificationCapabilities?,
          @JsonProperty("9") appUpdateCapabilities: AppUpdateCapabilities?,
          @JsonProperty("-") externalBrowserAuthCapabilities: ExternalBrowserAuthCapabilities?,
          @JsonProperty("_") wakeLockCapabilities: WakeLockCapabilities?,
          @JsonProperty("BA") videoPlaybackCapabilities: VideoPlaybackCapabilities?,
          @JsonProperty("BB") telemetryCapabilities: TelemetryCapabilities?,
          @JsonProperty("BC") appChromeCapabilities: AppChromeCapabilities?,
          @JsonProperty("BD") contentNotificationCapabilities: ContentNotificationCapabilities?,
          @JsonProperty("BE") appleBillingV2Capabilities: AppleBillingV2Capabilities?,
          @JsonProperty("BF") fileDropCapabilities: FileDropCapabilities?,
          @JsonProperty("BG") getuiAnalyticsCapabilities: GetuiAnalyticsCapabilities?,
          @JsonProperty("BH") drawingCapabilities: DrawingCapabilities?,
          @JsonProperty("BI") cellularCapabilities: CellularCapabilities?,
          @JsonProperty("BJ") localeCapabilities: LocaleCapabilities?,
          @JsonProperty("BK") networkInformationCapabilities: NetworkInformationCapabilities?,
          @JsonProperty("BL") powerCapabilities: PowerCapabilities?,
          @JsonProperty("BM") drawingShortcutCapabilities: DrawingShortcutCapabilities?,
          @JsonProperty("BN") buttonHostCapabilities: ButtonHostCapabilities?,
          @JsonProperty("BO") appStoreCapabilities: AppStoreCapabilities?,
          @JsonProperty("BP") credentialsCapabilities: CredentialsCapabilities?,
          @JsonProperty("BQ") recordingControlsCapabilities: RecordingControlsCapabilities?,
          @JsonProperty("BR") echoCapabilities: EchoCapabilities?,
          @JsonProperty("BS") appSettings: AppSettingsCapabilities?,
          @JsonProperty("BT")
          localVideoCompositionCapabilities: LocalVideoCompositionCapabilities?,
          @JsonProperty("BU") recordingCapabilities: RecordingCapabilities?,
          @JsonProperty("BV") accessibilityCapabilities: AccessibilityCapabilities?,
          @JsonProperty("BW")
          navigationNotificationCapabilities: NavigationNotificationCapabilities?,
          @JsonProperty("BX") clipboardCapabilities: ClipboardCapabilities?,
          @JsonProperty("BY")
          localVideoPlaybackCapabilities: LocalVideoPlaybackHostServiceCapabilities?,
          @JsonProperty("BZ")
          localMediaProcessingCapabilities: LocalMediaProcessingCapabilities?,
          @JsonProperty("Ba")
          hardwareInformationCapabilities: HardwareInformationCapabilities?,
          @JsonProperty("Bb")
          crossDeviceTransferCapabilities: CrossDeviceTransferCapabilities?,
          @JsonProperty("Bc") editorPreloadCapabilities: EditorPreloadCapabilities?,
          @JsonProperty("Bd")
          printWithLocalPrinterCapabilities: PrintWithLocalPrinterCapabilities?,
          @JsonProperty("Be") keyboardFocusCapabilities: KeyboardFocusCapabilities?,
          @JsonProperty("Bf") castSetupCapabilities: CastSetupCapabilities?,
          @JsonProperty("Bg") huaweiBillingCapabilities: HuaweiBillingCapabilities?,
          @JsonProperty("Bh") templateEngineCapabilities: TemplateEngineCapabilities?,
      ): HostServiceCapabilities = HostServiceCapabilities(
          httpCapabilities = httpCapabilities,
          inAppPaymentCapabilities = inAppPaymentCapabilities,
          localExportCapabilities = localExportCapabilities,
          nativePublishCapabilities = nativePublishCapabilities,
          appHost = appHost,
          oauthCapabilities = oauthCapabilities,
          obsaLinCapabilities = obsaLinCapabilities,
          sessionCapabilities = sessionCapabilities,
          assetFetcherCapabilities = assetFetcherCapabilities,
          videoDatabaseCapabilities = videoDatabaseCapabilities,
          statusBarCapabilities = statusBarCapabilities,
          tabManagementCapabilities = tabManagementCapabilities,
          hostOauthCapabilities = hostOauthCapabilities,
          menuBarCapabilities = menuBarCapabilities,
          offlineStatusCapabilities = offlineStatusCapabilities,
          localMediaBrowserCapabilities = localMediaBrowserCapabilities,
          cameraCapabilities = cameraCapabilities,
          windowManagementCapabilities = windowManagementCapabilities,
          externalNavigationCapabilities = externalNavigationCapabilities,
          localRendererCapabilities = localRendererCapabilities,
          googleBillingCapabilities = googleBillingCapabilities,
          appleBillingCapabilities = appleBillingCapabilities,
          externalAppConfigCapabilities = externalAppConfigCapabilities,
          authSuccessHostCapabilities = authSuccessHostCapabilities,
          authHttpCapabilities = authHttpCapabilities,
          ssoHostCapabilities = ssoHostCapabilities,
          externalPaymentCapabilities = externalPaymentCapabilities,
          nativePartnershipConfigHostCapabilities =
              nativePartnershipConfigHostCapabilities,
          eyedropperCapabilities = eyedropperCapabilities,
          downloadCapabilities = downloadCapabilities,
          screenshotCapabilities = screenshotCapabilities,
          basicAuthCapabilities = basicAuthCapabilities,
          blobStorageCapabilities = blobStorageCapabilities,
          appsflyerCapabilities = appsflyerCapabilities,
          baseNavigationCapabilities = baseNavigationCapabilities,
          hapticsCapabilities = hapticsCapabilities,
          hostFlagsCapabilities = hostFlagsCapabilities,
          alipayPaymentCapabilities = alipayPaymentCapabilities,
          wechatPaymentCapabilities = wechatPaymentCapabilities,
          orientationCapabilities = orientationCapabilities,
          hostAuthCapabilities = hostAuthCapabilities,
          hostPermissionsServiceCapabilities = hostPermissionsServiceCapabilities,
          analyticsV2Capabilities = analyticsV2Capabilities,
          themeCapabilities = themeCapabilities,
          performanceCapabilities = performanceCapabilities,
          notificationCapabilities = notificationCapabilities,
          appUpdateCapabilities = appUpdateCapabilities,
          externalBrowserAuthCapabilities = externalBrowserAuthCapabilities,
          wakeLockCapabilities = wakeLockCapabilities,
          videoPlaybackCapabilities = videoPlaybackCapabilities,
          telemetryCapabilities = telemetryCapabilities,
          appChromeCapabilities = appChromeCapabilities,
          contentNotificationCapabilities = contentNotificationCapabilities,
          appleBillingV2Capabilities = appleBillingV2Capabilities,
          fileDropCapabilities = fileDropCapabilities,
          getuiAnalyticsCapabilities = getuiAnalyticsCapabilities,
          drawingCapabilities = drawingCapabilities,
          cellularCapabilities = cellularCapabilities,
          localeCapabilities = localeCapabilities,
          networkInformationCapabilities = networkInformationCapabilities,
          powerCapabilities = powerCapabilities,
          drawingShortcutCapabilities = drawingShortcutCapabilities,
          buttonHostCapabilities = buttonHostCapabilities,
          appStoreCapabilities = appStoreCapabilities,
          credentialsCapabilities = credentialsCapabilities,
          recordingControlsCapabilities = recordingControlsCapabilities,
          echoCapabilities = echoCapabilities,
          appSettings = appSettings,
          localVideoCompositionCapabilities = localVideoCompositionCapabilities,
          recordingCapabilities = recordingCapabilities,
          accessibilityCapabilities = accessibilityCapabilities,
          navigationNotificationCapabilities = navigationNotificationCapabilities,
          clipboardCapabilities = clipboardCapabilities,
          localVideoPlaybackCapabilities = localVideoPlaybackCapabilities,
          localMediaProcessingCapabilities = localMediaProcessingCapabilities,
          hardwareInformationCapabilities = hardwareInformationCapabilities,
          crossDeviceTransferCapabilities = crossDeviceTransferCapabilities,
          editorPreloadCapabilities = editorPreloadCapabilities,
          printWithLocalPrinterCapabilities = printWithLocalPrinterCapabilities,
          keyboardFocusCapabilities = keyboardFocusCapabilities,
          castSetupCapabilities = castSetupCapabilities,
          huaweiBillingCapabilities = huaweiBillingCapabilities,
          templateEngineCapabilities = templateEngineCapabilities,
      )

      /**
       * The Kotlin-side builder: only appHost has to be given and every other slot defaults to
       * null. For example, HostServiceCapabilities(appHost = host, hapticsCapabilities = haptics)
       * yields a container with two slots set and all the rest null. Arguments are forwarded by
       * name, which keeps each value in its own slot regardless of parameter order. Because the
       * class has no copy, changing one capability on an existing container means calling this
       * again and passing every slot to keep from the old container's properties.
       */
      operator fun invoke(
          httpCapabilities: HttpCapabilities? = null,
          inAppPaymentCapabilities: InAppPaymentCapabilities? = null,
          localExportCapabilities: LocalExportCapabilities? = null,
          nativePublishCapabilities: NativePublishCapabilities? = null,
          appHost: AppHostCapabilities,
          oauthCapabilities: OauthCapabilities? = null,
          obsaLinCapabilities: ObsaLinCapabilities? = null,
          sessionCapabilities: SessionCapabilities? = null,
          assetFetcherCapabilities: AssetFetcherCapabilities? = null,
          videoDatabaseCapabilities: VideoDatabaseCapabilities? = null,
          statusBarCapabilities: StatusBarCapabilities? = null,
          tabManagementCapabilities: TabManagementCapabilities? = null,
          hostOauthCapabilities: HostOauthCapabilities? = null,
          menuBarCapabilities: MenuBarCapabilities? = null,
          offlineStatusCapabilities: OfflineStatusCapabilities? = null,
          localMediaBrowserCapabilities: LocalMediaBrowserCapabilities? = null,
          cameraCapabilities: CameraCapabilities? = null,
          windowManagementCapabilities: WindowManagementCapabilities? = null,
          externalNavigationCapabilities: ExternalNavigationCapabilities? = null,
          localRendererCapabilities: LocalRendererCapabilities? = null,
          googleBillingCapabilities: GoogleBillingCapabilities? = null,
          appleBillingCapabilities: AppleBillingCapabilities? = null,
          externalAppConfigCapabilities: ExternalAppConfigCapabilities? = null,
          authSuccessHostCapabilities: AuthSuccessHostCapabilities? = null,
          authHttpCapabilities: AuthHttpCapabilities? = null,
          ssoHostCapabilities: SsoHostCapabilities? = null,
          externalPaymentCapabilities: ExternalPaymentCapabilities? = null,
          nativePartnershipConfigHostCapabilities: NativePartnershipConfigHostCapabilities? =
              null,
          eyedropperCapabilities: EyedropperCapabilities? = null,
          downloadCapabilities: DownloadCapabilities? = null,
          screenshotCapabilities: ScreenshotCapabilities? = null,
          basicAuthCapabilities: BasicAuthCapabilities? = null,
          blobStorageCapabilities: BlobStorageHostServiceProto.BlobStorageCapabilities? =
              null,
          appsflyerCapabilities: AppsflyerCapabilities? = null,
          baseNavigationCapabilities: BaseNavigationCapabilities? = null,
          hapticsCapabilities: HapticsCapabilities? = null,
          hostFlagsCapabilities: HostFlagsCapabilities? = null,
          alipayPaymentCapabilities: AlipayPaymentCapabilities? = null,
          wechatPaymentCapabilities: WechatPaymentCapabilities? = null,
          orientationCapabilities: OrientationCapabilities? = null,
          hostAuthCapabilities: HostAuthCapabilities? = null,
          hostPermissionsServiceCapabilities: HostPermissionsServiceCapabilities? = null,
          analyticsV2Capabilities: AnalyticsV2Capabilities? = null,
          themeCapabilities: ThemeCapabilities? = null,
          performanceCapabilities: PerformanceCapabilities? = null,
          notificationCapabilities: NotificationCapabilities? = null,
          appUpdateCapabilities: AppUpdateCapabilities? = null,
          externalBrowserAuthCapabilities: ExternalBrowserAuthCapabilities? = null,
          wakeLockCapabilities: WakeLockCapabilities? = null,
          videoPlaybackCapabilities: VideoPlaybackCapabilities? = null,
          telemetryCapabilities: TelemetryCapabilities? = null,
          appChromeCapabilities: AppChromeCapabilities? = null,
          contentNotificationCapabilities: ContentNotificationCapabilities? = null,
          appleBillingV2Capabilities: AppleBillingV2Capabilities? = null,
          fileDropCapabilities: FileDropCapabilities? = null,
          getuiAnalyticsCapabilities: GetuiAnalyticsCapabilities? = null,
          drawingCapabilities: DrawingCapabilities? = null,
          cellularCapabilities: CellularCapabilities? = null,
          localeCapabilities: LocaleCapabilities? = null,
          networkInformationCapabilities: NetworkInformationCapabilities? = null,
          powerCapabilities: PowerCapabilities? = null,
          drawingShortcutCapabilities: DrawingShortcutCapabilities? = null,
          buttonHostCapabilities: ButtonHostCapabilities? = null,
          appStoreCapabilities: AppStoreCapabilities? = null,
          credentialsCapabilities: CredentialsCapabilities? = null,
          recordingControlsCapabilities: RecordingControlsCapabilities? = null,
          echoCapabilities: EchoCapabilities? = null,
          appSettings: AppSettingsCapabilities? = null,
          localVideoCompositionCapabilities: LocalVideoCompositionCapabilities? = null,
          recordingCapabilities: RecordingCapabilities? = null,
          accessibilityCapabilities: AccessibilityCapabilities? = null,
          navigationNotificationCapabilities: NavigationNotificationCapabilities? =
              null,
          clipboardCapabilities: ClipboardCapabilities? = null,
          localVideoPlaybackCapabilities: LocalVideoPlaybackHostServiceCapabilities? =
              null,
          localMediaProcessingCapabilities: LocalMediaProcessingCapabilities? = null,
          hardwareInformationCapabilities: HardwareInformationCapabilities? = null,
          crossDeviceTransferCapabilities: CrossDeviceTransferCapabilities? = null,
          editorPreloadCapabilities: EditorPreloadCapabilities? = null,
          printWithLocalPrinterCapabilities: PrintWithLocalPrinterCapabilities? = null,
          keyboardFocusCapabilities: KeyboardFocusCapabilities? = null,
          castSetupCapabilities: CastSetupCapabilities? = null,
          huaweiBillingCapabilities: HuaweiBillingCapabilities? = null,
          templateEngineCapabilities: TemplateEngineCapabilities? = null,
      ): HostServiceCapabilities = HostServiceCapabilities(
          httpCapabilities = httpCapabilities,
          inAppPaymentCapabilities = inAppPaymentCapabilities,
          localExportCapabilities = localExportCapabilities,
          nativePublishCapabilities = nativePublishCapabilities,
          appHost = appHost,
          oauthCapabilities = oauthCapabilities,
          obsaLinCapabilities = obsaLinCapabilities,
          sessionCapabilities = sessionCapabilities,
          assetFetcherCapabilities = assetFetcherCapabilities,
          videoDatabaseCapabilities = videoDatabaseCapabilities,
          statusBarCapabilities = statusBarCapabilities,
          tabManagementCapabilities = tabManagementCapabilities,
          hostOauthCapabilities = hostOauthCapabilities,
          menuBarCapabilities = menuBarCapabilities,
          offlineStatusCapabilities = offlineStatusCapabilities,
          localMediaBrowserCapabilities = localMediaBrowserCapabilities,
          cameraCapabilities = cameraCapabilities,
          windowManagementCapabilities = windowManagementCapabilities,
          externalNavigationCapabilities = externalNavigationCapabilities,
          localRendererCapabilities = localRendererCapabilities,
          googleBillingCapabilities = googleBillingCapabilities,
          appleBillingCapabilities = appleBillingCapabilities,
          externalAppConfigCapabilities = externalAppConfigCapabilities,
          authSuccessHostCapabilities = authSuccessHostCapabilities,
          authHttpCapabilities = authHttpCapabilities,
          ssoHostCapabilities = ssoHostCapabilities,
          externalPaymentCapabilities = externalPaymentCapabilities,
          nativePartnershipConfigHostCapabilities =
              nativePartnershipConfigHostCapabilities,
          eyedropperCapabilities = eyedropperCapabilities,
          downloadCapabilities = downloadCapabilities,
          screenshotCapabilities = screenshotCapabilities,
          basicAuthCapabilities = basicAuthCapabilities,
          blobStorageCapabilities = blobStorageCapabilities,
          appsflyerCapabilities = appsflyerCapabilities,
          baseNavigationCapabilities = baseNavigationCapabilities,
          hapticsCapabilities = hapticsCapabilities,
          hostFlagsCapabilities = hostFlagsCapabilities,
          alipayPaymentCapabilities = alipayPaymentCapabilities,
          wechatPaymentCapabilities = wechatPaymentCapabilities,
          orientationCapabilities = orientationCapabilities,
          hostAuthCapabilities = hostAuthCapabilities,
          hostPermissionsServiceCapabilities = hostPermissionsServiceCapabilities,
          analyticsV2Capabilities = analyticsV2Capabilities,
          themeCapabilities = themeCapabilities,
          performanceCapabilities = performanceCapabilities,
          notificationCapabilities = notificationCapabilities,
          appUpdateCapabilities = appUpdateCapabilities,
          externalBrowserAuthCapabilities = externalBrowserAuthCapabilities,
          wakeLockCapabilities = wakeLockCapabilities,
          videoPlaybackCapabilities = videoPlaybackCapabilities,
          telemetryCapabilities = telemetryCapabilities,
          appChromeCapabilities = appChromeCapabilities,
          contentNotificationCapabilities = contentNotificationCapabilities,
          appleBillingV2Capabilities = appleBillingV2Capabilities,
          fileDropCapabilities = fileDropCapabilities,
          getuiAnalyticsCapabilities = getuiAnalyticsCapabilities,
          drawingCapabilities = drawingCapabilities,
          cellularCapabilities = cellularCapabilities,
          localeCapabilities = localeCapabilities,
          networkInformationCapabilities = networkInformationCapabilities,
          powerCapabilities = powerCapabilities,
          drawingShortcutCapabilities = drawingShortcutCapabilities,
          buttonHostCapabilities = buttonHostCapabilities,
          appStoreCapabilities = appStoreCapabilities,
          credentialsCapabilities = credentialsCapabilities,
          recordingControlsCapabilities = recordingControlsCapabilities,
          echoCapabilities = echoCapabilities,
          appSettings = appSettings,
          localVideoCompositionCapabilities = localVideoCompositionCapabilities,
          recordingCapabilities = recordingCapabilities,
          accessibilityCapabilities = accessibilityCapabilities,
          navigationNotificationCapabilities = navigationNotificationCapabilities,
          clipboardCapabilities = clipboardCapabilities,
          localVideoPlaybackCapabilities = localVideoPlaybackCapabilities,
          localMediaProcessingCapabilities = localMediaProcessingCapabilities,
          hardwareInformationCapabilities = hardwareInformationCapabilities,
          crossDeviceTransferCapabilities = crossDeviceTransferCapabilities,
          editorPreloadCapabilities = editorPreloadCapabilities,
          printWithLocalPrinterCapabilities = printWithLocalPrinterCapabilities,
          keyboardFocusCapabilities = keyboardFocusCapabilities,
          castSetupCapabilities = castSetupCapabilities,
          huaweiBillingCapabilities = huaweiBillingCapabilities,
          templateEngineCapabilities = templateEngineCapabilities,
      )
    }
  }
}
