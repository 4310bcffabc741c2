/*
 * Gathers, in one immutable value, the capability descriptor reported by each host service, so the
 * whole set can be passed around, compared and copied as a unit. The outer class has no state of
 * its own and only serves as a namespace for the nested data class. Each field is a read-only
 * property typed with the capabilities class nested in that service's proto holder, except
 * appSettings, which uses a top-level type from its own package. Only appHost must be given on
 * construction; every other field defaults to null, so callers name just the services they fill
 * in.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto
import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto
import com.lorretor.crossplatform.echo.dto.ClipboardHostServiceProto
import com.lorretor.crossplatform.echo.dto.EchoHostServiceProto
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceProto
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceProto
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceProto
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackHostServiceProto
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceProto
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto
import com.lorretor.crossplatform.publish.dto.AppUpdateHostServiceProto
import com.lorretor.crossplatform.publish.dto.DownloadHostServiceProto
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceProto
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceProto
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceProto
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto
import com.lorretor.crossplatform.publish.dto.SessionHostServiceProto
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceProto
import com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto
import appsettings.AppSettingsCapabilities

/**
 * Declares no fields or methods, so referring to the nested type as
 * HostCapabilitiesProto.HostServiceCapabilities mirrors how each service's capabilities are nested
 * inside its own HostServiceProto holder. It is a plain class and can still be instantiated, but
 * such an instance carries no data.
 */
public class HostCapabilitiesProto {

  /**
   * As a data class, equals, hashCode, toString, copy and the componentN functions are derived
   * from every constructor property. Two values are therefore equal only when all service fields
   * are equal, and copy(camera = x) returns a new value with only that field changed. A field that
   * is not passed on construction holds null, while appHost has no default and always holds a
   * non-null value. With this many parameters, positional calls and destructuring depend on
   * declaration order. Inserting a field in the middle of the list shifts positional arguments and
   * component numbers, whereas appending one with a null default leaves existing named-argument
   * calls compiling unchanged.
   */
  public data class HostServiceCapabilities(
    val http: CordovaHttpHostServiceProto.HttpCapabilities? = null,
    val inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities? = null,
    val localExport: LocalExportHostServiceProto.LocalExportCapabilities? = null,
    val nativePublish: NativePublishHostServiceProto.NativePublishCapabilities? = null,
    val appHost: AppHostHostServiceProto.AppHostCapabilities,
    val oauth: OauthHostServiceProto.OauthCapabilities? = null,
    val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities? = null,
    val session: SessionHostServiceProto.SessionCapabilities? = null,
    val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities? = null,
    val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities? = null,
    val statusBar: StatusBarHostServiceProto.StatusBarCapabilities? = null,
    val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities? = null,
    val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities? = null,
    val menuBar: MenuBarHostServiceProto.MenuBarCapabilities? = null,
    val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities? = null,
    val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities? = null,
    val camera: CameraHostServiceProto.CameraCapabilities? = null,
    val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities? = null,
    val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities? = null,
    val localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities? = null,
    val googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities? = null,
    val appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities? = null,
    val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities? = null,
    val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities? = null,
    val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities? = null,
    val sso: SsoHostServiceProto.SsoHostCapabilities? = null,
    val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities? = null,
    val nativePartnershipConfig:
        NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? =
            null,
    val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities? = null,
    val download: DownloadHostServiceProto.DownloadCapabilities? = null,
    val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities? = null,
    val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities? = null,
    val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities? = null,
    val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities? = null,
    val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities? = null,
    val haptics: HapticsHostServiceProto.HapticsCapabilities? = null,
    val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities? = null,
    val alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities? = null,
    val wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities? = null,
    val orientation: OrientationHostServiceProto.OrientationCapabilities? = null,
    val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities? = null,
    val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities? =
        null,
    val analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities? = null,
    val theme: ThemeHostServiceProto.ThemeCapabilities? = null,
    val performance: PerformanceHostServiceProto.PerformanceCapabilities? = null,
    val notification: NotificationHostServiceProto.NotificationCapabilities? = null,
    val appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities? = null,
    val externalBrowserAuth:
        ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? =
            null,
    val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities? = null,
    val videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities? = null,
    val telemetry: TelemetryHostServiceProto.TelemetryCapabilities? = null,
    val appChrome: AppChromeHostServiceProto.AppChromeCapabilities? = null,
    val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities? = null,
    val appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities? = null,
    val fileDrop: FileDropHostServiceProto.FileDropCapabilities? = null,
    val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities? = null,
    val drawing: DrawingHostServiceProto.DrawingCapabilities? = null,
    val cellular: CellularHostServiceProto.CellularCapabilities? = null,
    val locale: LocaleHostServiceProto.LocaleCapabilities? = null,
    val networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities? = null,
    val power: PowerHostServiceProto.PowerCapabilities? = null,
    val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? = null,
    val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities? = null,
    val appStore: AppStoreHostServiceProto.AppStoreCapabilities? = null,
    val credentials: CredentialsHostServiceProto.CredentialsCapabilities? = null,
    val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities? = null,
    val echo: EchoHostServiceProto.EchoCapabilities? = null,
    val appSettings: AppSettingsCapabilities? = null,
    val localVideoComposition:
        LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities? =
            null,
    val recording: RecordingHostServiceProto.RecordingCapabilities? = null,
    val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? = null,
    val navigationNotification:
        NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? =
            null,
    val clipboard: ClipboardHostServiceProto.ClipboardCapabilities? = null,
    val localVideoPlayback:
        LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities? =
            null,
    val localMediaProcessing:
        LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? =
            null,
    val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities? = null,
    val crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = null,
    val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? = null,
    val printWithLocalPrinter:
        PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? =
            null,
    val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? = null,
    val castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = null,
    val huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities? = null,
    val templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities? = null
  )

}
