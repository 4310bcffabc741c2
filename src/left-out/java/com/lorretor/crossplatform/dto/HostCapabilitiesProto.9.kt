/*
 * Bundles one required app-host capability value with many optional per-service capability values
 * inside a single object, and derives a hash code from them. The constructor takes only the
 * app-host value. Every other field is a private val set to null at its declaration and never
 * reassigned, so hashCode reads all of them but only the constructor argument can change its
 * result. The hash folds the fields in a fixed order with the multiply-by-31 scheme and treats
 * each null as 0.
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
 * Acts only as a namespace here: the capability class is nested inside it, so outside code names
 * that class HostCapabilitiesProto.HostServiceCapabilities.
 */
object HostCapabilitiesProto {

  /**
   * Groups one capability value per host service. appHost is the only value supplied from outside
   * and the only non-nullable one, so an instance cannot be built without it.
   */
  class HostServiceCapabilities(private val appHost: AppHostCapabilities) {
    /**
     * Some types are written with a holder prefix and no import, like this one. They resolve from
     * this file's own package, com.lorretor.crossplatform.dto, while the bare type names come from
     * the imports above. Each field in this list starts as null and, as a private val with no
     * other assignment, keeps that value for the life of the instance.
     */
    private val http: CordovaHttpHostServiceProto.HttpCapabilities? = null

    private val inAppPayment: InAppPaymentCapabilities? = null

    private val localExport: LocalExportCapabilities? = null

    private val nativePublish: NativePublishCapabilities? = null

    private val oauth: OauthCapabilities? = null

    private val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities? = null

    private val session: SessionCapabilities? = null

    private val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities? = null

    private val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities? =
        null

    private val statusBar: StatusBarCapabilities? = null

    private val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities? = null

    private val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities? = null

    private val menuBar: MenuBarHostServiceProto.MenuBarCapabilities? = null

    private val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities? = null

    private val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?
        = null

    private val camera: CameraHostServiceProto.CameraCapabilities? = null

    private val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities? =
        null

    private val externalNavigation:
        ExternalNavigationHostServiceProto.ExternalNavigationCapabilities? = null

    private val localRenderer: LocalRendererCapabilities? = null

    private val googleBilling: GoogleBillingCapabilities? = null

    private val appleBilling: AppleBillingCapabilities? = null

    private val externalAppConfig:
        ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities? = null

    /**
     * Here the field name and type name differ: auth holds an AuthSuccessHostCapabilities.
     * hashCode refers to fields by name, so a rename must also update the matching hash line.
     */
    private val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities? = null

    private val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities? = null

    private val sso: SsoHostServiceProto.SsoHostCapabilities? = null

    private val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities? = null

    private val nativePartnershipConfig:
        NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? = null

    private val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities? = null

    private val download: DownloadCapabilities? = null

    private val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities? = null

    private val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities? = null

    private val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities? = null

    private val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities? = null

    private val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities? = null

    private val haptics: HapticsHostServiceProto.HapticsCapabilities? = null

    private val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities? = null

    private val alipayPayment: AlipayPaymentCapabilities? = null

    private val wechatPayment: WechatPaymentCapabilities? = null

    private val orientation: OrientationHostServiceProto.OrientationCapabilities? = null

    private val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities? = null

    private val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?
        = null

    private val analyticsV2: AnalyticsV2Capabilities? = null

    private val theme: ThemeHostServiceProto.ThemeCapabilities? = null

    private val performance: PerformanceCapabilities? = null

    private val notification: NotificationHostServiceProto.NotificationCapabilities? = null

    private val appUpdate: AppUpdateCapabilities? = null

    private val externalBrowserAuth:
        ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? = null

    private val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities? = null

    private val videoPlayback: VideoPlaybackCapabilities? = null

    private val telemetry: TelemetryHostServiceProto.TelemetryCapabilities? = null

    private val appChrome: AppChromeHostServiceProto.AppChromeCapabilities? = null

    private val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?
        = null

    private val appleBillingV2: AppleBillingV2Capabilities? = null

    private val fileDrop: FileDropHostServiceProto.FileDropCapabilities? = null

    private val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities? = null

    private val drawing: DrawingHostServiceProto.DrawingCapabilities? = null

    private val cellular: CellularHostServiceProto.CellularCapabilities? = null

    private val locale: LocaleHostServiceProto.LocaleCapabilities? = null

    private val networkInformation:
        NetworkInformationHostServiceProto.NetworkInformationCapabilities? = null

