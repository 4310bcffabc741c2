/*
 * Groups the capability descriptions of many host services into one immutable value that can be
 * passed around as a single object. The outer class holds no state of its own and only namespaces
 * the nested data class. That data class takes one capabilities object per host service, each
 * typed by that service's own proto class. Every property is nullable except appHost, so an
 * instance can leave out most services but never appHost. No parameter has a default, so every
 * construction site must pass each property explicitly.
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
 * HostCapabilitiesProto has no members besides the nested type, so callers refer to
 * HostCapabilitiesProto.HostServiceCapabilities. Because that type is a data class, equals and
 * hashCode compare all of its properties, and copy(...) can replace a chosen few while keeping the
 * rest. Adding a constructor parameter without a default forces every direct construction to
 * change, while copy calls keep compiling. Property order fixes the componentN numbering, so
 * inserting a field mid-list shifts any destructuring. The trailing comma after templateEngine
 * lets a new service be appended at the end in one line.
 */
class HostCapabilitiesProto {

    /**
     * The capabilities of each host service.
     */
    data class HostServiceCapabilities(
        val http: CordovaHttpHostServiceProto.HttpCapabilities?,
        val inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities?,
        val localExport: LocalExportHostServiceProto.LocalExportCapabilities?,
        val nativePublish: NativePublishHostServiceProto.NativePublishCapabilities?,
        val appHost: AppHostHostServiceProto.AppHostCapabilities,
        val oauth: OauthHostServiceProto.OauthCapabilities?,
        val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities?,
        val session: SessionHostServiceProto.SessionCapabilities?,
        val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities?,
        val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities?,
        val statusBar: StatusBarHostServiceProto.StatusBarCapabilities?,
        val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities?,
        val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities?,
        val menuBar: MenuBarHostServiceProto.MenuBarCapabilities?,
        val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities?,
        val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?,
        val camera: CameraHostServiceProto.CameraCapabilities?,
        val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities?,
        val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?,
        val localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities?,
        val googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities?,
        val appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities?,
        val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities?,
        val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
        val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
        val sso: SsoHostServiceProto.SsoHostCapabilities?,
        val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
        val nativePartnershipConfig:
            NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
        val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities?,
        val download: DownloadHostServiceProto.DownloadCapabilities?,
        val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities?,
        val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities?,
        val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities?,
        val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities?,
        val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities?,
        val haptics: HapticsHostServiceProto.HapticsCapabilities?,
        val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities?,
        val alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities?,
        val wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities?,
        val orientation: OrientationHostServiceProto.OrientationCapabilities?,
        val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities?,
        val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?,
        val analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities?,
        val theme: ThemeHostServiceProto.ThemeCapabilities?,
        val performance: PerformanceHostServiceProto.PerformanceCapabilities?,
        val notification: NotificationHostServiceProto.NotificationCapabilities?,
        val appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities?,
        val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities?,
        val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities?,
        val videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities?,
        val telemetry: TelemetryHostServiceProto.TelemetryCapabilities?,
        val appChrome: AppChromeHostServiceProto.AppChromeCapabilities?,
        val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?,
        val appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities?,
        val fileDrop: FileDropHostServiceProto.FileDropCapabilities?,
        val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities?,
        val drawing: DrawingHostServiceProto.DrawingCapabilities?,
        val cellular: CellularHostServiceProto.CellularCapabilities?,
        val locale: LocaleHostServiceProto.LocaleCapabilities?,
        val networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities?,
        val power: PowerHostServiceProto.PowerCapabilities?,
        val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities?,
        val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities?,
        val appStore: AppStoreHostServiceProto.AppStoreCapabilities?,
        val credentials: CredentialsHostServiceProto.CredentialsCapabilities?,
        val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities?,
        val echo: EchoHostServiceProto.EchoCapabilities?,
        val appSettings: AppSettingsCapabilities?,
        val localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities?,
        val recording: RecordingHostServiceProto.RecordingCapabilities?,
        val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities?,
        val navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities?,
        val clipboard: ClipboardHostServiceProto.ClipboardCapabilities?,
        val localVideoPlayback: LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities?,
        val localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities?,
        val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities?,
        val crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities?,
        val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities?,
        val printWithLocalPrinter:
            PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities?,
        val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities?,
        val castSetup: CastSetupHostServiceProto.CastSetupCapabilities?,
        val huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities?,
        val templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities?,
    )
}
