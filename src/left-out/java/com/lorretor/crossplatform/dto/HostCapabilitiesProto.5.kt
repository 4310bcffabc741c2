/*
 * Describes what a host can offer, with one slot per host service, each holding that service's
 * capabilities object or null. Every slot is a read-only `val` set once through the constructor,
 * so the only way to get a changed set is to build a new instance, which `copySafe` does field by
 * field. Only `appHost` has no default and can't be null, so each instance must be given one. The
 * other slots start as null unless a value is passed by name.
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
 * Has no fields or methods of its own and serves only as a scope for the nested class. That class
 * is declared without `inner`, so it holds no reference to an outer instance and is built as
 * `HostCapabilitiesProto.HostServiceCapabilities(...)` without creating a `HostCapabilitiesProto`
 * first.
 */
class HostCapabilitiesProto {

  /**
   * Null in a nullable slot means no capabilities object was given for that service. Callers must
   * check each such slot before use. This is a plain class, not a `data class`, so Kotlin
   * generates no `copy`, component functions or value-based `equals`/`hashCode`/`toString` for it.
   * Two instances with the same contents compare unequal unless they are the same object.
   * `copySafe` fills the copying role by passing every field, with `appHost` typed non-null so it
   * can't be cleared. For example, `caps.copySafe(camera = null)` clears only `camera`. The nested
   * capability objects are passed by reference and shared with the original.
   */
  class HostServiceCapabilities(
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
      val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? = null,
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
      val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities? = null,
      val analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities? = null,
      val theme: ThemeHostServiceProto.ThemeCapabilities? = null,
      val performance: PerformanceHostServiceProto.PerformanceCapabilities? = null,
      val notification: NotificationHostServiceProto.NotificationCapabilities? = null,
      val appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities? = null,
      val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? = null,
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
      val localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities? = null,
      val recording: RecordingHostServiceProto.RecordingCapabilities? = null,
      val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? = null,
      val navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? = null,
      val clipboard: ClipboardHostServiceProto.ClipboardCapabilities? = null,
      val localVideoPlayback: LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities? = null,
      val localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? = null,
      val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities? = null,
      val crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = null,
      val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? = null,
      val printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? = null,
      val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? = null,
      val castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = null,
      val huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities? = null,
      val templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities? = null
  ) {

    // Builds a copy; every argument left out keeps this instance's current value.
    fun copySafe(
      http: CordovaHttpHostServiceProto.HttpCapabilities? = this.http,
      inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities? = this.inAppPayment,
      localExport: LocalExportHostServiceProto.LocalExportCapabilities? = this.localExport,
      nativePublish: NativePublishHostServiceProto.NativePublishCapabilities? = this.nativePublish,
      appHost: AppHostHostServiceProto.AppHostCapabilities = this.appHost,
      oauth: OauthHostServiceProto.OauthCapabilities? = this.oauth,
      obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities? = this.obsaLin,
      session: SessionHostServiceProto.SessionCapabilities? = this.session,
      assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities? = this.assetFetcher,
      videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities? =
          this.videoDatabase,
      statusBar: StatusBarHostServiceProto.StatusBarCapabilities? = this.statusBar,
      tabManagement: TabManagementHostServiceProto.TabManagementCapabilities? = this.tabManagement,
      hostOauth: HostOauthHostServiceProto.HostOauthCapabilities? = this.hostOauth,
      menuBar: MenuBarHostServiceProto.MenuBarCapabilities? = this.menuBar,
      offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities? = this.offlineStatus,
      localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities? =
          this.localMediaBrowser,
      camera: CameraHostServiceProto.CameraCapabilities? = this.camera,
      windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities? =
          this.windowManagement,
      externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities? =
          this.externalNavigation,
      localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities? =
          this.localRenderer,
      googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities? =
          this.googleBilling,
      appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities? = this.appleBilling,
      externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities? =
          this.externalAppConfig,
      auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities? = this.auth,
      authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities? = this.authHttp,
      sso: SsoHostServiceProto.SsoHostCapabilities? = this.sso,
      externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities? =
          this.externalPayment,
      nativePartnershipConfig:
          NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? =
              this.nativePartnershipConfig,
      eyedropper: EyedropperHostServiceProto.EyedropperCapabilities? = this.eyedropper,
      download: DownloadHostServiceProto.DownloadCapabilities? = this.download,
      screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities? = this.screenshot,
      basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities? = this.basicAuth,
      blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities? = this.blobStorage,
      appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities? = this.appsflyer,
      baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities? =
          this.baseNavigation,
      haptics: HapticsHostServiceProto.HapticsCapabilities? = this.haptics,
      hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities? = this.hostFlags,
      alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities? =
          this.alipayPayment,
      wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities? =
          this.wechatPayment,
      orientation: OrientationHostServiceProto.OrientationCapabilities? = this.orientation,
      hostAuth: HostAuthHostServiceProto.HostAuthCapabilities? = this.hostAuth,
      hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities? =
          this.hostPermissions,
      analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities? = this.analyticsV2,
      theme: ThemeHostServiceProto.ThemeCapabilities? = this.theme,
      performance: PerformanceHostServiceProto.PerformanceCapabilities? = this.performance,
      notification: NotificationHostServiceProto.NotificationCapabilities? =
          this.notification,
      appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities? = this.appUpdate,
      externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? =
          this.externalBrowserAuth,
      wakeLock: WakeLockHostServiceProto.WakeLockCapabilities? = this.wakeLock,
      videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities? =
          this.videoPlayback,
      telemetry: TelemetryHostServiceProto.TelemetryCapabilities? = this.telemetry,
      appChrome: AppChromeHostServiceProto.AppChromeCapabilities? = this.appChrome,
      contentNotification:
          ContentNotificationHostServiceProto.ContentNotificationCapabilities? =
              this.contentNotification,
      appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities? =
          this.appleBillingV2,
      fileDrop: FileDropHostServiceProto.FileDropCapabilities? = this.fileDrop,
      getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities? =
          this.getuiAnalytics,
      drawing: DrawingHostServiceProto.DrawingCapabilities? = this.drawing,
      cellular: CellularHostServiceProto.CellularCapabilities? = this.cellular,
      locale: LocaleHostServiceProto.LocaleCapabilities? = this.locale,
      networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities? =
          this.networkInformation,
      power: PowerHostServiceProto.PowerCapabilities? = this.power,
      drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? =
          this.drawingShortcut,
      buttonHost: ButtonHostServiceProto.ButtonHostCapabilities? = this.buttonHost,
      appStore: AppStoreHostServiceProto.AppStoreCapabilities? = this.appStore,
      credentials: CredentialsHostServiceProto.CredentialsCapabilities? = this.credentials,
      recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities? =
          this.recordingControls,
      echo: EchoHostServiceProto.EchoCapabilities? = this.echo,
      appSettings: AppSettingsCapabilities? = this.appSettings,
      localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities?
          = this.localVideoComposition,
      recording: RecordingHostServiceProto.RecordingCapabilities? = this.recording,
      accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? =
          this.accessibility,
      navigationNotification:
          NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? =
              this.navigationNotification,
      clipboard: ClipboardHostServiceProto.ClipboardCapabilities? = this.clipboard,
      localVideoPlayback:
          LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities? =
              this.localVideoPlayback,
      localMediaProcessing:
          LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? =
              this.localMediaProcessing,
      hardwareInformation:
          HardwareInformationHostServiceProto.HardwareInformationCapabilities? =
              this.hardwareInformation,
      crossDeviceTransfer:
          CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? =
              this.crossDeviceTransfer,
      editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? =
          this.editorPreload,
      printWithLocalPrinter:
          PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? =
              this.printWithLocalPrinter,
      keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? =
          this.keyboardFocus,
      castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = this.castSetup,
      huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities? =
          this.huaweiBilling,
      templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities? =
          this.templateEngine
    ): HostServiceCapabilities = HostServiceCapabilities(
        http = http,
        inAppPayment = inAppPayment,
        localExport = localExport,
        nativePublish = nativePublish,
        appHost = appHost,
        oauth = oauth,
        obsaLin = obsaLin,
        session = session,
        assetFetcher = assetFetcher,
        videoDatabase = videoDatabase,
        statusBar = statusBar,
        tabManagement = tabManagement,
        hostOauth = hostOauth,
        menuBar = menuBar,
        offlineStatus = offlineStatus,
        localMediaBrowser = localMediaBrowser,
        camera = camera,
        windowManagement = windowManagement,
        externalNavigation = externalNavigation,
        localRenderer = localRenderer,
        googleBilling = googleBilling,
        appleBilling = appleBilling,
        externalAppConfig = externalAppConfig,
        auth = auth,
        authHttp = authHttp,
        sso = sso,
        externalPayment = externalPayment,
        nativePartnershipConfig = nativePartnershipConfig,
        eyedropper = eyedropper,
        download = download,
        screenshot = screenshot,
        basicAuth = basicAuth,
        blobStorage = blobStorage,
        appsflyer = appsflyer,
        baseNavigation = baseNavigation,
        haptics = haptics,
        hostFlags = hostFlags,
        alipayPayment = alipayPayment,
        wechatPayment = wechatPayment,
        orientation = orientation,
        hostAuth = hostAuth,
        hostPermissions = hostPermissions,
        analyticsV2 = analyticsV2,
        theme = theme,
        performance = performance,
        notification = notification,
        appUpdate = appUpdate,
        externalBrowserAuth = externalBrowserAuth,
        wakeLock = wakeLock,
        videoPlayback = videoPlayback,
        telemetry = telemetry,
        appChrome = appChrome,
        contentNotification = contentNotification,
        appleBillingV2 = appleBillingV2,
        fileDrop = fileDrop,
        getuiAnalytics = getuiAnalytics,
        drawing = drawing,
        cellular = cellular,
        locale = locale,
        networkInformation = networkInformation,
        power = power,
        drawingShortcut = drawingShortcut,
        buttonHost = buttonHost,
        appStore = appStore,
        credentials = credentials,
        recordingControls = recordingControls,
        echo = echo,
        appSettings = appSettings,
        localVideoComposition = localVideoComposition,
        recording = recording,
        accessibility = accessibility,
        navigationNotification = navigationNotification,
        clipboard = clipboard,
        localVideoPlayback = localVideoPlayback,
        localMediaProcessing = localMediaProcessing,
        hardwareInformation = hardwareInformation,
        crossDeviceTransfer = crossDeviceTransfer,
        editorPreload = editorPreload,
        printWithLocalPrinter = printWithLocalPrinter,
        keyboardFocus = keyboardFocus,
        castSetup = castSetup,
        huaweiBilling = huaweiBilling,
        templateEngine = templateEngine,
    )
  }
}
