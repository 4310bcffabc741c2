/*
 * Defines the capability record a host reports for its services, and the JSON shape that record
 * takes. HostServiceCapabilities holds one capabilities object per host service, and every one
 * except appHost is nullable. Jackson annotations give some of these values short keys such as
 * "F", "M", "4", "-" or "BS", either on a property getter or on a separate get method. Equality is
 * written by hand: it walks the fields one by one and returns false at the first pair that
 * differs. So two records are equal only when each compared capability is equal by its own equals.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto
import com.lorretor.crossplatform.echo.dto.ClipboardHostServiceProto
import com.lorretor.crossplatform.echo.dto.EchoHostServiceProto
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceProto
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceProto
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceProto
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
import com.fasterxml.jackson.annotation.JsonProperty

import appsettings.AppSettingsCapabilities

/**
 * An outer holder with no state of its own. Code outside this class names the nested record as
 * HostCapabilitiesProto.HostServiceCapabilities.
 */
class HostCapabilitiesProto {
  // Capabilities the host reports for each host service, serialized under short JSON keys.
  data class HostServiceCapabilities(
    private val http: CordovaHttpHostServiceProto.HttpCapabilities?,
    private val inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities?,
    private val localExport: LocalExportHostServiceProto.LocalExportCapabilities?,
    private val nativePublish: NativePublishHostServiceProto.NativePublishCapabilities?,
    @get:JsonProperty("F") val appHost: AppHostHostServiceProto.AppHostCapabilities,
    private val oauth: OauthHostServiceProto.OauthCapabilities?,
    private val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities?,
    private val session: SessionHostServiceProto.SessionCapabilities?,
    @get:JsonProperty("M") val assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities?,
    private val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities?,
    private val statusBar: StatusBarHostServiceProto.StatusBarCapabilities?,
    private val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities?,
    private val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities?,
    private val menuBar: MenuBarHostServiceProto.MenuBarCapabilities?,
    private val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities?,
    private val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities?,
    @get:JsonProperty("U") val camera: CameraHostServiceProto.CameraCapabilities?,
    private val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities?,
    @get:JsonProperty("W") val externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities?,
    private val localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities?,
    @get:JsonProperty("Z") val googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities?,
    @get:JsonProperty("a") val appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities?,
    @get:JsonProperty("b") val externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities?,
    @get:JsonProperty("c") val auth: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
    @get:JsonProperty("d") val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
    private val sso: SsoHostServiceProto.SsoHostCapabilities?,
    @get:JsonProperty("i") val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
    private val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
    @get:JsonProperty("m") val eyedropper: EyedropperHostServiceProto.EyedropperCapabilities?,
    @get:JsonProperty("o") val download: DownloadHostServiceProto.DownloadCapabilities?,
    private val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities?,
    @get:JsonProperty("q") val basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities?,
    @get:JsonProperty("r") val blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities?,
    @get:JsonProperty("t") val appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities?,
    @get:JsonProperty("u") val baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities?,
    private val haptics: HapticsHostServiceProto.HapticsCapabilities?,
    private val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities?,
    @get:JsonProperty("x") val alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities?,
    private val wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities?,
    private val orientation: OrientationHostServiceProto.OrientationCapabilities?,
    private val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities?,
    private val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities?,
    @get:JsonProperty("4") val analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities?,
    private val theme: ThemeHostServiceProto.ThemeCapabilities?,
    private val performance: PerformanceHostServiceProto.PerformanceCapabilities?,
    private val notification: NotificationHostServiceProto.NotificationCapabilities?,
    @get:JsonProperty("9") val appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities?,
    @get:JsonProperty("-") val externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities?,
    private val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities?,
    private val videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities?,
    private val telemetry: TelemetryHostServiceProto.TelemetryCapabilities?,
    @get:JsonProperty("BC") val appChrome: AppChromeHostServiceProto.AppChromeCapabilities?,
    @get:JsonProperty("BD") val contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities?,
    @get:JsonProperty("BE") val appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities?,
    @get:JsonProperty("BF") val fileDrop: FileDropHostServiceProto.FileDropCapabilities?,
    @get:JsonProperty("BG") val getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities?,
    @get:JsonProperty("BS") val appSettings: AppSettingsCapabilities?
  ) {
    // Replaces the equals that the data class would otherwise generate. It gets its result by a
    // chain of early returns, one check per capability, and reaches true only if no check fails.
    // The order of the checks does not change the result. It only decides how soon a mismatch ends
    // the walk, because each comparison calls the equals of a nested capability type.
    override fun equals(other: Any?): Boolean {
      // Checking identity first returns true for the same instance without visiting any field.
      // This also covers comparing a record with itself.
      if (this === other) return true
      // The is-check smart-casts other to HostServiceCapabilities for the rest of the method.
      // Kotlin private visibility is per class, not per instance, so the following lines can read
      // other's private fields such as http and sso. A null or an object of any other type returns
      // false here.
      if (other == null || other !is HostServiceCapabilities) return false
      // != on nullable values calls equals only when the left side is non-null. If both records
      // carry null for http, then null != null is false and the walk continues. If one side is
      // null and the other holds a value, the method returns false.
      if (http != other.http) return false
      if (inAppPayment != other.inAppPayment) return false
      if (localExport != other.localExport) return false
      if (nativePublish != other.nativePublish) return false
      // appHost is the only constructor parameter declared non-nullable, so every record must be
      // built with a host capabilities object, and this comparison never sees null on either side.
      if (appHost != other.appHost) return false
      if (oauth != other.oauth) return false
      if (obsaLin != other.obsaLin) return false
      if (session != other.session) return false
      // assetFetcher is public and serialized under "M", but here it is compared exactly like the
      // private fields. Whether a value is visible to Jackson has no effect on equality.
      if (assetFetcher != other.assetFetcher) return false
      if (videoDatabase != other.videoDatabase) return false
      if (statusBar != other.statusBar) return false
      if (tabManagement != other.tabManagement) return false
      if (hostOauth != other.hostOauth) return false
      if (menuBar != other.menuBar) return false
      if (offlineStatus != other.offlineStatus) return false
      if (localMediaBrowser != other.localMediaBrowser) return false
      if (camera != other.camera) return false
      if (windowManagement != other.windowManagement) return false
      if (externalNavigation != other.externalNavigation) return false
      if (localRenderer != other.localRenderer) return false
      if (googleBilling != other.googleBilling) return false
      if (appleBilling != other.appleBilling) return false
      if (externalAppConfig != other.externalAppConfig) return false
      if (auth != other.auth) return false
      if (authHttp != other.authHttp) return false
      if (sso != other.sso) return false
      if (externalPayment != other.externalPayment) return false
      if (nativePartnershipConfig != other.nativePartnershipConfig) return false
      if (eyedropper != other.eyedropper) return false
      if (download != other.download) return false
      if (screenshot != other.screenshot) return false
      if (basicAuth != other.basicAuth) return false
      if (blobStorage != other.blobStorage) return false
      if (appsflyer != other.appsflyer) return false
      if (baseNavigation != other.baseNavigation) return false
      if (haptics != other.haptics) return false
      if (hostFlags != other.hostFlags) return false
      if (alipayPayment != other.alipayPayment) return false
      if (wechatPayment != other.wechatPayment) return false
      if (orientation != other.orientation) return false
      if (hostAuth != other.hostAuth) return false
      if (hostPermissions != other.hostPermissions) return false
      if (analyticsV2 != other.analyticsV2) return false
      if (theme != other.theme) return false
      if (performance != other.performance) return false
      if (notification != other.notification) return false
      if (appUpdate != other.appUpdate) return false
      if (externalBrowserAuth != other.externalBrowserAuth) return false
      if (wakeLock != other.wakeLock) return false
      if (videoPlayback != other.videoPlayback) return false
      if (telemetry != other.telemetry) return false
      if (appChrome != other.appChrome) return false
      if (contentNotification != other.contentNotification) return false
      if (appleBillingV2 != other.appleBillingV2) return false
      if (fileDrop != other.fileDrop) return false
      if (getuiAnalytics != other.getuiAnalytics) return false
      // These comparisons read properties through the same != rule as the fields above. A null on
      // both sides counts as a match, and a null on one side only ends the walk with false.
      if (drawing != other.drawing) return false
      if (cellular != other.cellular) return false
      if (locale != other.locale) return false
      if (networkInformation != other.networkInformation) return false
      if (power != other.power) return false
      if (drawingShortcut != other.drawingShortcut) return false
      if (buttonHost != other.buttonHost) return false
      if (appStore != other.appStore) return false
      if (credentials != other.credentials) return false
      if (recordingControls != other.recordingControls) return false
      if (echo != other.echo) return false
      // appSettings has the type AppSettingsCapabilities from the appsettings package, not a
      // nested type of a host service proto. Its equality therefore comes from that class.
      if (appSettings != other.appSettings) return false
      if (localVideoComposition != other.localVideoComposition) return false
      if (recording != other.recording) return false
      if (accessibility != other.accessibility) return false
      if (navigationNotification != other.navigationNotification) return false
      if (clipboard != other.clipboard) return false
      if (localVideoPlayback != other.localVideoPlayback) return false
      if (localMediaProcessing != other.localMediaProcessing) return false
      if (hardwareInformation != other.hardwareInformation) return false
      if (crossDeviceTransfer != other.crossDeviceTransfer) return false
      if (editorPreload != other.editorPreload) return false
      if (printWithLocalPrinter != other.printWithLocalPrinter) return false
      if (keyboardFocus != other.keyboardFocus) return false
      if (castSetup != other.castSetup) return false
      if (huaweiBilling != other.huaweiBilling) return false
      if (templateEngine != other.templateEngine) return false
      // Reached only after every listed comparison has found equal values. For example, two
      // records that differ only in templateEngine pass all earlier checks and return false on the
      // line just above.
      return true
    }
    // Jackson treats a get method annotated with JsonProperty as a readable property and writes
    // its return value under the given key, here "BX". The body returns the stored value directly,
    // with no copy or default, so a null clipboard reaches the serializer as null.
    @JsonProperty("BX")
    fun getClipboard(): ClipboardHostServiceProto.ClipboardCapabilities? = this.clipboard
    // Serialized under "BV". Like the other explicit getters, it exposes accessibility to Jackson
    // through a method rather than an annotated constructor parameter.
    @JsonProperty("BV")
    fun getAccessibility(): AccessibilityHostServiceProto.AccessibilityCapabilities? = this.accessibility
    // Serialized under "BR". The type comes from the echo dto package that is also imported for
    // clipboard.
    @JsonProperty("BR")
    fun getEcho(): EchoHostServiceProto.EchoCapabilities? = this.echo
    // Serialized under "BO". The key must not repeat any other annotated key in this record,
    // because each key names exactly one JSON property.
    @JsonProperty("BO")
    fun getAppStore(): AppStoreHostServiceProto.AppStoreCapabilities? = this.appStore
    @JsonProperty("BN")
    fun getButtonHost(): ButtonHostServiceProto.ButtonHostCapabilities? = this.buttonHost
    // JSON keys are case-sensitive, so "Bf" here and "BF" on fileDrop are two different
    // properties. Changing the case of either key would make them collide.
    @JsonProperty("Bf")
    fun getCastSetup(): CastSetupHostServiceProto.CastSetupCapabilities? = this.castSetup
    // Serialized under "BI". The two-character keys starting with "B" continue after the
    // single-character keys used by the constructor properties.
    @JsonProperty("BI")
    fun getCellular(): CellularHostServiceProto.CellularCapabilities? = this.cellular
    // Serialized under "BP", next to "BO" for appStore and "BN" for buttonHost.
    @JsonProperty("BP")
    fun getCredentials(): CredentialsHostServiceProto.CredentialsCapabilities? = this.credentials
    // "Bb" uses a lowercase second letter. It is distinct from any key written as "BB" because the
    // key is matched exactly as written.
    @JsonProperty("Bb")
    fun getCrossDeviceTransfer(): CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = this.crossDeviceTransfer
    // Serialized under "BH". drawingShortcut below uses "BM", so the two related capabilities are
    // separate keys rather than one nested object.
    @JsonProperty("BH")
    fun getDrawing(): DrawingHostServiceProto.DrawingCapabilities? = this.drawing
    // Serialized under "BM", returning drawingShortcut exactly as stored.
    @JsonProperty("BM")
    fun getDrawingShortcut(): DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? = this.drawingShortcut
    // "Bc" differs from "BC", which the constructor assigns to appChrome, only by the case of its
    // second letter. Both keys appear side by side in the serialized JSON.
    @JsonProperty("Bc")
    fun getEditorPreload(): EditorPreloadHostServiceProto.EditorPreloadCapabilities? = this.editorPreload
  }
}
