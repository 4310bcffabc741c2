package app.consent

import appsettings.AppSettingsCapabilities
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto.AppleBillingV2Capabilities
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities
import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities
import com.lorretor.crossplatform.common.plugin.HostCapabilitiesPlugin
import com.lorretor.crossplatform.dto.AccessibilityHostServiceProto.AccessibilityCapabilities
import com.lorretor.crossplatform.dto.AppChromeHostServiceProto.AppChromeCapabilities
import com.lorretor.crossplatform.dto.AppStoreHostServiceProto.AppStoreCapabilities
import com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities
import com.lorretor.crossplatform.dto.AssetFetcherHostServiceProto.AssetFetcherCapabilities
import com.lorretor.crossplatform.dto.AuthHttpHostServiceProto.AuthHttpCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.BaseNavigationHostServiceProto.BaseNavigationCapabilities
import com.lorretor.crossplatform.dto.BasicAuthHostServiceProto.BasicAuthCapabilities
import com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities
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
import com.lorretor.crossplatform.dto.HostCapabilitiesProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.HostCapabilitiesProto.HostServiceCapabilities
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
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto.TemplateEngineCapabilities
import com.lorretor.trackingconsent.TrackingConsentProto.TrackingConsentToken
import app.webbridge.PluginRegistry

// type 0: consent flag of a token, 1: capabilities of the given services, else: a byte as two hex digits
class CapabilitiesMapper(@JvmField val type: Int) : Function1<Any?, Any?> {

  /**
   * This constructor ignores the plugin argument entirely and always selects the capabilities
   * branch, type 1. Callers that pass a plugin therefore cannot reach the consent or hex
   * behaviour.
   */
  constructor(plugin: HostCapabilitiesPlugin) : this(1)

  /**
   * Only the List cast is unchecked. The list element type is erased at runtime, so a list holding
   * something other than CrossplatformService passes the cast. It fails later, when .capabilities
   * is read on an element. For any type other than 0 or 1, the input must be a Byte. It is printed
   * as exactly two lowercase hex digits, and negative bytes come out as their unsigned form. For
   * example, 10 gives "0a" and -1 gives "ff".
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(result: Any?): Any? =
      when (type) {
        // A null input or any type other than TrackingConsentToken makes this cast throw rather
        // than return false. The result is the token's consented value, unchanged.
        0 -> (result as TrackingConsentToken).consented
        // Services whose capabilities value is Unit are dropped, so they never take part in the
        // lookups below. The rest are keyed by the runtime class of their capabilities object. If
        // two services report capabilities of the same class, associateBy keeps the later one in
        // list order and silently discards the earlier. An empty list is allowed here, but it
        // leads to the required-instance failure further down.
        1 ->
            (result as List<CrossplatformService>)
                .filter { it.capabilities != Unit }
                .associateBy { it.capabilities::class }
                .let { capabilitiesMap ->
                  val webBridgePluginRegistry = PluginRegistry(capabilitiesMap)
                  // Arguments are positional, so their order must match the
                  // HostServiceCapabilities constructor parameter order exactly. Adding, removing
                  // or reordering a capability type means changing this list in step, or values
                  // land in the wrong field. Every lookup yields null when no service reported
                  // that class, except AppHostCapabilities. That one has no fallback and throws
                  // IllegalStateException, which fails the whole mapping instead of producing a
                  // partial response.
                  HostServiceCapabilities(
                      webBridgePluginRegistry.findCapabilities(HttpCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(InAppPaymentCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalExportCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(NativePublishCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppHostCapabilities::class)
                          ?: throw IllegalStateException(
                              "Required instance ${AppHostCapabilities::class.java.simpleName} does not exists"),
                      webBridgePluginRegistry.findCapabilities(OauthCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ObsaLinCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(SessionCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AssetFetcherCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(VideoDatabaseCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(StatusBarCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(TabManagementCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HostOauthCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(MenuBarCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(OfflineStatusCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalMediaBrowserCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(CameraCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(WindowManagementCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ExternalNavigationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalRendererCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(GoogleBillingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppleBillingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ExternalAppConfigCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AuthSuccessHostCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AuthHttpCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(SsoHostCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ExternalPaymentCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(NativePartnershipConfigHostCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(EyedropperCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(DownloadCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ScreenshotCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(BasicAuthCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(BlobStorageCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppsflyerCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(BaseNavigationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HapticsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HostFlagsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AlipayPaymentCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(WechatPaymentCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(OrientationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HostAuthCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HostPermissionsServiceCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AnalyticsV2Capabilities::class),
                      webBridgePluginRegistry.findCapabilities(ThemeCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(PerformanceCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(NotificationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppUpdateCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ExternalBrowserAuthCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(WakeLockCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(VideoPlaybackCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(TelemetryCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppChromeCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ContentNotificationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppleBillingV2Capabilities::class),
                      webBridgePluginRegistry.findCapabilities(FileDropCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(GetuiAnalyticsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(DrawingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(CellularCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocaleCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(NetworkInformationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(PowerCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(DrawingShortcutCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ButtonHostCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppStoreCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(CredentialsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(RecordingControlsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(EchoCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AppSettingsCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalVideoCompositionCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(RecordingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(AccessibilityCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(NavigationNotificationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(ClipboardCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalVideoPlaybackHostServiceCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(LocalMediaProcessingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HardwareInformationCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(CrossDeviceTransferCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(EditorPreloadCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(PrintWithLocalPrinterCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(KeyboardFocusCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(CastSetupCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(HuaweiBillingCapabilities::class),
                      webBridgePluginRegistry.findCapabilities(TemplateEngineCapabilities::class),
                  )
                }
                .let { GetCapabilitiesResponse(it) }
        else -> "%02x".format(result as Byte)
      }
}
