/*
 * Converts the results of asynchronous host calls into plain values through one function object
 * whose `type`, fixed at construction, picks the conversion. Each `invoke` casts its untyped
 * argument to whatever that branch expects. The capabilities branch filters a list of services,
 * keys them by the runtime class of their capabilities and copies them into a
 * `PluginInstanceProvider`. It then looks up one entry per capability class to fill a
 * `HostServiceCapabilities`, which is wrapped in a `GetCapabilitiesResponse`. The object keeps no
 * state beyond `type`, so one instance can be reused for any number of calls in any order.
 */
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
import com.lorretor.trackingconsent.TrackingConsentToken
import app.webbridge.PluginInstanceProvider

// type 0: consent flag of a token, 1: capabilities of the given services, else: a byte as two hex digits
class CapabilitiesMapper(@JvmField val type: Int) : Function1<Any?, Any?> {

  /**
   * Building the mapper from a host capabilities plugin always selects the type 1 branch, which
   * turns a list of services into a `GetCapabilitiesResponse`. The plugin argument does not reach
   * any field of this class, so nothing in `invoke` reads it.
   */
  constructor(plugin: HostCapabilitiesPlugin) : this(1)

  /**
   * The casts are unchecked, and each branch trusts the caller to pass the matching input type. A
   * `TrackingConsentToken` or `Byte` of the wrong type, or a null, fails at the `as` with an
   * exception rather than yielding null. Because of erasure, the list cast only checks that the
   * value is a `List`, and a foreign element fails later, when its `capabilities` is read. The
   * fallback branch formats with Java's `%02x`, which is lowercase and zero-padded and treats a
   * negative byte as unsigned: 10 gives "0a", -1 gives "ff" and 127 gives "7f".
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(result: Any?): Any? =
      when (type) {
        // Returns only the token's consent flag, so the caller sees the value of `consented` and
        // none of the token's other data.
        0 -> (result as TrackingConsentToken).consented
        // Services whose `capabilities` equals `Unit` report nothing and are dropped before
        // keying. Each remaining service is keyed by the runtime class of its capabilities object,
        // not by a declared type. A subclass instance is therefore stored under the subclass and
        // is not found by a lookup of its parent class. If two services report capabilities of the
        // same class, `associateBy` keeps the later one in list order. For example, services [s1
        // with an `HttpCapabilities`, s2 with `Unit`, s3 with an `AppHostCapabilities`] give a
        // two-entry map: `HttpCapabilities` maps to s1 and `AppHostCapabilities` maps to s3. The
        // map is copied into a `LinkedHashMap`, which keeps that insertion order, before it is
        // handed to the provider.
        1 ->
            (result as List<CrossplatformService>)
                .filter { it.capabilities != Unit }
                .associateBy { it.capabilities::class }
                .let { capabilitiesMap ->
                  val webBridgePluginRegistry = PluginInstanceProvider(LinkedHashMap(capabilitiesMap))
                  // Every argument is passed by position, so each lookup must stay in the slot of
                  // the `HostServiceCapabilities` constructor parameter it belongs to. Adding a
                  // new capability means adding a lookup at the matching position as well as a new
                  // import. Only `AppHostCapabilities` is mandatory. If the provider returns null
                  // for it, building the response stops with an `IllegalStateException`, and no
                  // partial response is returned. Every other lookup passes through unchanged,
                  // null included, so a host that offers none of those services still yields a
                  // valid response. The finished record is then wrapped in a
                  // `GetCapabilitiesResponse` by the `let` that follows.
                  HostServiceCapabilities(
                      webBridgePluginRegistry.getInstance(HttpCapabilities::class),
                      webBridgePluginRegistry.getInstance(InAppPaymentCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalExportCapabilities::class),
                      webBridgePluginRegistry.getInstance(NativePublishCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppHostCapabilities::class)
                          ?: throw IllegalStateException(
                              "Required instance ${AppHostCapabilities::class.java.simpleName} does not exists"),
                      webBridgePluginRegistry.getInstance(OauthCapabilities::class),
                      webBridgePluginRegistry.getInstance(ObsaLinCapabilities::class),
                      webBridgePluginRegistry.getInstance(SessionCapabilities::class),
                      webBridgePluginRegistry.getInstance(AssetFetcherCapabilities::class),
                      webBridgePluginRegistry.getInstance(VideoDatabaseCapabilities::class),
                      webBridgePluginRegistry.getInstance(StatusBarCapabilities::class),
                      webBridgePluginRegistry.getInstance(TabManagementCapabilities::class),
                      webBridgePluginRegistry.getInstance(HostOauthCapabilities::class),
                      webBridgePluginRegistry.getInstance(MenuBarCapabilities::class),
                      webBridgePluginRegistry.getInstance(OfflineStatusCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalMediaBrowserCapabilities::class),
                      webBridgePluginRegistry.getInstance(CameraCapabilities::class),
                      webBridgePluginRegistry.getInstance(WindowManagementCapabilities::class),
                      webBridgePluginRegistry.getInstance(ExternalNavigationCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalRendererCapabilities::class),
                      webBridgePluginRegistry.getInstance(GoogleBillingCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppleBillingCapabilities::class),
                      webBridgePluginRegistry.getInstance(ExternalAppConfigCapabilities::class),
                      webBridgePluginRegistry.getInstance(AuthSuccessHostCapabilities::class),
                      webBridgePluginRegistry.getInstance(AuthHttpCapabilities::class),
                      webBridgePluginRegistry.getInstance(SsoHostCapabilities::class),
                      webBridgePluginRegistry.getInstance(ExternalPaymentCapabilities::class),
                      webBridgePluginRegistry.getInstance(NativePartnershipConfigHostCapabilities::class),
                      webBridgePluginRegistry.getInstance(EyedropperCapabilities::class),
                      webBridgePluginRegistry.getInstance(DownloadCapabilities::class),
                      webBridgePluginRegistry.getInstance(ScreenshotCapabilities::class),
                      webBridgePluginRegistry.getInstance(BasicAuthCapabilities::class),
                      webBridgePluginRegistry.getInstance(BlobStorageCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppsflyerCapabilities::class),
                      webBridgePluginRegistry.getInstance(BaseNavigationCapabilities::class),
                      webBridgePluginRegistry.getInstance(HapticsCapabilities::class),
                      webBridgePluginRegistry.getInstance(HostFlagsCapabilities::class),
                      webBridgePluginRegistry.getInstance(AlipayPaymentCapabilities::class),
                      webBridgePluginRegistry.getInstance(WechatPaymentCapabilities::class),
                      webBridgePluginRegistry.getInstance(OrientationCapabilities::class),
                      webBridgePluginRegistry.getInstance(HostAuthCapabilities::class),
                      webBridgePluginRegistry.getInstance(HostPermissionsServiceCapabilities::class),
                      webBridgePluginRegistry.getInstance(AnalyticsV2Capabilities::class),
                      webBridgePluginRegistry.getInstance(ThemeCapabilities::class),
                      webBridgePluginRegistry.getInstance(PerformanceCapabilities::class),
                      webBridgePluginRegistry.getInstance(NotificationCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppUpdateCapabilities::class),
                      webBridgePluginRegistry.getInstance(ExternalBrowserAuthCapabilities::class),
                      webBridgePluginRegistry.getInstance(WakeLockCapabilities::class),
                      webBridgePluginRegistry.getInstance(VideoPlaybackCapabilities::class),
                      webBridgePluginRegistry.getInstance(TelemetryCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppChromeCapabilities::class),
                      webBridgePluginRegistry.getInstance(ContentNotificationCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppleBillingV2Capabilities::class),
                      webBridgePluginRegistry.getInstance(FileDropCapabilities::class),
                      webBridgePluginRegistry.getInstance(GetuiAnalyticsCapabilities::class),
                      webBridgePluginRegistry.getInstance(DrawingCapabilities::class),
                      webBridgePluginRegistry.getInstance(CellularCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocaleCapabilities::class),
                      webBridgePluginRegistry.getInstance(NetworkInformationCapabilities::class),
                      webBridgePluginRegistry.getInstance(PowerCapabilities::class),
                      webBridgePluginRegistry.getInstance(DrawingShortcutCapabilities::class),
                      webBridgePluginRegistry.getInstance(ButtonHostCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppStoreCapabilities::class),
                      webBridgePluginRegistry.getInstance(CredentialsCapabilities::class),
                      webBridgePluginRegistry.getInstance(RecordingControlsCapabilities::class),
                      webBridgePluginRegistry.getInstance(EchoCapabilities::class),
                      webBridgePluginRegistry.getInstance(AppSettingsCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalVideoCompositionCapabilities::class),
                      webBridgePluginRegistry.getInstance(RecordingCapabilities::class),
                      webBridgePluginRegistry.getInstance(AccessibilityCapabilities::class),
                      webBridgePluginRegistry.getInstance(NavigationNotificationCapabilities::class),
                      webBridgePluginRegistry.getInstance(ClipboardCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalVideoPlaybackHostServiceCapabilities::class),
                      webBridgePluginRegistry.getInstance(LocalMediaProcessingCapabilities::class),
                      webBridgePluginRegistry.getInstance(HardwareInformationCapabilities::class),
                      webBridgePluginRegistry.getInstance(CrossDeviceTransferCapabilities::class),
                      webBridgePluginRegistry.getInstance(EditorPreloadCapabilities::class),
                      webBridgePluginRegistry.getInstance(PrintWithLocalPrinterCapabilities::class),
                      webBridgePluginRegistry.getInstance(KeyboardFocusCapabilities::class),
                      webBridgePluginRegistry.getInstance(CastSetupCapabilities::class),
                      webBridgePluginRegistry.getInstance(HuaweiBillingCapabilities::class),
                      webBridgePluginRegistry.getInstance(TemplateEngineCapabilities::class),
                  )
                }
                .let { GetCapabilitiesResponse(it) }
        else -> "%02x".format(result as Byte)
      }
}
