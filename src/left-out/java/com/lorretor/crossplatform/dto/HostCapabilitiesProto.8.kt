package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities
import com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceProto.WechatPaymentCapabilities
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceProto.PerformanceCapabilities
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities
import com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceProto.VideoPlaybackCapabilities
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto.InAppPaymentCapabilities
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceProto.LocalExportCapabilities
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceProto.LocalRendererCapabilities
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceProto.NativePublishCapabilities
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities
import com.lorretor.crossplatform.publish.dto.SessionHostServiceProto.SessionCapabilities
import com.lorretor.crossplatform.publish.dto.StatusBarHostServiceProto.StatusBarCapabilities
import com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto.TemplateEngineCapabilities
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only serves as a namespace for HostServiceCapabilities; it holds no state and no members of its
 * own.
 */
class HostCapabilitiesProto {
  class HostServiceCapabilities (
  /**
   * Capabilities of the Http implementation.
   */
  @get:JsonProperty("B")
  public val http: CordovaHttpHostServiceProto.HttpCapabilities,

  /**
   * Provide support for in-app payments.
   */
  @get:JsonProperty("C")
  public val inAppPayment: InAppPaymentCapabilities,

  /**
   * Capabilities of the LocalExport implementation.
   */
  @get:JsonProperty("D")
  public val localExport: LocalExportCapabilities,

  /**
   * Capabilities of the NativePublish implementation.
   */
  @get:JsonProperty("E")
  public val nativePublish: NativePublishCapabilities,

  /**
   * Provides support for OAuth.
   */
  @get:JsonProperty("G")
  public val oauth: OauthCapabilities,

  /**
   * Capabilities of the ObsaLin implementation.
   */
  @get:JsonProperty("H")
  public val obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities,

  /**
   * Capabilities of the Session implementation.
   */
  @get:JsonProperty("K")
  public val session: SessionCapabilities,

  /**
   * Provide support for video database.
   */
  @get:JsonProperty("N")
  public val videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities,

  /**
   * Provide support for status bar.
   */
  @get:JsonProperty("O")
  public val statusBar: StatusBarCapabilities,

  /**
   * Provides support for tab management.
   */
  @get:JsonProperty("P")
  public val tabManagement: TabManagementHostServiceProto.TabManagementCapabilities,

  /**
   * Capabilities of the HostOauth implementation.
   */
  @get:JsonProperty("Q")
  public val hostOauth: HostOauthHostServiceProto.HostOauthCapabilities,

  /**
   * Capabilities of the MenuBar implementation.
   */
  @get:JsonProperty("R")
  public val menuBar: MenuBarHostServiceProto.MenuBarCapabilities,

  /**
   * Provides support for offline status.
   */
  @get:JsonProperty("S")
  public val offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities,

  /**
   * Capabilities of the LocalMediaBrowser implementation.
   */
  @get:JsonProperty("T")
  public val localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities,

  /**
   * Provides support for window management.
   */
  @get:JsonProperty("V")
  public val windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities,

  /**
   * Capabilities of the LocalRenderer implementation.
   */
  @get:JsonProperty("X")
  public val localRenderer: LocalRendererCapabilities,

  /**
   * Provides support for SSO.
   */
  @get:JsonProperty("f")
  public val sso: SsoHostServiceProto.SsoHostCapabilities,

  /**
   * Capabilities of the NativePartnershipConfig implementation.
   */
  @get:JsonProperty("k")
  public val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities,

  /**
   * Capabilities of the Screenshot implementation.
   */
  @get:JsonProperty("p")
  public val screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities,

  /**
   * Provides support for haptic feedback.
   */
  @get:JsonProperty("v")
  public val haptics: HapticsHostServiceProto.HapticsCapabilities,

  /**
   * Capabilities of the HostFlags implementation.
   */
  @get:JsonProperty("w")
  public val hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities,

  /**
   * Provides support for wechat payments.
   */
  @get:JsonProperty("z")
  public val wechatPayment: WechatPaymentCapabilities,

  /**
   * Provides support for the device orientation.
   */
  @get:JsonProperty("0")
  public val orientation: OrientationHostServiceProto.OrientationCapabilities,

  /**
   * Provides support for HostAuth.
   */
  @get:JsonProperty("1")
  public val hostAuth: HostAuthHostServiceProto.HostAuthCapabilities,

  /**
   * Provides support for permissions.
   */
  @get:JsonProperty("3")
  public val hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities,

  /**
   * Capabilities of the Theme implementation.
   */
  @get:JsonProperty("6")
  public val theme: ThemeHostServiceProto.ThemeCapabilities,

  /**
   * Capabilities of the Performance implementation.
   */
  @get:JsonProperty("7")
  public val performance: PerformanceCapabilities,

  /**
   * Provide support for notifications.
   */
  @get:JsonProperty("8")
  public val notification: NotificationHostServiceProto.NotificationCapabilities,

  /**
   * Capabilities of the WakeLock implementation.
   */
  @get:JsonProperty("_")
  public val wakeLock: WakeLockHostServiceProto.WakeLockCapabilities,

  /**
   * Capabilities of the VideoPlayback implementation.
   */
  @get:JsonProperty("BA")
  public val videoPlayback: VideoPlaybackCapabilities,

  /**
   * Capabilities of the Telemetry implementation.
   */
  @get:JsonProperty("BB")
  public val telemetry: TelemetryHostServiceProto.TelemetryCapabilities,

  /**
   * Capabilities of the Locale implementation.
   */
  @get:JsonProperty("BJ")
  public val locale: LocaleHostServiceProto.LocaleCapabilities,

  /**
   * Capabilities of the NetworkInformation implementation.
   */
  @get:JsonProperty("BK")
  public val networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities,

  /**
   * Provides support for power management
   */
  @get:JsonProperty("BL")
  public val power: PowerHostServiceProto.PowerCapabilities,

  /**
   * Capabilities of the RecordingControls implementation.
   */
  @get:JsonProperty("BQ")
  public val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities,

  /**
   * Capabilities of the LocalVideoComposition implementation.
   */
  @get:JsonProperty("BT")
  public val localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities,

  /**
   * Capabilities of the Recording implementation.
   */
  @get:JsonProperty("BU")
  public val recording: RecordingHostServiceProto.RecordingCapabilities,

  /**
   * Capabilities of the NavigationNotification implementation.
   */
  @get:JsonProperty("BW")
  public val navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities,

  /**
   * Capabilities of the LocalVideoPlayback implementation.
   */
  @get:JsonProperty("BY")
  public val localVideoPlayback: LocalVideoPlaybackHostServiceCapabilities,

  /**
   * Capabilities of the LocalMediaProcessing implementation.
   */
  @get:JsonProperty("BZ")
  public val localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities,

  /**
   * Provides support for hardware information.
   */
  @get:JsonProperty("Ba")
  public val hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities,

  /**
   * Provides support for printing with local printer.
   */
  @get:JsonProperty("Bd")
  public val printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities,

  /**
   * Provides support for KeyboardFocus.
   */
  @get:JsonProperty("Be")
  public val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities,

  /**
   * Provide support for Huawei billing.
   */
  @get:JsonProperty("Bg")
  public val huaweiBilling: HuaweiBillingCapabilities,

  /**
   * Capabilities of the TemplateEngine implementation.
   */
  @get:JsonProperty("Bh")
  public val templateEngine: TemplateEngineCapabilities
  )
}
