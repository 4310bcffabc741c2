/*
 * Groups, in a single immutable value, one capabilities object for each host service, each typed
 * by that service's own proto class. HostServiceCapabilities is built through its constructor,
 * where appHost is the only required argument and every other field defaults to null. It is
 * rebuilt through the generated copy or through copySafe. Because it is a data class, equals,
 * hashCode and toString cover every field, so two instances are equal only when each capability
 * slot holds equal values. HostCapabilitiesProto itself only serves as the enclosing name for that
 * nested type.
 */
package com.lorretor.crossplatform.dto

import appsettings.AppSettingsCapabilities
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

/**
 * Declares no members of its own, so code reaches the capabilities type through the qualified name
 * HostCapabilitiesProto.HostServiceCapabilities. Creating an instance of this outer class gives
 * nothing beyond an empty object.
 */
class HostCapabilitiesProto {
  /**
   * The appHost field is the only one with a non-null type and no default, so the shortest valid
   * construction is HostServiceCapabilities(appHost = x), which leaves every other capability
   * null. copySafe requires a value for every field and hands them to copy by position, so its
   * result does not depend on the receiver's current values: passing null for a field clears it
   * even if the receiver had it set. Because copy defaults each omitted parameter to the
   * receiver's value, a field appended to the constructor after templateEngine and not added to
   * copySafe would be carried over unchanged rather than supplied by the caller. Any new field
   * must therefore be added to copySafe's parameter list and to the copy call in the same
   * position.
   */
  public data class HostServiceCapabilities(
    public val http: CordovaHttpHostServiceProto.HttpCapabilities? = null,
    public val inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities? = null,
    public val localExport: LocalExportHostServiceProto.LocalExportCapabilities? = null,
    public val nativePublish: NativePublishHostServiceProto.NativePublishCapabilities? = null,
    public val appHost: AppHostHostServiceProto.AppHostCapabilities,
    public val oauth: OauthHostServiceProto.OauthCapabilities? = null,
    public val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities? = null,
    public val session: SessionHostServiceProto.SessionCapabilities? = null,
    public val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities? = null,
    public val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities? =
        null,
    public val statusBar: StatusBarHostServiceProto.StatusBarCapabilities? = null,
    public val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities? = null,
    public val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities? = null,
    public val menuBar: MenuBarHostServiceProto.MenuBarCapabilities? = null,
    public val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities? = null,
    public val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities? =
        null,
    public val camera: CameraHostServiceProto.CameraCapabilities? = null,
    public val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities? =
        null,
    public val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?
        = null,
    public val localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities? = null,
    public val googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities? = null,
    public val appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities? = null,
    public val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities? =
        null,
    public val authSuccess: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities? = null,
    public val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities? = null,
    public val sso: SsoHostServiceProto.SsoHostCapabilities? = null,
    public val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities? = null,
    public val nativePartnershipConfig:
        NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? = null,
    public val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities? = null,
    public val download: DownloadHostServiceProto.DownloadCapabilities? = null,
    public val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities? = null,
    public val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities? = null,
    public val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities? = null,
    public val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities? = null,
    public val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities? = null,
    public val haptics: HapticsHostServiceProto.HapticsCapabilities? = null,
    public val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities? = null,
    public val alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities? = null,
    public val wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities? = null,
    public val orientation: OrientationHostServiceProto.OrientationCapabilities? = null,
    public val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities? = null,
    public val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?
        = null,
    public val analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities? = null,
    public val theme: ThemeHostServiceProto.ThemeCapabilities? = null,
    public val performance: PerformanceHostServiceProto.PerformanceCapabilities? = null,
    public val notification: NotificationHostServiceProto.NotificationCapabilities? = null,
    public val appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities? = null,
    public val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? = null,
    public val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities? = null,
    public val videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities? = null,
    public val telemetry: TelemetryHostServiceProto.TelemetryCapabilities? = null,
    public val appChrome: AppChromeHostServiceProto.AppChromeCapabilities? = null,
    public val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities? = null,
    public val appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities? = null,
    public val fileDrop: FileDropHostServiceProto.FileDropCapabilities? = null,
    public val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities? = null,
    public val drawing: DrawingHostServiceProto.DrawingCapabilities? = null,
    public val cellular: CellularHostServiceProto.CellularCapabilities? = null,
    public val locale: LocaleHostServiceProto.LocaleCapabilities? = null,
    public val networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities? = null,
    public val power: PowerHostServiceProto.PowerCapabilities? = null,
    public val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? = null,
    public val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities? = null,
    public val appStore: AppStoreHostServiceProto.AppStoreCapabilities? = null,
    public val credentials: CredentialsHostServiceProto.CredentialsCapabilities? = null,
    public val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities? = null,
    public val echo: EchoHostServiceProto.EchoCapabilities? = null,
    public val appSettings: AppSettingsCapabilities? = null,
    public val localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities? = null,
    public val recording: RecordingHostServiceProto.RecordingCapabilities? = null,
    public val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? = null,
    public val navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? = null,
    public val clipboard: ClipboardHostServiceProto.ClipboardCapabilities? = null,
    public val localVideoPlayback: LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities? = null,
    public val localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? = null,
    public val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities? = null,
    public val crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = null,
    public val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? = null,
    public val printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? = null,
    public val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? = null,
    public val castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = null,
    public val huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities? = null,
    public val templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities? = null
  ) {
    // Builds a copy with every field given explicitly, in constructor order.
    public fun copySafe(
      http: CordovaHttpHostServiceProto.HttpCapabilities?,
      inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities?,
      localExport: LocalExportHostServiceProto.LocalExportCapabilities?,
      nativePublish: NativePublishHostServiceProto.NativePublishCapabilities?,
      appHost: AppHostHostServiceProto.AppHostCapabilities,
      oauth: OauthHostServiceProto.OauthCapabilities?,
      obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities?,
      session: SessionHostServiceProto.SessionCapabilities?,
      assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities?,
      videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities?,
      statusBar: StatusBarHostServiceProto.StatusBarCapabilities?,
      tabManagement: TabManagementHostServiceProto.TabManagementCapabilities?,
      hostOauth: HostOauthHostServiceProto.HostOauthCapabilities?,
      menuBar: MenuBarHostServiceProto.MenuBarCapabilities?,
      offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities?,
      localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?,
      camera: CameraHostServiceProto.CameraCapabilities?,
      windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities?,
      externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?,
      localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities?,
      googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities?,
      appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities?,
      externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities?,
      authSuccess: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
      authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
      sso: SsoHostServiceProto.SsoHostCapabilities?,
      externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
      nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
      eyedropper: EyedropperHostServiceProto.EyedropperCapabilities?,
      download: DownloadHostServiceProto.DownloadCapabilities?,
      screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities?,
      basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities?,
      blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities?,
      appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities?,
      baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities?,
      haptics: HapticsHostServiceProto.HapticsCapabilities?,
      hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities?,
      alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities?,
      wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities?,
      orientation: OrientationHostServiceProto.OrientationCapabilities?,
      hostAuth: HostAuthHostServiceProto.HostAuthCapabilities?,
      hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?,
      analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities?,
      theme: ThemeHostServiceProto.ThemeCapabilities?,
      performance: PerformanceHostServiceProto.PerformanceCapabilities?,
      notification: NotificationHostServiceProto.NotificationCapabilities?,
      appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities?,
      externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities?,
      wakeLock: WakeLockHostServiceProto.WakeLockCapabilities?,
      videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities?,
      telemetry: TelemetryHostServiceProto.TelemetryCapabilities?,
      appChrome: AppChromeHostServiceProto.AppChromeCapabilities?,
      contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?,
      appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities?,
      fileDrop: FileDropHostServiceProto.FileDropCapabilities?,
      getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities?,
      drawing: DrawingHostServiceProto.DrawingCapabilities?,
      cellular: CellularHostServiceProto.CellularCapabilities?,
      locale: LocaleHostServiceProto.LocaleCapabilities?,
      networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities?,
      power: PowerHostServiceProto.PowerCapabilities?,
      drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities?,
      buttonHost: ButtonHostServiceProto.ButtonHostCapabilities?,
      appStore: AppStoreHostServiceProto.AppStoreCapabilities?,
      credentials: CredentialsHostServiceProto.CredentialsCapabilities?,
      recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities?,
      echo: EchoHostServiceProto.EchoCapabilities?,
      appSettings: AppSettingsCapabilities?,
      localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities?,
      recording: RecordingHostServiceProto.RecordingCapabilities?,
      accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities?,
      navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities?,
      clipboard: ClipboardHostServiceProto.ClipboardCapabilities?,
      localVideoPlayback: LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities?,
      localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities?,
      hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities?,
      crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities?,
      editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities?,
      printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities?,
      keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities?,
      castSetup: CastSetupHostServiceProto.CastSetupCapabilities?,
      huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities?,
      templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities?
    ): HostServiceCapabilities = copy(
        http, inAppPayment, localExport, nativePublish, appHost, oauth, obsaLin,
        session, assetFetcher, videoDatabase, statusBar, tabManagement, hostOauth,
        menuBar, offlineStatus, localMediaBrowser, camera, windowManagement, externalNavigation,
        localRenderer, googleBilling, appleBilling, externalAppConfig, authSuccess, authHttp,
        sso, externalPayment, nativePartnershipConfig, eyedropper, download, screenshot,
        basicAuth, blobStorage, appsflyer, baseNavigation, haptics, hostFlags,
        alipayPayment, wechatPayment, orientation, hostAuth, hostPermissions, analyticsV2,
        theme, performance, notification, appUpdate, externalBrowserAuth, wakeLock,
        videoPlayback, telemetry, appChrome, contentNotification, appleBillingV2, fileDrop,
        getuiAnalytics, drawing, cellular, locale, networkInformation, power,
        drawingShortcut, buttonHost, appStore, credentials, recordingControls, echo, appSettings,
        localVideoComposition, recording, accessibility, navigationNotification, clipboard, localVideoPlayback,
        localMediaProcessing, hardwareInformation, crossDeviceTransfer, editorPreload, printWithLocalPrinter, keyboardFocus,
        castSetup, huaweiBilling, templateEngine
    )
  }
}