    private val power: PowerHostServiceProto.PowerCapabilities? = null

    private val drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? = null

    private val buttonHost: ButtonHostServiceProto.ButtonHostCapabilities? = null

    private val appStore: AppStoreHostServiceProto.AppStoreCapabilities? = null

    private val credentials: CredentialsHostServiceProto.CredentialsCapabilities? = null

    private val recordingControls:
        RecordingControlsHostServiceProto.RecordingControlsCapabilities? = null

    private val echo: EchoCapabilities? = null

    /**
     * The only type imported from outside the com.lorretor.crossplatform packages; it comes from
     * appsettings.
     */
    private val appSettings: AppSettingsCapabilities? = null

    private val localVideoComposition:
        LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities? = null

    private val recording: RecordingHostServiceProto.RecordingCapabilities? = null

    private val accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? = null

    private val navigationNotification:
        NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? = null

    /**
     * The type comes from the echo dto import, not from this package, even though it sits among
     * same-package types.
     */
    private val clipboard: ClipboardCapabilities? = null

    private val localVideoPlayback: LocalVideoPlaybackHostServiceCapabilities? = null

    private val localMediaProcessing:
        LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? = null

    private val hardwareInformation:
        HardwareInformationHostServiceProto.HardwareInformationCapabilities? = null

    private val crossDeviceTransfer:
        CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = null

    private val editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? = null

    private val printWithLocalPrinter:
        PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? = null

    private val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? = null

    private val castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = null

    private val huaweiBilling: HuaweiBillingCapabilities? = null

    /**
     * Last field declared in the body; it matches the last line of hashCode, and the two lists are
     * kept in the same order.
     */
    private val templateEngine: TemplateEngineCapabilities? = null

