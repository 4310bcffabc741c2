/*
 * Describes, as one immutable value, which host services are available and what each one can do,
 * by bundling one optional capabilities object per service into HostServiceCapabilities. Each
 * field's type comes from that service's own proto class. Some of these classes are imported from
 * the analytics, billing, echo, payment, performance, playback, publish and template engine
 * packages, and ExtraCapabilities comes from package extra. Names used without an import, such as
 * CordovaHttpHostServiceProto, resolve to this same package. Only appHost must be supplied, and
 * every other field may be null. Callers usually build instances through the companion's invoke,
 * which fills in null defaults and then passes every value in order to the primary constructor;
 * nothing here reads, merges or checks the values.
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
import extra.ExtraCapabilities

/**
 * Declares no state and no members of its own apart from the nested HostServiceCapabilities, so an
 * instance of this outer class carries nothing. It serves only to group the nested type under one
 * qualified name, as in HostCapabilitiesProto.HostServiceCapabilities. The nested class is not
 * marked inner, so it holds no reference to an enclosing instance and can be created without ever
 * constructing HostCapabilitiesProto.
 */
class HostCapabilitiesProto {

    /**
     * Every field is a val set once by the primary constructor, so none can be reassigned after
     * construction. appHost is the only non-nullable field, and readers must null-check each of
     * the other 82 before use. This is a plain class, not a data class, so it gets no generated
     * equals, hashCode, toString or copy. Two instances holding identical fields therefore compare
     * unequal under ==. Changing a single capability means building a whole new instance, for
     * example through the companion invoke, and passing along every field you want to keep.
     */
    class HostServiceCapabilities(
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
        val authSuccess: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities?,
        val authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities?,
        val sso: SsoHostServiceProto.SsoHostCapabilities?,
        val externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities?,
        val nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities?,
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
        val button: ButtonHostServiceProto.ButtonHostCapabilities?,
        val appStore: AppStoreHostServiceProto.AppStoreCapabilities?,
        val credentials: CredentialsHostServiceProto.CredentialsCapabilities?,
        val recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities?,
        val echo: EchoHostServiceProto.EchoCapabilities?,
        val extraCapabilities: ExtraCapabilities?,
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
        val printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities?,
        val keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities?,
        val castSetup: CastSetupHostServiceProto.CastSetupCapabilities?,
        val huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities?,
        val templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities?
    ) {

        // Lets callers write HostServiceCapabilities(...) with named arguments and leave out any
        // capability they lack. The primary constructor declares no defaults, so any call that
        // omits an argument can only resolve to this invoke. Because appHost sits fifth with no
        // default, a caller that skips any of the first four parameters must pass appHost by name.
        // For example, HostServiceCapabilities(appHost = h, camera = c) returns an instance whose
        // appHost is h and camera is c, while the other 81 fields are null. Passing null
        // explicitly gives the same result as leaving that argument out.
        companion object {
            // appHost has no default; every other capability defaults to null.
            operator fun invoke(
                http: CordovaHttpHostServiceProto.HttpCapabilities? = null,
                inAppPayment: InAppPaymentHostServiceProto.InAppPaymentCapabilities? = null,
                localExport: LocalExportHostServiceProto.LocalExportCapabilities? = null,
                nativePublish: NativePublishHostServiceProto.NativePublishCapabilities? = null,
                appHost: AppHostHostServiceProto.AppHostCapabilities,
                oauth: OauthHostServiceProto.OauthCapabilities? = null,
                obsaLin: ObsaLinHostServiceProto.ObsaLinCapabilities? = null,
                session: SessionHostServiceProto.SessionCapabilities? = null,
                assetFetcher: AssetFetcherHostServiceProto.AssetFetcherCapabilities? = null,
                videoDatabase: CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities? = null,
                statusBar: StatusBarHostServiceProto.StatusBarCapabilities? = null,
                tabManagement: TabManagementHostServiceProto.TabManagementCapabilities? = null,
                hostOauth: HostOauthHostServiceProto.HostOauthCapabilities? = null,
                menuBar: MenuBarHostServiceProto.MenuBarCapabilities? = null,
                offlineStatus: OfflineStatusHostServiceProto.OfflineStatusCapabilities? = null,
                localMediaBrowser: LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities? = null,
                camera: CameraHostServiceProto.CameraCapabilities? = null,
                windowManagement: WindowManagementHostServiceProto.WindowManagementCapabilities? = null,
                externalNavigation: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities? = null,
                localRenderer: LocalRendererHostServiceProto.LocalRendererCapabilities? = null,
                googleBilling: GoogleBillingHostServiceProto.GoogleBillingCapabilities? = null,
                appleBilling: AppleBillingHostServiceProto.AppleBillingCapabilities? = null,
                externalAppConfig: ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities? = null,
                authSuccess: AuthSuccessHostServiceProto.AuthSuccessHostCapabilities? = null,
                authHttp: AuthHttpHostServiceProto.AuthHttpCapabilities? = null,
                sso: SsoHostServiceProto.SsoHostCapabilities? = null,
                externalPayment: ExternalPaymentHostServiceProto.ExternalPaymentCapabilities? = null,
                nativePartnershipConfig: NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities? = null,
                eyedropper: EyedropperHostServiceProto.EyedropperCapabilities? = null,
                download: DownloadHostServiceProto.DownloadCapabilities? = null,
                screenshot: ScreenshotHostServiceProto.ScreenshotCapabilities? = null,
                basicAuth: BasicAuthHostServiceProto.BasicAuthCapabilities? = null,
                blobStorage: BlobStorageHostServiceProto.BlobStorageCapabilities? = null,
                appsflyer: AppsflyerHostServiceProto.AppsflyerCapabilities? = null,
                baseNavigation: BaseNavigationHostServiceProto.BaseNavigationCapabilities? = null,
                haptics: HapticsHostServiceProto.HapticsCapabilities? = null,
                hostFlags: HostFlagsHostServiceProto.HostFlagsCapabilities? = null,
                alipayPayment: AlipayPaymentHostServiceProto.AlipayPaymentCapabilities? = null,
                wechatPayment: WechatPaymentHostServiceProto.WechatPaymentCapabilities? = null,
                orientation: OrientationHostServiceProto.OrientationCapabilities? = null,
                hostAuth: HostAuthHostServiceProto.HostAuthCapabilities? = null,
                hostPermissions: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities? = null,
                analyticsV2: AnalyticsV2HostServiceProto.AnalyticsV2Capabilities? = null,
                theme: ThemeHostServiceProto.ThemeCapabilities? = null,
                performance: PerformanceHostServiceProto.PerformanceCapabilities? = null,
                notification: NotificationHostServiceProto.NotificationCapabilities? = null,
                appUpdate: AppUpdateHostServiceProto.AppUpdateCapabilities? = null,
                externalBrowserAuth: ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities? = null,
                wakeLock: WakeLockHostServiceProto.WakeLockCapabilities? = null,
                videoPlayback: VideoPlaybackHostServiceProto.VideoPlaybackCapabilities? = null,
                telemetry: TelemetryHostServiceProto.TelemetryCapabilities? = null,
                appChrome: AppChromeHostServiceProto.AppChromeCapabilities? = null,
                contentNotification: ContentNotificationHostServiceProto.ContentNotificationCapabilities? = null,
                appleBillingV2: AppleBillingV2HostServiceProto.AppleBillingV2Capabilities? = null,
                fileDrop: FileDropHostServiceProto.FileDropCapabilities? = null,
                getuiAnalytics: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities? = null,
                drawing: DrawingHostServiceProto.DrawingCapabilities? = null,
                cellular: CellularHostServiceProto.CellularCapabilities? = null,
                locale: LocaleHostServiceProto.LocaleCapabilities? = null,
                networkInformation: NetworkInformationHostServiceProto.NetworkInformationCapabilities? = null,
                power: PowerHostServiceProto.PowerCapabilities? = null,
                drawingShortcut: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities? = null,
                button: ButtonHostServiceProto.ButtonHostCapabilities? = null,
                appStore: AppStoreHostServiceProto.AppStoreCapabilities? = null,
                credentials: CredentialsHostServiceProto.CredentialsCapabilities? = null,
                recordingControls: RecordingControlsHostServiceProto.RecordingControlsCapabilities? = null,
                echo: EchoHostServiceProto.EchoCapabilities? = null,
                extraCapabilities: ExtraCapabilities? = null,
                localVideoComposition: LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities? = null,
                recording: RecordingHostServiceProto.RecordingCapabilities? = null,
                accessibility: AccessibilityHostServiceProto.AccessibilityCapabilities? = null,
                navigationNotification: NavigationNotificationHostServiceProto.NavigationNotificationCapabilities? = null,
                clipboard: ClipboardHostServiceProto.ClipboardCapabilities? = null,
                localVideoPlayback: LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities? = null,
                localMediaProcessing: LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities? = null,
                hardwareInformation: HardwareInformationHostServiceProto.HardwareInformationCapabilities? = null,
                crossDeviceTransfer: CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities? = null,
                editorPreload: EditorPreloadHostServiceProto.EditorPreloadCapabilities? = null,
                printWithLocalPrinter: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities? = null,
                keyboardFocus: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities? = null,
                castSetup: CastSetupHostServiceProto.CastSetupCapabilities? = null,
                huaweiBilling: HuaweiBillingHostServiceProto.HuaweiBillingCapabilities? = null,
                templateEngine: TemplateEngineHostServiceProto.TemplateEngineCapabilities? = null
            ): HostServiceCapabilities {
                // Forwards every parameter by position, so this list must follow the primary
                // constructor's order exactly; the identifiers here are the invoke parameters, not
                // argument labels. Adding, removing or reordering a capability therefore takes
                // matching edits in three places: the constructor's property list, the invoke
                // parameter list and this argument list. A capability added to the constructor
                // alone makes this call fail to compile, because no argument is supplied for it. A
                // capability added to invoke but left out here is accepted from callers yet never
                // reaches the built object. Each call builds a fresh instance, and nothing is
                // cached or shared between calls.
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
                    authSuccess,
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
                    externalBrowserAuth,
                    wakeLock,
                    videoPlayback,
                    telemetry,
                    appChrome,
                    contentNotification,
                    appleBillingV2,
                    fileDrop,
                    getuiAnalytics,
                    drawing,
                    cellular,
                    locale,
                    networkInformation,
                    power,
                    drawingShortcut,
                    button,
                    appStore,
                    credentials,
                    recordingControls,
                    echo,
                    extraCapabilities,
                    localVideoComposition,
                    recording,
                    accessibility,
                    navigationNotification,
                    clipboard,
                    localVideoPlayback,
                    localMediaProcessing,
                    hardwareInformation,
                    crossDeviceTransfer,
                    editorPreload,
                    printWithLocalPrinter,
                    keyboardFocus,
                    castSetup,
                    huaweiBilling,
                    templateEngine
                )
            }
        }
    }
}
