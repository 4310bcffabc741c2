package com.lorretor.dynamicconfig.dto

class ClientFlagsProto {

    // Android feature flags. Most values are the minimum build number from which a feature is on.
    data class AndroidFlags private constructor(
        // The minimum Play Store build number for the WebView to set its locale based on the web
        // resource context
        val enableDynamicWebLocaleBuildNumber: Int?,
        // The minimum Play Store build number for the WebView to receive English locale overrides for
        // the Indian regions.
        val indianEnglishLocaleOverrideBuildNumber: Int?,
        val enableTeams: Boolean?,
        val enableImagesProUpgrade: Boolean?,
        val eligibleForDiscounts: Boolean?,
        val enableFullScreenContextuals: Boolean?,
        val enableStoreUpdateConfig: Boolean?,
        val hasFeatureC4w: Boolean?,
        // The minimum Play Store build number for the Android client to show the redeem promo dialog.
        val enableRedeemPromoDialogBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to use Firebase Analytics.
        val enableFirebaseAnalyticsBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to use the session plugin.
        val enableSessionPluginInEditorXBuildNumber: Int?,
        // The build number of the app responsible for handling picking images natively
        val imagePickerBuildNumber: Int?,
        // The minimum Chrome major version for notch support
        val notchMinimumChromeVersion: Int?,
        // The minimum Play Store build number for the Android client to use the partnership lookup by
        // manufacturer name
        val enableGetPartnershipConfigByManufacturerBuildNumber: Int?,
        // The minimum build number for Lottie gradient recolouring.
        val enableLottieGradientRecolouringBuildNumber: Int?,
        // Timeout in milliseconds for the WebX bridge to be set up.
        val webxBridgeHandshakeTimeoutMs: Int?,
        // Setting to enable the Android client to use the new drawing service plugin.
        val enableDrawingServicePluginBuildNumber: Int?,
        // Enable external payment in Android client.
        val enableExternalPaymentBuildNumber: Int?,
        // If this is set, it overrides the soft update version
        val overrideSoftUpdateVersion: Int?,
        // If this is set, it overrides the hard update version
        val overrideHardUpdateVersion: Int?,
        // The build number of the app responsible for supporting the loading of remote videos in a desired
        // resolution.
        val supportDashVideosBuildNumber: Int?,
        // The minimum Google Play build number required to enable the Getui tracker on the Android client
        val enableGetuiTrackerBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to use the Per App Language API.
        val enablePerAppLocaleBuildNumber: Int?,
        // Android build to enable animated alpha masks
        val enableAnimatedAlphaMasksBuildNumber: Int?,
        // Enable cellular plugin to manage data usage
        val enableCellularPluginBuildNumber: Int?,
        // Enable sequence viewer to mimic animation of the video.
        val enableSequenceViewerBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to show past due alert on main
        // containers at the top of the screen.
        val enablePastDueAlertMinimumBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to have Quick Phone Number Login.
        val enableQuickPhoneNumberLoginBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support switching to different
        // accounts.
        val enableSwitchUserBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support switching to different
        // teams.
        val enableSwitchTeamBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support getting app instance id.
        val enableGettingAppInstanceIdBuildNumber: Int?,
        // The minimum Google Play build number required to enable access to user operations on the
        // Android client
        val enableUserOperationsBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support webview redirects to
        // intent deep links.
        val enableOpenInDefaultAppBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support webview navigate to
        // login page.
        val enableNavigateToLoginBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support
        // thumbnail loading improvements.
        val enableThumbnailLoadingImprovementsBuildNumber: Int?,
        // The minimum Play Store build to enable showing a permission-required top banner in contextual
        // pickers
        val enableShowPermissionTopBannerBuildNumber: Int?,
        // The minimum Google Play version code required to save a lower resolution copy
        val enableLowResolutionCopyBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support
        // the button plugin
        val enableButtonPluginBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support drawing shortcuts
        val enableDrawingShortcutsBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support the blur animation
        val enableBlurAnimationBuildNumber: Int?,
        // The minimum Google Play version code required to defer native drawing
        val deferNativeDrawingBuildNumber: Int?,
        // The minimum Google Play version code required to launch share sheet
        val enableLaunchShareSheetCapabilityBuildNumber: Int?,
        // The minimum Google Play version code required to enable the cache usage analytics
        val enableCacheUsageAnalyticsBuildNumber: Int?,
        // The minimum Google Play version code required to enable video playback with the native plugin
        val enableVideoPlaybackServiceBuildNumber: Int?,
        // The minimum Google Play version code required to enable the Android back button event
        val enableBackButtonEventBuildNumber: Int?,
        // The minimum Google Play version code required to enable the Chinese app store review prompt
        val enableChineseAppStoreReviewPromptBuildNumber: Int?,
        // The minimum Google Play version code required to enable CAU cookie support
        val enableCauCookieSupportBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support the
        // permissions service partial read implementation.
        val enablePermissionServicePartialReadBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support the credentials service.
        val enableCredentialsServiceBuildNumber: Int?,
        // The minimum Google Play version code required to enable error telemetry from Braze
        val enableBrazeErrorTelemetryBuildNumber: Int?,
        // The minimum Google Play build number required to enable tracking uops using the telemetry
        // service
        val enableTelemetryServiceTrackUopsBuildNumber: Int?,
        // The minimum Google Play build number required to enable pending prepaid plans.
        val enablePendingPrepaidPlansBuildNumber: Int?,
        // The minimum WebView version.
        val minimumWebviewVersion: Int?,
        // The minimum Google Play version code required to enable the Chinese Huawei app store review
        // prompt
        val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int?,
        // The minimum Google Play version code required to enable OnBackPressedCallback.
        val enableBackPressCallbackBuildNumber: Int?,
        // The minimum Google Play version code required to enable channel based rpc.
        val enableChannelBasedRpcBuildNumber: Int?,
        // Controls the compression applied to JPEG images processed by LocalServer.
        val localServerJpegImageCompressionValue: Int?,
        // The minimum Google Play version code required to enable LinkedIn publishing.
        val enableLinkedinPublishBuildNumber: Int?,
        // The minimum Google Play version code required to enable encrypted cookie preferences
        val enableEncryptedCookiePreferencesBuildNumber: Int?,
        // The minimum Google Play version code required to enable the webview fullscreen capability
        val enableWebviewFullscreenCapabilityBuildNumber: Int?,
        // The minimum google play version required to enable webview dynamic font size
        val enableWebviewDynamicFontSizeBuildNumber: Int?,
        // The minimum Google Play version code required to enable instant back
        val enableInstantBackBuildNumber: Int?,
        // The minimum Google Play version code required to enable emoji loader for the home screen
        val enableEmojiLoaderForHomeBuildNumber: Int?,
        // The minimum Google Play version code required to enable emoji loader for the editor
        val enableEmojiLoaderForEditorBuildNumber: Int?,
        // The minimum Google Play version code required to enable image analytics for requests local
        // server.
        val enableLocalInterceptImageAnalyticsBuildNumber: Int?,
        // The minimum Google Play version code required to enable accepting team invitations via
        // deeplinkx
        val enableDeeplinkxAcceptTeamInviteBuildNumber: Int?,
        // The minimum Google Play version code required to enable switching teams via deeplinkx
        val enableDeeplinkxSwitchTeamBuildNumber: Int?,
        // The minimum Google Play version code required to enable login-transfer deeplinks
        val enableLoginTransferDeeplinkBuildNumber: Int?,
        // The maximum duration in milliseconds to wait for a video transform frame.
        val videoTransformFrameTimeoutMs: Int?,
        // The minimum Google Play version code required to enable pageshow and pagehide web events in
        // the Android client
        val enablePageshowAndPagehideEventsBuildNumber: Int?,
        // The minimum Google Play version code required to enable the HardwareInformationService plugin
        val enableHardwareInformationServiceBuildNumber: Int?,
        // The minimum Google Play version code required to enable the app to launch native Google sign in.
        val enableNativeGoogleSignInBuildNumber: Int?,
        // The minimum Google Play version code required to enable the app to launch native Google sign in
        // with the new server id.
        val enableGoogleSignInNewServerIdBuildNumber: Int?,
        // The minimum Play Store build number for the Android client to support notifying the web of
        // offline edits.
        val enableNotifyOfflineEditsBuildNumber: Int?,
        // The minimum Google Play version code required for Google sign in with credential manager
        val enableGoogleCredentialManagerSignInBuildNumber: Int?,
        // The minimum google play version required to enable sticky cookie being hardcoded
        val hardcodeHomeStickyCookieBuildNumber: Int?,
        // The minimum google play version required to enable ObsaLinDownloadV2 capability
        val enableObsaLinDownloadV2CapabilityBuildNumber: Int?,
        // The minimum Google Play version code required to enable native clipboard capability
        val enableClipboardServiceCapabilityBuildNumber: Int?,
        // The minimum Google Play version code required to enable local video playback with the native
        // plugin
        val enableLocalVideoPlaybackServiceBuildNumber: Int?,
        // The minimum Google Play version code to hide the global spinner for home and editor
        val hideSpinnerForHomeAndEditorBuildNumber: Int?,
        // The minimum Google Play version code to hide the global spinner for other pages
        val hideSpinnerForOtherPagesBuildNumber: Int?,
        // The minimum Google Play version code required to enable the offline loader for home page and
        // design editor
        val enableOfflineLoaderForHomeAndEditorBuildNumber: Int?,
        // The minimum Google Play version code required to enable editor shell preloading capabilities
        val enablePreloadEditorShellBuildNumber: Int?,
        // The minimum Google Play build number required to enable NVE export.
        val enableNveExportBuildNumber: Int?,
        // The minimum Google Play version code required to enable telemetry disk persistence
        val enableTelemetryDiskPersistenceBuildNumber: Int?,
        // The minimum Google Play version code required to enable start real time color picking
        val enableStartRealTimeColorPickingBuildNumber: Int?,
        // The minimum Google Play version code required to enable an on-disk event queue for Segment
        val enableSegmentDiskQueueBuildNumber: Int?,
        // The minimum Google Play version code required to enable sharing URLs to Kakao
        val enableShareUrlKakaoBuildNumber: Int?,
        // The minimum Google Play version code required to enable Android editor skeletons loaded event
        val enableEditorSkeletonLoadedEventBuildNumber: Int?,
        // The minimum Google Play version code required to enable the keyboard focus service
        val enableKeyboardFocusServiceBuildNumber: Int?,
        // The minimum Google Play version code required to enable ADJUST_PAN soft input mode
        val enableAdjustPanSoftInputModeBuildNumber: Int?,
        // The minimum Google Play version code required to enable serving thumbnails
        val enableServingThumbnailsBuildNumber: Int?,
        // What percentage of total memory should the editor shell use
        val editorShellMemoryMultiplierPct: Int?,
        // The minimum Google Play version code required to show cast onboarding.
        val enableCastOnboardingBuildNumber: Int?,
        // Show local video playback debug badge
        val enableLocalVideoPlaybackDebugBadge: Boolean?,
        // The minimum Google Play version code required to enable the Android react-native container
        // capability.
        val enableReactNativeBuildNumber: Int?,
        // The minimum Google Play version code required to make WebView start up asynchronous
        val enableAsyncWebViewStartUpBuildNumber: Int?,
        // The minimum Google Play version code required to enable intercepting of http requests using
        // local server
        val enableLocalInterceptHttpCachingBuildNumber: Int?,
        // The minimum Google Play build number to put media on the clipboard via URL.
        val enableClipboardMediaViaUrlBuildNumber: Int?,
        // The minimum Google Play version code required to enable the Auth Tab capability
        val enableAuthTabBuildNumber: Int?,
        // The minimum Google Play version code required to enable the react-native for android home
        // screen
        val enableReactNativeHomeScreenBuildNumber: Int?,
        // The minimum Google Play version code required to enable the react-native for android editor
        // screen
        val enableReactNativeEditorScreenBuildNumber: Int?,
        // The minimum Google Play version code required to enable passkey autofill on the Android
        // client
        val enablePasskeyAutofillBuildNumber: Int?,
    )
}