    /**
     * Builds the hash from the first field's hash. For each further field it multiplies the
     * running value by 31 and adds that field's hash, using 0 for a null field. The order is the
     * declaration order of the body fields, with appHost slotted in fifth, after nativePublish.
     * Reordering lines changes the number produced for the same field values. Int arithmetic wraps
     * silently on overflow instead of throwing.
     */
    override fun hashCode(): Int {
      // Seeds from http rather than from a constant. With http null, as declared, the seed is 0,
      // and the next three lines keep it at 0 (31 times 0 plus 0).
      var result = http?.hashCode() ?: 0
      result = 31 * result + (inAppPayment?.hashCode() ?: 0)
      result = 31 * result + (localExport?.hashCode() ?: 0)
      result = 31 * result + (nativePublish?.hashCode() ?: 0)
      // appHost is non-null, so it needs no null check. The four fields before it are null, so
      // result is 0 going in and equals appHost.hashCode() afterwards; for example, h = 7 gives 7.
      // Each of the 78 following lines then multiplies by 31 and adds 0. The final value is
      // therefore h times 31 to the 78th power, wrapped to 32 bits.
      result = 31 * result + appHost.hashCode()
      // From here on, each line contributes its field's hash times 31 raised to the number of
      // lines after it. For oauth that exponent is 77.
      result = 31 * result + (oauth?.hashCode() ?: 0)
      result = 31 * result + (obsaLin?.hashCode() ?: 0)
      result = 31 * result + (session?.hashCode() ?: 0)
      result = 31 * result + (assetFetcher?.hashCode() ?: 0)
      result = 31 * result + (videoDatabase?.hashCode() ?: 0)
      result = 31 * result + (statusBar?.hashCode() ?: 0)
      result = 31 * result + (tabManagement?.hashCode() ?: 0)
      result = 31 * result + (hostOauth?.hashCode() ?: 0)
      result = 31 * result + (menuBar?.hashCode() ?: 0)
      result = 31 * result + (offlineStatus?.hashCode() ?: 0)
      result = 31 * result + (localMediaBrowser?.hashCode() ?: 0)
      result = 31 * result + (camera?.hashCode() ?: 0)
      result = 31 * result + (windowManagement?.hashCode() ?: 0)
      result = 31 * result + (externalNavigation?.hashCode() ?: 0)
      result = 31 * result + (localRenderer?.hashCode() ?: 0)
      result = 31 * result + (googleBilling?.hashCode() ?: 0)
      result = 31 * result + (appleBilling?.hashCode() ?: 0)
      result = 31 * result + (externalAppConfig?.hashCode() ?: 0)
      result = 31 * result + (auth?.hashCode() ?: 0)
      result = 31 * result + (authHttp?.hashCode() ?: 0)
      result = 31 * result + (sso?.hashCode() ?: 0)
      result = 31 * result + (externalPayment?.hashCode() ?: 0)
      result = 31 * result + (nativePartnershipConfig?.hashCode() ?: 0)
      result = 31 * result + (eyedropper?.hashCode() ?: 0)
      result = 31 * result + (download?.hashCode() ?: 0)
      result = 31 * result + (screenshot?.hashCode() ?: 0)
      result = 31 * result + (basicAuth?.hashCode() ?: 0)
      result = 31 * result + (blobStorage?.hashCode() ?: 0)
      result = 31 * result + (appsflyer?.hashCode() ?: 0)
      result = 31 * result + (baseNavigation?.hashCode() ?: 0)
      result = 31 * result + (haptics?.hashCode() ?: 0)
      result = 31 * result + (hostFlags?.hashCode() ?: 0)
      result = 31 * result + (alipayPayment?.hashCode() ?: 0)
      result = 31 * result + (wechatPayment?.hashCode() ?: 0)
      result = 31 * result + (orientation?.hashCode() ?: 0)
      result = 31 * result + (hostAuth?.hashCode() ?: 0)
      result = 31 * result + (hostPermissions?.hashCode() ?: 0)
      // Worked weight for a mid-list field: 40 lines follow this one, so a non-null value here
      // would be scaled by 31 to the 40th power, modulo 2 to the 32nd.
      result = 31 * result + (analyticsV2?.hashCode() ?: 0)
      result = 31 * result + (theme?.hashCode() ?: 0)
      result = 31 * result + (performance?.hashCode() ?: 0)
      result = 31 * result + (notification?.hashCode() ?: 0)
      result = 31 * result + (appUpdate?.hashCode() ?: 0)
      result = 31 * result + (externalBrowserAuth?.hashCode() ?: 0)
      result = 31 * result + (wakeLock?.hashCode() ?: 0)
      result = 31 * result + (videoPlayback?.hashCode() ?: 0)
      result = 31 * result + (telemetry?.hashCode() ?: 0)
      result = 31 * result + (appChrome?.hashCode() ?: 0)
      result = 31 * result + (contentNotification?.hashCode() ?: 0)
      result = 31 * result + (appleBillingV2?.hashCode() ?: 0)
      result = 31 * result + (fileDrop?.hashCode() ?: 0)
      result = 31 * result + (getuiAnalytics?.hashCode() ?: 0)
      result = 31 * result + (drawing?.hashCode() ?: 0)
      result = 31 * result + (cellular?.hashCode() ?: 0)
      result = 31 * result + (locale?.hashCode() ?: 0)
      result = 31 * result + (networkInformation?.hashCode() ?: 0)
      result = 31 * result + (power?.hashCode() ?: 0)
      result = 31 * result + (drawingShortcut?.hashCode() ?: 0)
      result = 31 * result + (buttonHost?.hashCode() ?: 0)
      result = 31 * result + (appStore?.hashCode() ?: 0)
      result = 31 * result + (credentials?.hashCode() ?: 0)
      result = 31 * result + (recordingControls?.hashCode() ?: 0)
      result = 31 * result + (echo?.hashCode() ?: 0)
      result = 31 * result + (appSettings?.hashCode() ?: 0)
      result = 31 * result + (localVideoComposition?.hashCode() ?: 0)
      result = 31 * result + (recording?.hashCode() ?: 0)
      result = 31 * result + (accessibility?.hashCode() ?: 0)
      result = 31 * result + (navigationNotification?.hashCode() ?: 0)
      result = 31 * result + (clipboard?.hashCode() ?: 0)
      result = 31 * result + (localVideoPlayback?.hashCode() ?: 0)
      result = 31 * result + (localMediaProcessing?.hashCode() ?: 0)
      result = 31 * result + (hardwareInformation?.hashCode() ?: 0)
      result = 31 * result + (crossDeviceTransfer?.hashCode() ?: 0)
      result = 31 * result + (editorPreload?.hashCode() ?: 0)
      result = 31 * result + (printWithLocalPrinter?.hashCode() ?: 0)
      result = 31 * result + (keyboardFocus?.hashCode() ?: 0)
      result = 31 * result + (castSetup?.hashCode() ?: 0)
      result = 31 * result + (huaweiBilling?.hashCode() ?: 0)
      // Last field folded in, so its hash is added without being multiplied. A new field needs
      // both a declaration and a matching line appended here; without the line it never affects
      // the hash.
      result = 31 * result + (templateEngine?.hashCode() ?: 0)
      // Returns the folded value as is, with no final mixing step. After overflow it may be
      // negative.
      return result
    }
  }
}
