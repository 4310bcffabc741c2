/*
 * Groups the capability values a host reports for its services into one immutable value type, with
 * one constructor slot per service. The outer class has no state or behaviour; it only gives the
 * nested data class a qualified name. Capability types come from two places: explicit imports from
 * other packages, or, where they are written as Outer.Inner with no import, holder classes in this
 * same package. Each field is a private val fixed at construction, and the class body declares no
 * accessors. As a data class, its equals, hashCode and toString are generated from every
 * constructor parameter.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto.AppleBillingV2Capabilities
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities
import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities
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

/**
 * Only an outer scope: it has no constructor parameters, fields or methods, so callers refer to
 * HostCapabilitiesProto.HostServiceCapabilities. That nested class is not marked inner, so its
 * instances hold no reference to an outer instance. Creating a HostCapabilitiesProto object
 * therefore gives nothing usable. Adding members here would not affect the nested data class's
 * generated equality.
 */
class HostCapabilitiesProto {

  // Capabilities reported by each host service; only the app host ones are required.
  data class HostServiceCapabilities private constructor(
    private val http: CordovaHttpHostServiceProto.HttpCapabilities?,
    private val inAppPayment: InAppPaymentCapabilities?,
    private val localExport: LocalExportCapabilities?,
    private val nativePublish: NativePublishCapabilities?,
    private val appHost: AppHostCapabilities,
    private val oauth: OauthCapabilities?,
    private val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities?,
    private val session: SessionCapabilities?,
    private val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities?,
    private val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities?,
    private val statusBar: StatusBarCapabilities?,
    private val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities?,
    private val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities?,
    private val menuBar: MenuBarHostServiceProto.MenuBarCapabilities?,
    private val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities?,
    private val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?,
    private val camera: CameraHostServiceProto.CameraCapabilities?,
    private val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities?,
    private val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?,
    private val localRenderer: LocalRendererCapabilities?,
    private val googleBilling: GoogleBillingCapabilities?,
    private val appleBilling: AppleBillingCapabilities?,
    private val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities?,
    private val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
    private val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
    private val sso: SsoHostServiceProto.SsoHostCapabilities?,
    private val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
    private val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
    private val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities?,
    private val download: DownloadCapabilities?,
    private val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities?,
    private val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities?,
    private val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities?,
    private val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities?,
    private val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities?,
    private val haptics: HapticsHostServiceProto.HapticsCapabilities?,
    private val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities?,
    private val alipayPayment: AlipayPaymentCapabilities?,
    private val wechatPayment: WechatPaymentCapabilities?,
    private val orientation: OrientationHostServiceProto.OrientationCapabilities?,
    private val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities?,
    private val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?,
    private val analyticsV2: AnalyticsV2Capabilities?,
    private val theme: ThemeHostServiceProto.ThemeCapabilities?,
    private val performance: PerformanceCapabilities?,
    private val notification: NotificationHostServiceProto.NotificationCapabilities?,
    private val appUpdate: AppUpdateCapabilities?,
    private val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities?,
    private val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities?,
    private val videoPlayback: VideoPlaybackCapabilities?,
    private val telemetry: TelemetryHostServiceProto.TelemetryCapabilities?,
    private val appChrome: AppChromeHostServiceProto.AppChromeCapabilities?,
    private val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?,
    private val appleBillingV2: AppleBillingV2Capabilities?,
    private val fileDrop: FileDropHostServiceProto.FileDropCapabilities?,
    private val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities?,
    private val drawing: DrawingHostServiceProto.DrawingCapabilities?,
    private val cellular: CellularHostServiceProto.CellularCapabilities?,
    private val locale: LocaleHostServiceProto.LocaleCapabilities?,
    private val networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities?,
    private val power: PowerHostServiceProto.PowerCapabilities?,
    private val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities?,
    private val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities?,
    private val appStore: AppStoreHostServiceProto.AppStoreCapabilities?,
    private val credentials: CredentialsHostServiceProto.CredentialsCapabilities?,
    private val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities?,
    private val echo: EchoCapabilities?,
    private val appSettings: AppSettingsCapabilities?,
    private val localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities?,
    private val recording: RecordingHostServiceProto.RecordingCapabilities?,
    private val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities?,
    private val navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities?,
    private val clipboard: ClipboardCapabilities?,
    private val localVideoPlayback: LocalVideoPlaybackHostServiceCapabilities?,
    private val localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities?,
    private val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities?,
    private val crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities?,
    private val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities?,
    private val printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities?,
    private val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities?,
    private val castSetup: CastSetupHostServiceProto.CastSetupCapabilities?,
    private val huaweiBilling: HuaweiBillingCapabilities?,
    private val templateEngine: TemplateEngineCapabilities?
  ) {

    // The companion is empty. Because the primary constructor is private, code outside this data
    // class cannot build an instance directly; only code inside the class or its companion can
    // call that constructor. Equality compares appHost and every nullable slot. For example, two
    // instances that match everywhere except that one has camera set and the other has camera null
    // are not equal. Adding a service means adding a constructor parameter, which changes the
    // generated equals, hashCode and toString. It also shifts argument positions, so any
    // constructor call that passes arguments by position rather than by name must be updated in
    // step.
    companion object
  }
}
