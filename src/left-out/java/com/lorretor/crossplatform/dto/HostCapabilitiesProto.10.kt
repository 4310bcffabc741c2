/*
 * Describes, as one immutable value, what a host offers for each of its host services: the nested
 * HostServiceCapabilities keeps one read-only property per service, each typed by that service's
 * own capabilities class, taken from the imported proto types or from types in this package. Data
 * only flows in through the private constructor and out through the properties, and nothing here
 * mutates, validates or defaults it. Only code inside HostServiceCapabilities, including its
 * companion object, can call that constructor. Every property except appHost is nullable, so each
 * reader must handle the null case itself.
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
 * Acts only as a namespace: it has no properties or functions of its own, and an instance of it
 * carries no data. Callers therefore name the nested type as
 * HostCapabilitiesProto.HostServiceCapabilities and have no reason to create the outer class.
 */
class HostCapabilitiesProto {
  /**
   * Each capability is a val with no custom getter, so a built instance never changes which
   * capability object it refers to, though whether those objects can change depends on their own
   * types. appHost is the only non-null parameter, so every construction path must supply an
   * AppHostCapabilities, while any other service may be passed as null. This is a plain class
   * rather than a data class, so equals and hashCode use identity, and two instances holding the
   * same capabilities compare unequal. Callers that pass arguments by position depend on the
   * parameter order, so inserting a service mid-list shifts every later argument.
   */
  class HostServiceCapabilities private constructor(
      val http: CordovaHttpHostServiceProto.HttpCapabilities?,
      val inAppPayment: InAppPaymentCapabilities?,
      val localExport: LocalExportCapabilities?,
      val nativePublish: NativePublishCapabilities?,
      val appHost: AppHostCapabilities,
      val oauth: OauthCapabilities?,
      val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities?,
      val session: SessionCapabilities?,
      val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities?,
      val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities?,
      val statusBar: StatusBarCapabilities?,
      val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities?,
      val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities?,
      val menuBar: MenuBarHostServiceProto.MenuBarCapabilities?,
      val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities?,
      val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?,
      val camera: CameraHostServiceProto.CameraCapabilities?,
      val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities?,
      val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?,
      val localRenderer: LocalRendererCapabilities?,
      val googleBilling: GoogleBillingCapabilities?,
      val appleBilling: AppleBillingCapabilities?,
      val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities?,
      val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
      val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
      val sso: SsoHostServiceProto.SsoHostCapabilities?,
      val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
      val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
      val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities?,
      val download: DownloadCapabilities?,
      val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities?,
      val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities?,
      val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities?,
      val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities?,
      val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities?,
      val haptics: HapticsHostServiceProto.HapticsCapabilities?,
      val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities?,
      val alipayPayment: AlipayPaymentCapabilities?,
      val wechatPayment: WechatPaymentCapabilities?,
      val orientation: OrientationHostServiceProto.OrientationCapabilities?,
      val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities?,
      val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?,
      val analyticsV2: AnalyticsV2Capabilities?,
      val theme: ThemeHostServiceProto.ThemeCapabilities?,
      val performance: PerformanceCapabilities?,
      val notification: NotificationHostServiceProto.NotificationCapabilities?,
      val appUpdate: AppUpdateCapabilities?,
      val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities?,
      val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities?,
      val videoPlayback: VideoPlaybackCapabilities?,
      val telemetry: TelemetryHostServiceProto.TelemetryCapabilities?,
      val appChrome: AppChromeHostServiceProto.AppChromeCapabilities?,
      val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?,
      val appleBillingV2: AppleBillingV2Capabilities?,
      val fileDrop: FileDropHostServiceProto.FileDropCapabilities?,
      val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities?,
      val drawing: DrawingHostServiceProto.DrawingCapabilities?,
      val cellular: CellularHostServiceProto.CellularCapabilities?,
      val locale: LocaleHostServiceProto.LocaleCapabilities?,
      val networkInformation:
          NetworkInformationHostServiceProto.NetworkInformationCapabilities?,
      val power: PowerHostServiceProto.PowerCapabilities?,
      val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities?,
      val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities?,
      val appStore: AppStoreHostServiceProto.AppStoreCapabilities?,
      val credentials: CredentialsHostServiceProto.CredentialsCapabilities?,
      val recordingControls:
          RecordingControlsHostServiceProto.RecordingControlsCapabilities?,
      val echo: EchoCapabilities?,
      val appSettings: AppSettingsCapabilities?,
      val localVideoComposition:
          LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities?,
      val recording: RecordingHostServiceProto.RecordingCapabilities?,
      val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities?,
      val navigationNotification:
          NavigationNotificationHostServiceProto.NavigationNotificationCapabilities?,
      val clipboard: ClipboardCapabilities?,
      val localVideoPlayback: LocalVideoPlaybackHostServiceCapabilities?,
      val localMediaProcessing:
          LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities?,
      val hardwareInformation:
          HardwareInformationHostServiceProto.HardwareInformationCapabilities?,
      val crossDeviceTransfer:
          CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities?,
      val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities?,
      val printWithLocalPrinter:
          PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities?,
      val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities?,
      val castSetup: CastSetupHostServiceProto.CastSetupCapabilities?,
      val huaweiBilling: HuaweiBillingCapabilities?,
      val templateEngine: TemplateEngineCapabilities?
  ) {
    // Declared with no body, so it adds no factory or constant. It still gives the class a named
    // Companion receiver that other code can extend with extension functions. Those extensions
    // cannot reach the private constructor, because Kotlin extensions get no access to private
    // members.
    companion object
  }
}
