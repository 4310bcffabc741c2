/*
 * Holds the capability objects a host reports for each of its services, as one immutable value
 * that Jackson reads and writes under short JSON keys. Reading goes through the companion's
 * fromJson. Jackson calls it with each key's value already converted to its capability type, and
 * fromJson passes those values by position into the HostServiceCapabilities constructor. Writing
 * goes the other way, through the annotated getters, and each getter writes its private field
 * under the same key that the matching creator parameter reads. Every field except appHost is
 * nullable, so a key missing from the input leaves that capability null.
 */
package com.lorretor.crossplatform.dto

import appsettings.AppSettingsCapabilities
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities
import com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto.AppleBillingV2Capabilities
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities
import com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities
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
import com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto.TemplateEngineCapabilities
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class holds no state of its own. It only namespaces HostServiceCapabilities, so
 * callers refer to the type as HostCapabilitiesProto.HostServiceCapabilities.
 */
class HostCapabilitiesProto {
    /**
     * There are 48 constructor properties, all private vals, so the getters below are the only way
     * to read them. Because this is a data class, equals, hashCode, toString, copy and the
     * componentN functions cover all 48 in declaration order. Two instances built from the same
     * JSON therefore compare equal. This declaration order is also the order fromJson uses when it
     * calls the constructor by position.
     */
    data class HostServiceCapabilities constructor(
        private val http: HttpCapabilities?,
        private val inAppPayment: InAppPaymentCapabilities?,
        private val localExport: LocalExportCapabilities?,
        private val nativePublish: NativePublishCapabilities?,
        private val appHost: AppHostCapabilities,
        private val oauth: OauthCapabilities?,
        private val obsaLin: ObsaLinCapabilities?,
        private val session: SessionCapabilities?,
        private val assetFetcher: AssetFetcherCapabilities?,
        private val videoDatabase: VideoDatabaseCapabilities?,
        private val statusBar: StatusBarCapabilities?,
        private val tabManagement: TabManagementCapabilities?,
        private val hostOauth: HostOauthCapabilities?,
        private val menuBar: MenuBarCapabilities?,
        private val offlineStatus: OfflineStatusCapabilities?,
        private val localMediaBrowser: LocalMediaBrowserCapabilities?,
        private val camera: CameraCapabilities?,
        private val windowManagement: WindowManagementCapabilities?,
        private val externalNavigation: ExternalNavigationCapabilities?,
        private val localRenderer: LocalRendererCapabilities?,
        private val googleBilling: GoogleBillingCapabilities?,
        private val appleBilling: AppleBillingCapabilities?,
        private val externalAppConfig: ExternalAppConfigCapabilities?,
        private val auth: AuthSuccessHostCapabilities?,
        private val authHttp: AuthHttpCapabilities?,
        private val sso: SsoHostCapabilities?,
        private val externalPayment: ExternalPaymentCapabilities?,
        private val nativePartnershipConfig: NativePartnershipConfigHostCapabilities?,
        private val eyedropper: EyedropperCapabilities?,
        private val download: DownloadCapabilities?,
        private val screenshot: ScreenshotCapabilities?,
        private val basicAuth: BasicAuthCapabilities?,
        private val blobStorage: BlobStorageCapabilities?,
        private val appsflyer: AppsflyerCapabilities?,
        private val baseNavigation: BaseNavigationCapabilities?,
        private val haptics: HapticsCapabilities?,
        private val hostFlags: HostFlagsCapabilities?,
        private val alipayPayment: AlipayPaymentCapabilities?,
        private val wechatPayment: WechatPaymentCapabilities?,
        private val orientation: OrientationCapabilities?,
        private val hostAuth: HostAuthCapabilities?,
        private val hostPermissions: HostPermissionsServiceCapabilities?,
        private val analyticsV2: AnalyticsV2Capabilities?,
        private val theme: ThemeCapabilities?,
        private val performance: PerformanceCapabilities?,
        private val notification: NotificationCapabilities?,
        private val appUpdate: AppUpdateCapabilities?,
        private val externalBrowserAuth: ExternalBrowserAuthCapabilities?,
    ) {
        // "B" is the key fromJson reads into http. The annotation on this getter sets the name
        // used when writing, so the two strings must change together. If they differ, an object
        // that is written out will not read back into the same field. The getter returns null when
        // the input had no "B" key or had "B": null.
        @JsonProperty("B")
        fun getHttp(): HttpCapabilities? {
            return http
        }

        // The key "C" is bound twice, here and on the creator's inAppPayment parameter. Renaming
        // the Kotlin property does not change the JSON: only these strings decide what appears on
        // the wire.
        @JsonProperty("C")
        fun getInAppPayment(): InAppPaymentCapabilities? {
            return inAppPayment
        }

        // localExport is read and written under "D". Like every nullable field, it stays null
        // unless the input carries a non-null value for that key.
        @JsonProperty("D")
        fun getLocalExport(): LocalExportCapabilities? {
            return localExport
        }

        // nativePublish uses "E". Each key is a single character here, and the same string must
        // appear on the creator parameter at the same position.
        @JsonProperty("E")
        fun getNativePublish(): NativePublishCapabilities? {
            return nativePublish
        }

        // This is the only field that is never null. fromJson declares appHost without "?", so
        // input with no "F" key, or with "F": null, fails Kotlin's non-null parameter check when
        // Jackson invokes the creator. Deserialization then fails instead of producing an object.
        // Code that reads this getter can rely on a value without a null check.
        @JsonProperty("F")
        fun getAppHost(): AppHostCapabilities {
            // No null check is needed here because the constructor parameter type already
            // guarantees a value.
            return appHost
        }

        // oauth ("G") and hostOauth ("Q") are separate fields with different types. A value sent
        // under one key is never visible through the other getter.
        @JsonProperty("G")
        fun getOauth(): OauthCapabilities? {
            return oauth
        }

        // The key sequence is not contiguous. After "H" the next key in use is "K", and "I", "J"
        // and "L" appear on neither a getter nor a creator parameter, so such keys in the input
        // are not mapped to any field here.
        @JsonProperty("H")
        fun getObsaLin(): ObsaLinCapabilities? {
            return obsaLin
        }

        // session is read and written under "K". A new key for a new field must not reuse any
        // string already taken in this class, or Jackson would bind two properties to one name.
        @JsonProperty("K")
        fun getSession(): SessionCapabilities? {
            return session
        }

        // assetFetcher uses "M", and videoDatabase below uses "N". The string alone decides which
        // field a JSON value lands in, whatever its position in the object.
        @JsonProperty("M")
        fun getAssetFetcher(): AssetFetcherCapabilities? {
            return assetFetcher
        }

        @JsonProperty("N")
        fun getVideoDatabase(): VideoDatabaseCapabilities? {
            return videoDatabase
        }

        // statusBar is written under "O". The order of keys in the output JSON is not set by the
        // order of these getters alone: it can also depend on how Jackson is configured.
        @JsonProperty("O")
        fun getStatusBar(): StatusBarCapabilities? {
            return statusBar
        }

        @JsonProperty("P")
        fun getTabManagement(): TabManagementCapabilities? {
            return tabManagement
        }

        @JsonProperty("Q")
        fun getHostOauth(): HostOauthCapabilities? {
            return hostOauth
        }

        // menuBar ("R") and tabManagement ("P") are independent nullable capabilities. One can be
        // present without the other, and neither is checked against the other.
        @JsonProperty("R")
        fun getMenuBar(): MenuBarCapabilities? {
            return menuBar
        }

        @JsonProperty("S")
        fun getOfflineStatus(): OfflineStatusCapabilities? {
            return offlineStatus
        }

        // localMediaBrowser uses "T" and camera uses "U". In the example {"F":{…},"T":{…}}, this
        // getter returns a value, getCamera() returns null, and 46 of the 48 getters return null.
        @JsonProperty("T")
        fun getLocalMediaBrowser(): LocalMediaBrowserCapabilities? {
            return localMediaBrowser
        }

        @JsonProperty("U")
        fun getCamera(): CameraCapabilities? {
            return camera
        }

        @JsonProperty("V")
        fun getWindowManagement(): WindowManagementCapabilities? {
            return windowManagement
        }

        // externalNavigation ("W") is a separate field from baseNavigation ("u"). Both keys use
        // the letter W/U family only by coincidence of the key sequence, so they must not be
        // treated as related.
        @JsonProperty("W")
        fun getExternalNavigation(): ExternalNavigationCapabilities? {
            return externalNavigation
        }

        @JsonProperty("X")
        fun getLocalRenderer(): LocalRendererCapabilities? {
            return localRenderer
        }

        // JSON keys are matched case-sensitively. "Z" here belongs to googleBilling, and "z"
        // further down belongs to wechatPayment, so changing the case of a key moves the value to
        // a different field.
        @JsonProperty("Z")
        fun getGoogleBilling(): GoogleBillingCapabilities? {
            return googleBilling
        }

        // After the uppercase range, the keys continue with lowercase letters from "a".
        // appleBilling takes "a", and externalAppConfig takes "b".
        @JsonProperty("a")
        fun getAppleBilling(): AppleBillingCapabilities? {
            return appleBilling
        }

        @JsonProperty("b")
        fun getExternalAppConfig(): ExternalAppConfigCapabilities? {
            return externalAppConfig
        }

        // The property is named auth but holds AuthSuccessHostCapabilities. It is distinct from
        // authHttp ("d"), basicAuth ("q"), hostAuth ("1") and externalBrowserAuth ("-"). Only the
        // key "c" routes a value here.
        @JsonProperty("c")
        fun getAuth(): AuthSuccessHostCapabilities? {
            return auth
        }

        @JsonProperty("d")
        fun getAuthHttp(): AuthHttpCapabilities? {
            return authHttp
        }

        // sso uses "f". The letter "e" is skipped in both the getters and the creator, so "e" is
        // not mapped to any field in this class.
        @JsonProperty("f")
        fun getSso(): SsoHostCapabilities? {
            return sso
        }

        // externalPayment ("i"), alipayPayment ("x") and wechatPayment ("z") are three separate
        // nullable fields. None of them is derived from another, and any combination of them can
        // be present.
        @JsonProperty("i")
        fun getExternalPayment(): ExternalPaymentCapabilities? {
            return externalPayment
        }

        @JsonProperty("k")
        fun getNativePartnershipConfig(): NativePartnershipConfigHostCapabilities? {
            return nativePartnershipConfig
        }

        @JsonProperty("m")
        fun getEyedropper(): EyedropperCapabilities? {
            return eyedropper
        }

        // download uses "o" and screenshot uses "p". Each getter returns its field exactly as the
        // constructor received it, with no copying or defaulting.
        @JsonProperty("o")
        fun getDownload(): DownloadCapabilities? {
            return download
        }

        @JsonProperty("p")
        fun getScreenshot(): ScreenshotCapabilities? {
            return screenshot
        }

        @JsonProperty("q")
        fun getBasicAuth(): BasicAuthCapabilities? {
            return basicAuth
        }

        // blobStorage is read and written under "r". A value that fails to convert to
        // BlobStorageCapabilities makes the whole fromJson call fail, not just this field.
        @JsonProperty("r")
        fun getBlobStorage(): BlobStorageCapabilities? {
            return blobStorage
        }

        @JsonProperty("t")
        fun getAppsflyer(): AppsflyerCapabilities? {
            return appsflyer
        }

        @JsonProperty("u")
        fun getBaseNavigation(): BaseNavigationCapabilities? {
            return baseNavigation
        }

        @JsonProperty("v")
        fun getHaptics(): HapticsCapabilities? {
            return haptics
        }

        // hostFlags uses "w". Like every other field, it is set only through the constructor, and
        // no method in this class changes it after construction.
        @JsonProperty("w")
        fun getHostFlags(): HostFlagsCapabilities? {
            return hostFlags
        }

        @JsonProperty("x")
        fun getAlipayPayment(): AlipayPaymentCapabilities? {
            return alipayPayment
        }

        // wechatPayment is the last lowercase key, "z". After it, the keys continue with digits.
        @JsonProperty("z")
        fun getWechatPayment(): WechatPaymentCapabilities? {
            return wechatPayment
        }

        // From here on, the keys are digit strings. JSON object keys are always strings, so this
        // field is read from the key "0" and is never treated as a number. The digits in use are
        // 0, 1, 3, 4, 6, 7, 8 and 9.
        @JsonProperty("0")
        fun getOrientation(): OrientationCapabilities? {
            return orientation
        }

        @JsonProperty("1")
        fun getHostAuth(): HostAuthCapabilities? {
            return hostAuth
        }

        // The property is named hostPermissions but the type is
        // HostPermissionsServiceCapabilities. The key "3" links the two, so renaming either the
        // property or the type leaves the JSON format unchanged.
        @JsonProperty("3")
        fun getHostPermissions(): HostPermissionsServiceCapabilities? {
            return hostPermissions
        }

        @JsonProperty("4")
        fun getAnalyticsV2(): AnalyticsV2Capabilities? {
            return analyticsV2
        }

        // theme uses "6", and "5" is skipped. A value sent under "5" has no field in this class.
        @JsonProperty("6")
        fun getTheme(): ThemeCapabilities? {
            return theme
        }

        @JsonProperty("7")
        fun getPerformance(): PerformanceCapabilities? {
            return performance
        }

        // notification ("8") is separate from the other notification-related capability types
        // imported in this file. Only the key "8" fills this field.
        @JsonProperty("8")
        fun getNotification(): NotificationCapabilities? {
            return notification
        }

        @JsonProperty("9")
        fun getAppUpdate(): AppUpdateCapabilities? {
            return appUpdate
        }

        // This is the last field, under the single-character key "-", which is a valid JSON object
        // key. Any new field has to be added in three places: as a constructor property, as a
        // getter with the same key, and as a creator parameter at the matching position.
        @JsonProperty("-")
        fun getExternalBrowserAuth(): ExternalBrowserAuthCapabilities? {
            return externalBrowserAuth
        }

        // Jackson finds the creator here. @JvmStatic compiles fromJson as a static method on
        // HostServiceCapabilities itself, which is where Jackson looks for a static factory
        // annotated @JsonCreator. Without @JvmStatic, the method would exist only on the companion
        // instance.
        companion object {
            /**
             * Jackson fills each parameter from the JSON key named in its annotation and passes
             * null for keys that are absent. The first 48 parameters match the constructor
             * one-for-one in key and order. Example: for the input {"F":{…},"B":{…}}, Jackson
             * calls this method with appHost and http set and every other argument null. getHttp()
             * and getAppHost() then return those values, and the other 46 getters return null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("B") http: HttpCapabilities?,
                @JsonProperty("C") inAppPayment: InAppPaymentCapabilities?,
                @JsonProperty("D") localExport: LocalExportCapabilities?,
                @JsonProperty("E") nativePublish: NativePublishCapabilities?,
                @JsonProperty("F") appHost: AppHostCapabilities,
                @JsonProperty("G") oauth: OauthCapabilities?,
                @JsonProperty("H") obsaLin: ObsaLinCapabilities?,
                @JsonProperty("K") session: SessionCapabilities?,
                @JsonProperty("M") assetFetcher: AssetFetcherCapabilities?,
                @JsonProperty("N") videoDatabase: VideoDatabaseCapabilities?,
                @JsonProperty("O") statusBar: StatusBarCapabilities?,
                @JsonProperty("P") tabManagement: TabManagementCapabilities?,
                @JsonProperty("Q") hostOauth: HostOauthCapabilities?,
                @JsonProperty("R") menuBar: MenuBarCapabilities?,
                @JsonProperty("S") offlineStatus: OfflineStatusCapabilities?,
                @JsonProperty("T") localMediaBrowser: LocalMediaBrowserCapabilities?,
                @JsonProperty("U") camera: CameraCapabilities?,
                @JsonProperty("V") windowManagement: WindowManagementCapabilities?,
                @JsonProperty("W") externalNavigation: ExternalNavigationCapabilities?,
                @JsonProperty("X") localRenderer: LocalRendererCapabilities?,
                @JsonProperty("Z") googleBilling: GoogleBillingCapabilities?,
                @JsonProperty("a") appleBilling: AppleBillingCapabilities?,
                @JsonProperty("b") externalAppConfig: ExternalAppConfigCapabilities?,
                @JsonProperty("c") auth: AuthSuccessHostCapabilities?,
                @JsonProperty("d") authHttp: AuthHttpCapabilities?,
                @JsonProperty("f") sso: SsoHostCapabilities?,
                @JsonProperty("i") externalPayment: ExternalPaymentCapabilities?,
                @JsonProperty("k") nativePartnershipConfig: NativePartnershipConfigHostCapabilities?,
                @JsonProperty("m") eyedropper: EyedropperCapabilities?,
                @JsonProperty("o") download: DownloadCapabilities?,
                @JsonProperty("p") screenshot: ScreenshotCapabilities?,
                @JsonProperty("q") basicAuth: BasicAuthCapabilities?,
                @JsonProperty("r") blobStorage: BlobStorageCapabilities?,
                @JsonProperty("t") appsflyer: AppsflyerCapabilities?,
                @JsonProperty("u") baseNavigation: BaseNavigationCapabilities?,
                @JsonProperty("v") haptics: HapticsCapabilities?,
                @JsonProperty("w") hostFlags: HostFlagsCapabilities?,
                @JsonProperty("x") alipayPayment: AlipayPaymentCapabilities?,
                @JsonProperty("z") wechatPayment: WechatPaymentCapabilities?,
                @JsonProperty("0") orientation: OrientationCapabilities?,
                @JsonProperty("1") hostAuth: HostAuthCapabilities?,
                @JsonProperty("3") hostPermissions: HostPermissionsServiceCapabilities?,
                @JsonProperty("4") analyticsV2: AnalyticsV2Capabilities?,
                @JsonProperty("6") theme: ThemeCapabilities?,
                @JsonProperty("7") performance: PerformanceCapabilities?,
                @JsonProperty("8") notification: NotificationCapabilities?,
                @JsonProperty("9") appUpdate: AppUpdateCapabilities?,
                @JsonProperty("-") externalBrowserAuth: ExternalBrowserAuthCapabilities?,
                @JsonProperty("_") wakeLock: WakeLockCapabilities?,
                @JsonProperty("BA") videoPlayback: VideoPlaybackCapabilities?,
                @JsonProperty("BB") telemetry: TelemetryCapabilities?,
                @JsonProperty("BC") appChrome: AppChromeCapabilities?,
                @JsonProperty("BD") contentNotification: ContentNotificationCapabilities?,
                @JsonProperty("BE") appleBillingV2: AppleBillingV2Capabilities?,
                @JsonProperty("BF") fileDrop: FileDropCapabilities?,
                @JsonProperty("BG") getuiAnalytics: GetuiAnalyticsCapabilities?,
                @JsonProperty("BH") drawing: DrawingCapabilities?,
                @JsonProperty("BI") cellular: CellularCapabilities?,
                @JsonProperty("BJ") locale: LocaleCapabilities?,
                @JsonProperty("BK") networkInformation: NetworkInformationCapabilities?,
                @JsonProperty("BL") power: PowerCapabilities?,
                @JsonProperty("BM") drawingShortcut: DrawingShortcutCapabilities?,
                @JsonProperty("BN") button: ButtonHostCapabilities?,
                @JsonProperty("BO") appStore: AppStoreCapabilities?,
                @JsonProperty("BP") credentials: CredentialsCapabilities?,
                @JsonProperty("BQ") recordingControls: RecordingControlsCapabilities?,
                @JsonProperty("BR") echo: EchoCapabilities?,
                @JsonProperty("BS") appSettings: AppSettingsCapabilities?,
                @JsonProperty("BT") localVideoComposition: LocalVideoCompositionCapabilities?,
                @JsonProperty("BU") recording: RecordingCapabilities?,
                @JsonProperty("BV") accessibility: AccessibilityCapabilities?,
                @JsonProperty("BW") navigationNotification: NavigationNotificationCapabilities?,
                @JsonProperty("BX") clipboard: ClipboardCapabilities?,
                @JsonProperty("BY") localVideoPlayback: LocalVideoPlaybackHostServiceCapabilities?,
                @JsonProperty("BZ") localMediaProcessing: LocalMediaProcessingCapabilities?,
                @JsonProperty("Ba") hardwareInformation: HardwareInformationCapabilities?,
                @JsonProperty("Bb") crossDeviceTransfer: CrossDeviceTransferCapabilities?,
                @JsonProperty("Bc") editorPreload: EditorPreloadCapabilities?,
                @JsonProperty("Bd") printWithLocalPrinter: PrintWithLocalPrinterCapabilities?,
                @JsonProperty("Be") keyboardFocus: KeyboardFocusCapabilities?,
                @JsonProperty("Bf") castSetup: CastSetupCapabilities?,
                @JsonProperty("Bg") huaweiBilling: HuaweiBillingCapabilities?,
                @JsonProperty("Bh") templateEngine: TemplateEngineCapabilities?
            ): HostServiceCapabilities {
                // The arguments are passed by position in constructor order. Every constructor
                // parameter has a distinct type, so a reordering that puts a value in the wrong
                // slot fails to compile instead of silently mixing capabilities.
                return HostServiceCapabilities(
                    http,
                    inAppPayment,
                    localExport,
                    nativePublish,
                    appHost,
                    oauth,
                    obsaLin,
                    session,
                    assetFetcher,
                    videoDatabase,
                    statusBar,
                    tabManagement,
                    hostOauth,
                    menuBar,
                    offlineStatus,
                    localMediaBrowser,
                    camera,
                    windowManagement,
                    externalNavigation,
                    localRenderer,
                    googleBilling,
                    appleBilling,
                    externalAppConfig,
                    auth,
                    authHttp,
                    sso,
                    externalPayment,
                    nativePartnershipConfig,
                    eyedropper,
                    download,
                    screenshot,
                    basicAuth,
                    blobStorage,
                    appsflyer,
                    baseNavigation,
                    haptics,
                    hostFlags,
                    alipayPayment,
                    wechatPayment,
                    orientation,
                    hostAuth,
                    hostPermissions,
                    analyticsV2,
                    theme,
                    performance,
                    notification,
                    appUpdate,
                    externalBrowserAuth
                )
            }
        }
    }
}
