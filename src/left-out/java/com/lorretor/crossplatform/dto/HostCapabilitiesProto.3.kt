/*
 * Builds a HostServiceCapabilities value from one capability object per host service, each passed
 * in as a separately typed argument. The copy method takes 83 required, non-null parameters and
 * forwards each one unchanged to the same-named constructor parameter of HostServiceCapabilities.
 * No state is shared and no call order is needed: the result depends only on the arguments, never
 * on the instance copy is called on. AppSettingsCapabilities is the one parameter type brought in
 * by import; every other parameter type is written out fully qualified, across several packages.
 */
package com.lorretor.crossplatform.dto

import appsettings.AppSettingsCapabilities

/**
 * Serves as the enclosing scope for HostServiceCapabilities, so code outside it refers to the
 * nested type as HostCapabilitiesProto.HostServiceCapabilities.
 */
class HostCapabilitiesProto {
  /**
   * Declared without inner, so this is a nested class. Its instances carry no reference to an
   * enclosing HostCapabilitiesProto and can be created without one, which is why copy can call the
   * constructor directly. As the call in copy shows, its constructor accepts one named capability
   * argument per host service. appSettings is the only one of these whose name does not end in
   * Capabilities.
   */
  class HostServiceCapabilities {

        /**
         * Unlike the copy generated for a data class, every parameter here is required and has no
         * default. A caller must therefore supply all 83 values even to change one, and nothing is
         * taken from the current instance. Because it is private, only code inside
         * HostServiceCapabilities can call it. All parameter types are non-nullable, so Kotlin
         * callers cannot pass null for any capability. A new capability must be added both here as
         * a parameter and below as a named argument. A parameter left out of the call is still
         * accepted but silently dropped.
         */
        private fun copy(
            httpCapabilities: com.lorretor.crossplatform.dto.CordovaHttpHostServiceProto.HttpCapabilities,
            inAppPaymentCapabilities: com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto.InAppPaymentCapabilities,
            localExportCapabilities: com.lorretor.crossplatform.publish.dto.LocalExportHostServiceProto.LocalExportCapabilities,
            nativePublishCapabilities: com.lorretor.crossplatform.publish.dto.NativePublishHostServiceProto.NativePublishCapabilities,
            appHostCapabilities: com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities,
            oauthCapabilities: com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities,
            obsaLinCapabilities: com.lorretor.crossplatform.dto.ObsaLinHostServiceProto.ObsaLinCapabilities,
            sessionCapabilities: com.lorretor.crossplatform.publish.dto.SessionHostServiceProto.SessionCapabilities,
            assetFetcherCapabilities: com.lorretor.crossplatform.dto.AssetFetcherHostServiceProto.AssetFetcherCapabilities,
            videoDatabaseCapabilities: com.lorretor.crossplatform.dto.CordovaVideoDatabaseHostServiceProto.VideoDatabaseCapabilities,
            statusBarCapabilities: com.lorretor.crossplatform.publish.dto.StatusBarHostServiceProto.StatusBarCapabilities,
            tabManagementCapabilities: com.lorretor.crossplatform.dto.TabManagementHostServiceProto.TabManagementCapabilities,
            hostOauthCapabilities: com.lorretor.crossplatform.dto.HostOauthHostServiceProto.HostOauthCapabilities,
            menuBarCapabilities: com.lorretor.crossplatform.dto.MenuBarHostServiceProto.MenuBarCapabilities,
            offlineStatusCapabilities: com.lorretor.crossplatform.dto.OfflineStatusHostServiceProto.OfflineStatusCapabilities,
            localMediaBrowserCapabilities: com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities,
            cameraCapabilities: com.lorretor.crossplatform.dto.CameraHostServiceProto.CameraCapabilities,
            windowManagementCapabilities: com.lorretor.crossplatform.dto.WindowManagementHostServiceProto.WindowManagementCapabilities,
            externalNavigationCapabilities: com.lorretor.crossplatform.dto.ExternalNavigationHostServiceProto.ExternalNavigationCapabilities,
            localRendererCapabilities: com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceProto.LocalRendererCapabilities,
            googleBillingCapabilities: com.lorretor.crossplatform.billing.google.dto.GoogleBillingHostServiceProto.GoogleBillingCapabilities,
            appleBillingCapabilities: com.lorretor.crossplatform.billing.apple.dto.AppleBillingHostServiceProto.AppleBillingCapabilities,
            externalAppConfigCapabilities: com.lorretor.crossplatform.dto.ExternalAppConfigHostServiceProto.ExternalAppConfigCapabilities,
            authSuccessHostCapabilities: com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities,
            authHttpCapabilities: com.lorretor.crossplatform.dto.AuthHttpHostServiceProto.AuthHttpCapabilities,
            ssoHostCapabilities: com.lorretor.crossplatform.dto.SsoHostServiceProto.SsoHostCapabilities,
            externalPaymentCapabilities: com.lorretor.crossplatform.dto.ExternalPaymentHostServiceProto.ExternalPaymentCapabilities,
            nativePartnershipConfigHostCapabilities: com.lorretor.crossplatform.dto.NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities,
            eyedropperCapabilities: com.lorretor.crossplatform.dto.EyedropperHostServiceProto.EyedropperCapabilities,
            downloadCapabilities: com.lorretor.crossplatform.publish.dto.DownloadHostServiceProto.DownloadCapabilities,
            screenshotCapabilities: com.lorretor.crossplatform.dto.ScreenshotHostServiceProto.ScreenshotCapabilities,
            basicAuthCapabilities: com.lorretor.crossplatform.dto.BasicAuthHostServiceProto.BasicAuthCapabilities,
            blobStorageCapabilities: com.lorretor.crossplatform.dto.BlobStorageHostServiceProto.BlobStorageCapabilities,
            appsflyerCapabilities: com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities,
            baseNavigationCapabilities: com.lorretor.crossplatform.dto.BaseNavigationHostServiceProto.BaseNavigationCapabilities,
            hapticsCapabilities: com.lorretor.crossplatform.dto.HapticsHostServiceProto.HapticsCapabilities,
            hostFlagsCapabilities: com.lorretor.crossplatform.dto.HostFlagsHostServiceProto.HostFlagsCapabilities,
            alipayPaymentCapabilities: com.lorretor.crossplatform.payment.alipay.AlipayPaymentHostServiceProto.AlipayPaymentCapabilities,
            wechatPaymentCapabilities: com.lorretor.crossplatform.payment.wechat.WechatPaymentHostServiceProto.WechatPaymentCapabilities,
            orientationCapabilities: com.lorretor.crossplatform.dto.OrientationHostServiceProto.OrientationCapabilities,
            hostAuthCapabilities: com.lorretor.crossplatform.dto.HostAuthHostServiceProto.HostAuthCapabilities,
            hostPermissionsServiceCapabilities: com.lorretor.crossplatform.dto.HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities,
            analyticsV2Capabilities: com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities,
            themeCapabilities: com.lorretor.crossplatform.dto.ThemeHostServiceProto.ThemeCapabilities,
            performanceCapabilities: com.lorretor.crossplatform.performance.dto.PerformanceHostServiceProto.PerformanceCapabilities,
            notificationCapabilities: com.lorretor.crossplatform.dto.NotificationHostServiceProto.NotificationCapabilities,
            appUpdateCapabilities: com.lorretor.crossplatform.publish.dto.AppUpdateHostServiceProto.AppUpdateCapabilities,
            externalBrowserAuthCapabilities: com.lorretor.crossplatform.dto.ExternalBrowserAuthHostServiceProto.ExternalBrowserAuthCapabilities,
            wakeLockCapabilities: com.lorretor.crossplatform.dto.WakeLockHostServiceProto.WakeLockCapabilities,
            videoPlaybackCapabilities: com.lorretor.crossplatform.playback.dto.VideoPlaybackHostServiceProto.VideoPlaybackCapabilities,
            telemetryCapabilities: com.lorretor.crossplatform.dto.TelemetryHostServiceProto.TelemetryCapabilities,
            appChromeCapabilities: com.lorretor.crossplatform.dto.AppChromeHostServiceProto.AppChromeCapabilities,
            contentNotificationCapabilities: com.lorretor.crossplatform.dto.ContentNotificationHostServiceProto.ContentNotificationCapabilities,
            appleBillingV2Capabilities: com.lorretor.crossplatform.billing.apple.dto.AppleBillingV2HostServiceProto.AppleBillingV2Capabilities,
            fileDropCapabilities: com.lorretor.crossplatform.dto.FileDropHostServiceProto.FileDropCapabilities,
            getuiAnalyticsCapabilities: com.lorretor.crossplatform.dto.GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities,
            drawingCapabilities: com.lorretor.crossplatform.dto.DrawingHostServiceProto.DrawingCapabilities,
            cellularCapabilities: com.lorretor.crossplatform.dto.CellularHostServiceProto.CellularCapabilities,
            localeCapabilities: com.lorretor.crossplatform.dto.LocaleHostServiceProto.LocaleCapabilities,
            networkInformationCapabilities: com.lorretor.crossplatform.dto.NetworkInformationHostServiceProto.NetworkInformationCapabilities,
            powerCapabilities: com.lorretor.crossplatform.dto.PowerHostServiceProto.PowerCapabilities,
            drawingShortcutCapabilities: com.lorretor.crossplatform.dto.DrawingShortcutHostServiceProto.DrawingShortcutCapabilities,
            buttonHostCapabilities: com.lorretor.crossplatform.dto.ButtonHostServiceProto.ButtonHostCapabilities,
            appStoreCapabilities: com.lorretor.crossplatform.dto.AppStoreHostServiceProto.AppStoreCapabilities,
            credentialsCapabilities: com.lorretor.crossplatform.dto.CredentialsHostServiceProto.CredentialsCapabilities,
            recordingControlsCapabilities: com.lorretor.crossplatform.dto.RecordingControlsHostServiceProto.RecordingControlsCapabilities,
            echoCapabilities: com.lorretor.crossplatform.echo.dto.EchoHostServiceProto.EchoCapabilities,
            appSettings: AppSettingsCapabilities,
            localVideoCompositionCapabilities: com.lorretor.crossplatform.dto.LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities,
            recordingCapabilities: com.lorretor.crossplatform.dto.RecordingHostServiceProto.RecordingCapabilities,
            accessibilityCapabilities: com.lorretor.crossplatform.dto.AccessibilityHostServiceProto.AccessibilityCapabilities,
            navigationNotificationCapabilities: com.lorretor.crossplatform.dto.NavigationNotificationHostServiceProto.NavigationNotificationCapabilities,
            clipboardCapabilities: com.lorretor.crossplatform.echo.dto.ClipboardHostServiceProto.ClipboardCapabilities,
            localVideoPlaybackHostServiceCapabilities: com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackHostServiceProto.LocalVideoPlaybackHostServiceCapabilities,
            localMediaProcessingCapabilities: com.lorretor.crossplatform.dto.LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities,
            hardwareInformationCapabilities: com.lorretor.crossplatform.dto.HardwareInformationHostServiceProto.HardwareInformationCapabilities,
            crossDeviceTransferCapabilities: com.lorretor.crossplatform.dto.CrossDeviceTransferHostServiceProto.CrossDeviceTransferCapabilities,
            editorPreloadCapabilities: com.lorretor.crossplatform.dto.EditorPreloadHostServiceProto.EditorPreloadCapabilities,
            printWithLocalPrinterCapabilities: com.lorretor.crossplatform.dto.PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities,
            keyboardFocusCapabilities: com.lorretor.crossplatform.dto.KeyboardFocusHostServiceProto.KeyboardFocusCapabilities,
            castSetupCapabilities: com.lorretor.crossplatform.dto.CastSetupHostServiceProto.CastSetupCapabilities,
            huaweiBillingCapabilities: com.lorretor.crossplatform.billing.huawei.dto.HuaweiBillingHostServiceProto.HuaweiBillingCapabilities,
            templateEngineCapabilities: com.lorretor.crossplatform.templateengine.dto.TemplateEngineHostServiceProto.TemplateEngineCapabilities
        ): HostServiceCapabilities {
            // Every argument is passed by name, so each value binds to the constructor parameter
            // of the same name, whatever order the constructor declares them in. For example,
            // appSettings is the 68th argument here, yet it reaches the constructor's appSettings
            // parameter wherever that parameter sits in its list. The three arguments split across
            // two lines, such as nativePartnershipConfigHostCapabilities, are ordinary name =
            // value pairs, and the line break changes nothing. The values are handed over as the
            // same references, with no conversion or validation in between.
            return HostServiceCapabilities(
                httpCapabilities = httpCapabilities,
                inAppPaymentCapabilities = inAppPaymentCapabilities,
                localExportCapabilities = localExportCapabilities,
                nativePublishCapabilities = nativePublishCapabilities,
                appHostCapabilities = appHostCapabilities,
                oauthCapabilities = oauthCapabilities,
                obsaLinCapabilities = obsaLinCapabilities,
                sessionCapabilities = sessionCapabilities,
                assetFetcherCapabilities = assetFetcherCapabilities,
                videoDatabaseCapabilities = videoDatabaseCapabilities,
                statusBarCapabilities = statusBarCapabilities,
                tabManagementCapabilities = tabManagementCapabilities,
                hostOauthCapabilities = hostOauthCapabilities,
                menuBarCapabilities = menuBarCapabilities,
                offlineStatusCapabilities = offlineStatusCapabilities,
                localMediaBrowserCapabilities = localMediaBrowserCapabilities,
                cameraCapabilities = cameraCapabilities,
                windowManagementCapabilities = windowManagementCapabilities,
                externalNavigationCapabilities = externalNavigationCapabilities,
                localRendererCapabilities = localRendererCapabilities,
                googleBillingCapabilities = googleBillingCapabilities,
                appleBillingCapabilities = appleBillingCapabilities,
                externalAppConfigCapabilities = externalAppConfigCapabilities,
                authSuccessHostCapabilities = authSuccessHostCapabilities,
                authHttpCapabilities = authHttpCapabilities,
                ssoHostCapabilities = ssoHostCapabilities,
                externalPaymentCapabilities = externalPaymentCapabilities,
                nativePartnershipConfigHostCapabilities =
                nativePartnershipConfigHostCapabilities,
                eyedropperCapabilities = eyedropperCapabilities,
                downloadCapabilities = downloadCapabilities,
                screenshotCapabilities = screenshotCapabilities,
                basicAuthCapabilities = basicAuthCapabilities,
                blobStorageCapabilities = blobStorageCapabilities,
                appsflyerCapabilities = appsflyerCapabilities,
                baseNavigationCapabilities = baseNavigationCapabilities,
                hapticsCapabilities = hapticsCapabilities,
                hostFlagsCapabilities = hostFlagsCapabilities,
                alipayPaymentCapabilities = alipayPaymentCapabilities,
                wechatPaymentCapabilities = wechatPaymentCapabilities,
                orientationCapabilities = orientationCapabilities,
                hostAuthCapabilities = hostAuthCapabilities,
                hostPermissionsServiceCapabilities = hostPermissionsServiceCapabilities,
                analyticsV2Capabilities = analyticsV2Capabilities,
                themeCapabilities = themeCapabilities,
                performanceCapabilities = performanceCapabilities,
                notificationCapabilities = notificationCapabilities,
                appUpdateCapabilities = appUpdateCapabilities,
                externalBrowserAuthCapabilities = externalBrowserAuthCapabilities,
                wakeLockCapabilities = wakeLockCapabilities,
                videoPlaybackCapabilities = videoPlaybackCapabilities,
                telemetryCapabilities = telemetryCapabilities,
                appChromeCapabilities = appChromeCapabilities,
                contentNotificationCapabilities = contentNotificationCapabilities,
                appleBillingV2Capabilities = appleBillingV2Capabilities,
                fileDropCapabilities = fileDropCapabilities,
                getuiAnalyticsCapabilities = getuiAnalyticsCapabilities,
                drawingCapabilities = drawingCapabilities,
                cellularCapabilities = cellularCapabilities,
                localeCapabilities = localeCapabilities,
                networkInformationCapabilities = networkInformationCapabilities,
                powerCapabilities = powerCapabilities,
                drawingShortcutCapabilities = drawingShortcutCapabilities,
                buttonHostCapabilities = buttonHostCapabilities,
                appStoreCapabilities = appStoreCapabilities,
                credentialsCapabilities = credentialsCapabilities,
                recordingControlsCapabilities = recordingControlsCapabilities,
                echoCapabilities = echoCapabilities,
                appSettings = appSettings,
                localVideoCompositionCapabilities = localVideoCompositionCapabilities,
                recordingCapabilities = recordingCapabilities,
                accessibilityCapabilities = accessibilityCapabilities,
                navigationNotificationCapabilities =
                navigationNotificationCapabilities,
                clipboardCapabilities = clipboardCapabilities,
                localVideoPlaybackHostServiceCapabilities =
                localVideoPlaybackHostServiceCapabilities,
                localMediaProcessingCapabilities = localMediaProcessingCapabilities,
                hardwareInformationCapabilities = hardwareInformationCapabilities,
                crossDeviceTransferCapabilities = crossDeviceTransferCapabilities,
                editorPreloadCapabilities = editorPreloadCapabilities,
                printWithLocalPrinterCapabilities = printWithLocalPrinterCapabilities,
                keyboardFocusCapabilities = keyboardFocusCapabilities,
                castSetupCapabilities = castSetupCapabilities,
                huaweiBillingCapabilities = huaweiBillingCapabilities,
                templateEngineCapabilities = templateEngineCapabilities
            )
        }
    }
}
