package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClientFlagsProto {
    /** The set of dynamic configs for iOS */
    data class IosFlags private constructor(
        /**
         * Kill switch for VideoPlaybackService
         */
        @get:JsonProperty("A")
        val enableVideoPlaybackServiceBuildNumber: Int?,
        @get:JsonProperty("B")
        val videoPlaybackTimeoutMs: Int?,
        /**
         * Enable video speed ramping
         */
        @get:JsonProperty("C")
        val enableVideoSpeedRampingBuildNumber: Int?,
        /**
         * Kill switch for alpha mask animations in timed effects
         */
        @get:JsonProperty("D")
        val enableAlphaMaskAnimationInTimedEffectBuildNumber: Int?,
        /**
         * Enable LUT Adjustments V2
         */
        @get:JsonProperty("E")
        val enableLookupTableAdjustmentsV2BuildNumber: Int?,
        /**
         * Kill switch for disabling editor done bar
         */
        @get:JsonProperty("F")
        val disableDoneBarInEditorBuildNumber: Int?,
        /**
         * Enable new dynamic web locale
         */
        @get:JsonProperty("G")
        val enableDynamicWebLocaleBuildNumber: Int?,
        /**
         * Enable Getui Analytics
         */
        @get:JsonProperty("H")
        val enableGetuiAnalyticsBuildNumberId: Int?,
        /**
         * Enable Cellular Service
         */
        @get:JsonProperty("K")
        val enableCellularServiceBuildNumber: Int?,
        /**
         * Show the permission denied dialog.
         */
        @get:JsonProperty("L")
        val permissionDeniedDialogBuildNumber: Int?,
        /**
         * Enable Open In Default App
         */
        @get:JsonProperty("P")
        val enableOpenInDefaultAppBuildNumber: Int?,
        /**
         * Enable Launch Share Sheet
         */
        @get:JsonProperty("Q")
        val enableLaunchShareSheetBuildNumber: Int?,
        /**
         * Hide the Camera Roll permission denied dialog post publish.
         */
        @get:JsonProperty("R")
        val hideCameraRollPermissionDeniedDialogPostPublishBuildNumber: Int?,
        /**
         * Enable video rendering with the video sampling engine
         */
        @get:JsonProperty("S")
        val enableVideoSamplingEngineVideoRenderingBuildNumber: Int?,
        /**
         * Enable UOP Buffering
         */
        @get:JsonProperty("T")
        val enableUopBufferingBuildNumber: Int?,
        /**
         * Enables the DeepLinks x switch team route
         */
        @get:JsonProperty("U")
        val enableDeeplinkxSwitchTeamBuildNumber: Int?,
        /**
         * Enables the DeepLinks x accept team invite route
         */
        @get:JsonProperty("V")
        val enableDeeplinkxAcceptTeamInviteBuildNumber: Int?,
        /**
         * Enable New WebView Loading Spinner
         */
        @get:JsonProperty("W")
        val enableNewWebViewLoadingSpinnerBuildNumber: Int?,
        /**
         * Hides the fake editor loading skeleton
         */
        @get:JsonProperty("X")
        val hideFakeEditorLoadingSkeletonBuildNumber: Int?,
        /**
         * Enable LinkedIn publishing
         */
        @get:JsonProperty("Y")
        val enableLinkedinPublishBuildNumber: Int?,
        /**
         * Enable instant back
         */
        @get:JsonProperty("Z")
        val enableInstantBackBuildNumber: Int?,
        /**
         * Enable accessibility service
         */
        @get:JsonProperty("a")
        val enableAccessibilityServiceBuildNumber: Int?,
        /**
         * Enables the editor cross-fade navigation mode
         */
        @get:JsonProperty("b")
        val enableEditorCrossFadeNavigationBuildNumber: Int?,
        /**
         * Enables the calm loading state for home
         */
        @get:JsonProperty("c")
        val enableCalmLoadingStateForHomeBuildNumber: Int?,
        /**
         * Enables the calm loading state for the editor
         */
        @get:JsonProperty("d")
        val enableCalmLoadingStateForEditorBuildNumber: Int?,
        /**
         * Enables local intercept image analytics
         */
        @get:JsonProperty("e")
        val enableLocalInterceptImageAnalyticsBuildNumber: Int?,
        /**
         * Enables editor WebView scrolling
         */
        @get:JsonProperty("f")
        val enableEditorWebviewScrollingBuildNumber: Int?,
        /**
         * Enables the video playback service for local videos
         */
        @get:JsonProperty("g")
        val enableLocalVideoPlaybackServiceBuildNumber: Int?,
        /**
         * Enables 'pageshow' and 'pagehide' events
         */
        @get:JsonProperty("h")
        val enablePageshowAndPagehideEventsBuildNumber: Int?,
        /**
         * Handle login transfer deeplinkx routes
         */
        @get:JsonProperty("i")
        val enableLoginTransferDeeplinkBuildNumber: Int?,
        /**
         * Enable the local video playback debug badge
         */
        @get:JsonProperty("j")
        val enableLocalVideoPlaybackDebugBadge: Boolean?,
        /**
         * Enable Hardware Information Service
         */
        @get:JsonProperty("k")
        val enableHardwareInformationServiceBuildNumber: Int?,
        /**
         * Enables notifying of offline edits
         */
        @get:JsonProperty("l")
        val enableNotifyOfflineEditsBuildNumber: Int?,
        /**
         * Enables lazy layer rendering video export
         */
        @get:JsonProperty("m")
        val enableLazyLayerRenderingVideoExportBuildNumber: Int?,
        /**
         * Enables video export for Timeline 2.0
         */
        @get:JsonProperty("n")
        val enableVideoExportForTimeline2BuildNumber: Int?,
        /**
         * Disable Home WebView caching.
         */
        @get:JsonProperty("o")
        val disableHomeWebviewCachingBuildNumber: Int?,
        /**
         * Enable in app webview inspections
         */
        @get:JsonProperty("p")
        val enableWebViewInspection: Boolean?,
        /**
         * Toggles the offline splash
         */
        @get:JsonProperty("q")
        val enableOfflineSplashBuildNumber: Int?,
        /**
         * Enables the remote asset download V2 capability
         */
        @get:JsonProperty("r")
        val enableObsaLinDownloadV2CapabilityBuildNumber: Int?,
        /**
         * Enables transcoding of device videos for magic videos playback
         */
        @get:JsonProperty("s")
        val enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber: Int?,
        /**
         * Enables transcoding of device videos for magic videos export
         */
        @get:JsonProperty("t")
        val enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber: Int?,
        /**
         * Enables usage of transcoded device videos in the exports
         */
        @get:JsonProperty("u")
        val enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber: Int?,
        /**
         * iPhone models excluded from the video playback service.
         */
        @get:JsonProperty("v")
        val enableVideoPlaybackExcludedIphoneModels: String?,
        /**
         * iPad models excluded from the video playback service.
         */
        @get:JsonProperty("w")
        val enableVideoPlaybackExcludedIpadModels: String?,
        /**
         * Hides the spinner for home and editor.
         */
        @get:JsonProperty("x")
        val hideSpinnerForHomeAndEditorBuildNumber: Int?,
        /**
         * Hides the spinner for other pages.
         */
        @get:JsonProperty("y")
        val hideSpinnerForOtherPagesBuildNumber: Int?,
        /**
         * Kill switch for disabling home done bar
         */
        @get:JsonProperty("z")
        val disableDoneBarInHomeBuildNumber: Int?,
        /**
         * Enable preloading the editor shell
         */
        @get:JsonProperty("0")
        val enablePreloadEditorShellBuildNumber: Int?,
        /**
         * Enable persisting telemetry to disk
         */
        @get:JsonProperty("1")
        val enableTelemetryDiskPersistenceBuildNumber: Int?,
        /**
         * Enables the NVE video export path
         */
        @get:JsonProperty("2")
        val enableNveExportBuildNumber: Int?,
        /**
         * Enables starting real time color picking
         */
        @get:JsonProperty("3")
        val enableStartRealTimeColorPickingBuildNumber: Int?,
        /**
         * Enables overlay playback for the editor timeline preview
         */
        @get:JsonProperty("4")
        val enableOverlayPlaybackInTimelinePreviewBuildNumber: Int?,
        /**
         * Enables overlay playback for the animator preview
         */
        @get:JsonProperty("5")
        val enableOverlayPlaybackInAnimatorPreviewBuildNumber: Int?,
        /**
         * Enables NVE playback
         */
        @get:JsonProperty("6")
        val enableNvePlaybackBuildNumber: Int?,
        /**
         * Enables new mobile download flow
         */
        @get:JsonProperty("7")
        val enableNewMobileDownloadFlowBuildNumber: Int?,
        /**
         * Enables editor-skeleton-loaded event
         */
        @get:JsonProperty("8")
        val enableEditorSkeletonLoadedEventBuildNumber: Int?,
        /**
         * Enables sharing URLs to Kakao Talk
         */
        @get:JsonProperty("9")
        val enableShareUrlKakaoBuildNumber: Int?,
        /**
         * Enables the keyboard focus service
         */
        @get:JsonProperty("-")
        val enableKeyboardFocusServiceBuildNumber: Int?,
        /**
         * Enables async loading tracks
         */
        @get:JsonProperty("_")
        val enableAsyncLoadTracksBuildNumber: Int?,
        /**
         * Enables https local media browser thumbnail URLs
         */
        @get:JsonProperty("BA")
        val enableLocalMediaBrowserHttpsThumbnailsBuildNumber: Int?,
        /**
         * Enables the cast onboarding.
         */
        @get:JsonProperty("BB")
        val enableCastOnboardingBuildNumber: Int?,
        /**
         * Enables React Native
         */
        @get:JsonProperty("BC")
        val enableReactNativeBuildNumber: Int?,
        /**
         * Enables SSO app links
         */
        @get:JsonProperty("BD")
        val enableSsoAppLinkBuildNumber: Int?,
        /**
         * Respect the system text size for logged out users
         */
        @get:JsonProperty("BE")
        val enableRespectSystemTextSizeForLoggedOutUsersBuildNumber: Int?,
        /**
         * Enables the React Native home screen
         */
        @get:JsonProperty("BF")
        val enableReactNativeHomeScreenBuildNumber: Int?,
        /**
         * Enables the React Native editor screen
         */
        @get:JsonProperty("BG")
        val enableReactNativeEditorScreenBuildNumber: Int?
    ) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                enableVideoPlaybackServiceBuildNumber: Int?,
                @JsonProperty("B")
                videoPlaybackTimeoutMs: Int?,
                @JsonProperty("C")
                enableVideoSpeedRampingBuildNumber: Int?,
                @JsonProperty("D")
                enableAlphaMaskAnimationInTimedEffectBuildNumber: Int?,
                @JsonProperty("E")
                enableLookupTableAdjustmentsV2BuildNumber: Int?,
                @JsonProperty("F")
                disableDoneBarInEditorBuildNumber: Int?,
                @JsonProperty("G")
                enableDynamicWebLocaleBuildNumber: Int?,
                @JsonProperty("H")
                enableGetuiAnalyticsBuildNumberId: Int?,
                @JsonProperty("K")
                enableCellularServiceBuildNumber: Int?,
                @JsonProperty("L")
                permissionDeniedDialogBuildNumber: Int?,
                @JsonProperty("P")
                enableOpenInDefaultAppBuildNumber: Int?,
                @JsonProperty("Q")
                enableLaunchShareSheetBuildNumber: Int?,
                @JsonProperty("R")
                hideCameraRollPermissionDeniedDialogPostPublishBuildNumber: Int?,
                @JsonProperty("S")
                enableVideoSamplingEngineVideoRenderingBuildNumber: Int?,
                @JsonProperty("T")
                enableUopBufferingBuildNumber: Int?,
                @JsonProperty("U")
                enableDeeplinkxSwitchTeamBuildNumber: Int?,
                @JsonProperty("V")
                enableDeeplinkxAcceptTeamInviteBuildNumber: Int?,
                @JsonProperty("W")
                enableNewWebViewLoadingSpinnerBuildNumber: Int?,
                @JsonProperty("X")
                hideFakeEditorLoadingSkeletonBuildNumber: Int?,
                @JsonProperty("Y")
                enableLinkedinPublishBuildNumber: Int?,
                @JsonProperty("Z")
                enableInstantBackBuildNumber: Int?,
                @JsonProperty("a")
                enableAccessibilityServiceBuildNumber: Int?,
                @JsonProperty("b")
                enableEditorCrossFadeNavigationBuildNumber: Int?,
                @JsonProperty("c")
                enableCalmLoadingStateForHomeBuildNumber: Int?,
                @JsonProperty("d")
                enableCalmLoadingStateForEditorBuildNumber: Int?,
                @JsonProperty("e")
                enableLocalInterceptImageAnalyticsBuildNumber: Int?,
                @JsonProperty("f")
                enableEditorWebviewScrollingBuildNumber: Int?,
                @JsonProperty("g")
                enableLocalVideoPlaybackServiceBuildNumber: Int?,
                @JsonProperty("h")
                enablePageshowAndPagehideEventsBuildNumber: Int?,
                @JsonProperty("i")
                enableLoginTransferDeeplinkBuildNumber: Int?,
                @JsonProperty("j")
                enableLocalVideoPlaybackDebugBadge: Boolean?,
                @JsonProperty("k")
                enableHardwareInformationServiceBuildNumber: Int?,
                @JsonProperty("l")
                enableNotifyOfflineEditsBuildNumber: Int?,
                @JsonProperty("m")
                enableLazyLayerRenderingVideoExportBuildNumber: Int?,
                @JsonProperty("n")
                enableVideoExportForTimeline2BuildNumber: Int?,
                @JsonProperty("o")
                disableHomeWebviewCachingBuildNumber: Int?,
                @JsonProperty("p")
                enableWebViewInspection: Boolean?,
                @JsonProperty("q")
                enableOfflineSplashBuildNumber: Int?,
                @JsonProperty("r")
                enableObsaLinDownloadV2CapabilityBuildNumber: Int?,
                @JsonProperty("s")
                enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber: Int?,
                @JsonProperty("t")
                enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber: Int?,
                @JsonProperty("u")
                enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber: Int?,
                @JsonProperty("v")
                enableVideoPlaybackExcludedIphoneModels: String?,
                @JsonProperty("w")
                enableVideoPlaybackExcludedIpadModels: String?,
                @JsonProperty("x")
                hideSpinnerForHomeAndEditorBuildNumber: Int?,
                @JsonProperty("y")
                hideSpinnerForOtherPagesBuildNumber: Int?,
                @JsonProperty("z")
                disableDoneBarInHomeBuildNumber: Int?,
                @JsonProperty("0")
                enablePreloadEditorShellBuildNumber: Int?,
                @JsonProperty("1")
                enableTelemetryDiskPersistenceBuildNumber: Int?,
                @JsonProperty("2")
                enableNveExportBuildNumber: Int?,
                @JsonProperty("3")
                enableStartRealTimeColorPickingBuildNumber: Int?,
                @JsonProperty("4")
                enableOverlayPlaybackInTimelinePreviewBuildNumber: Int?,
                @JsonProperty("5")
                enableOverlayPlaybackInAnimatorPreviewBuildNumber: Int?,
                @JsonProperty("6")
                enableNvePlaybackBuildNumber: Int?,
                @JsonProperty("7")
                enableNewMobileDownloadFlowBuildNumber: Int?,
                @JsonProperty("8")
                enableEditorSkeletonLoadedEventBuildNumber: Int?,
                @JsonProperty("9")
                enableShareUrlKakaoBuildNumber: Int?,
                @JsonProperty("-")
                enableKeyboardFocusServiceBuildNumber: Int?,
                @JsonProperty("_")
                enableAsyncLoadTracksBuildNumber: Int?,
                @JsonProperty("BA")
                enableLocalMediaBrowserHttpsThumbnailsBuildNumber: Int?,
                @JsonProperty("BB")
                enableCastOnboardingBuildNumber: Int?,
                @JsonProperty("BC")
                enableReactNativeBuildNumber: Int?,
                @JsonProperty("BD")
                enableSsoAppLinkBuildNumber: Int?,
                @JsonProperty("BE")
                enableRespectSystemTextSizeForLoggedOutUsersBuildNumber: Int?,
                @JsonProperty("BF")
                enableReactNativeHomeScreenBuildNumber: Int?,
                @JsonProperty("BG")
                enableReactNativeEditorScreenBuildNumber: Int?
            ) = IosFlags(
                enableVideoPlaybackServiceBuildNumber = enableVideoPlaybackServiceBuildNumber,
                videoPlaybackTimeoutMs = videoPlaybackTimeoutMs,
                enableVideoSpeedRampingBuildNumber = enableVideoSpeedRampingBuildNumber,
                enableAlphaMaskAnimationInTimedEffectBuildNumber = enableAlphaMaskAnimationInTimedEffectBuildNumber,
                enableLookupTableAdjustmentsV2BuildNumber = enableLookupTableAdjustmentsV2BuildNumber,
                disableDoneBarInEditorBuildNumber = disableDoneBarInEditorBuildNumber,
                enableDynamicWebLocaleBuildNumber = enableDynamicWebLocaleBuildNumber,
                enableGetuiAnalyticsBuildNumberId = enableGetuiAnalyticsBuildNumberId,
                enableCellularServiceBuildNumber = enableCellularServiceBuildNumber,
                permissionDeniedDialogBuildNumber = permissionDeniedDialogBuildNumber,
                enableOpenInDefaultAppBuildNumber = enableOpenInDefaultAppBuildNumber,
                enableLaunchShareSheetBuildNumber = enableLaunchShareSheetBuildNumber,
                hideCameraRollPermissionDeniedDialogPostPublishBuildNumber =
                    hideCameraRollPermissionDeniedDialogPostPublishBuildNumber,
                enableVideoSamplingEngineVideoRenderingBuildNumber = enableVideoSamplingEngineVideoRenderingBuildNumber,
                enableUopBufferingBuildNumber = enableUopBufferingBuildNumber,
                enableDeeplinkxSwitchTeamBuildNumber = enableDeeplinkxSwitchTeamBuildNumber,
                enableDeeplinkxAcceptTeamInviteBuildNumber = enableDeeplinkxAcceptTeamInviteBuildNumber,
                enableNewWebViewLoadingSpinnerBuildNumber = enableNewWebViewLoadingSpinnerBuildNumber,
                hideFakeEditorLoadingSkeletonBuildNumber = hideFakeEditorLoadingSkeletonBuildNumber,
                enableLinkedinPublishBuildNumber = enableLinkedinPublishBuildNumber,
                enableInstantBackBuildNumber = enableInstantBackBuildNumber,
                enableAccessibilityServiceBuildNumber = enableAccessibilityServiceBuildNumber,
                enableEditorCrossFadeNavigationBuildNumber = enableEditorCrossFadeNavigationBuildNumber,
                enableCalmLoadingStateForHomeBuildNumber = enableCalmLoadingStateForHomeBuildNumber,
                enableCalmLoadingStateForEditorBuildNumber = enableCalmLoadingStateForEditorBuildNumber,
                enableLocalInterceptImageAnalyticsBuildNumber = enableLocalInterceptImageAnalyticsBuildNumber,
                enableEditorWebviewScrollingBuildNumber = enableEditorWebviewScrollingBuildNumber,
                enableLocalVideoPlaybackServiceBuildNumber = enableLocalVideoPlaybackServiceBuildNumber,
                enablePageshowAndPagehideEventsBuildNumber = enablePageshowAndPagehideEventsBuildNumber,
                enableLoginTransferDeeplinkBuildNumber = enableLoginTransferDeeplinkBuildNumber,
                enableLocalVideoPlaybackDebugBadge = enableLocalVideoPlaybackDebugBadge,
                enableHardwareInformationServiceBuildNumber = enableHardwareInformationServiceBuildNumber,
                enableNotifyOfflineEditsBuildNumber = enableNotifyOfflineEditsBuildNumber,
                enableLazyLayerRenderingVideoExportBuildNumber = enableLazyLayerRenderingVideoExportBuildNumber,
                enableVideoExportForTimeline2BuildNumber = enableVideoExportForTimeline2BuildNumber,
                disableHomeWebviewCachingBuildNumber = disableHomeWebviewCachingBuildNumber,
                enableWebViewInspection = enableWebViewInspection,
                enableOfflineSplashBuildNumber = enableOfflineSplashBuildNumber,
                enableObsaLinDownloadV2CapabilityBuildNumber = enableObsaLinDownloadV2CapabilityBuildNumber,
                enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber =
                    enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber,
                enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber =
                    enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber,
                enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber =
                    enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber,
                enableVideoPlaybackExcludedIphoneModels = enableVideoPlaybackExcludedIphoneModels,
                enableVideoPlaybackExcludedIpadModels = enableVideoPlaybackExcludedIpadModels,
                hideSpinnerForHomeAndEditorBuildNumber = hideSpinnerForHomeAndEditorBuildNumber,
                hideSpinnerForOtherPagesBuildNumber = hideSpinnerForOtherPagesBuildNumber,
                disableDoneBarInHomeBuildNumber = disableDoneBarInHomeBuildNumber,
                enablePreloadEditorShellBuildNumber = enablePreloadEditorShellBuildNumber,
                enableTelemetryDiskPersistenceBuildNumber = enableTelemetryDiskPersistenceBuildNumber,
                enableNveExportBuildNumber = enableNveExportBuildNumber,
                enableStartRealTimeColorPickingBuildNumber = enableStartRealTimeColorPickingBuildNumber,
                enableOverlayPlaybackInTimelinePreviewBuildNumber = enableOverlayPlaybackInTimelinePreviewBuildNumber,
                enableOverlayPlaybackInAnimatorPreviewBuildNumber = enableOverlayPlaybackInAnimatorPreviewBuildNumber,
                enableNvePlaybackBuildNumber = enableNvePlaybackBuildNumber,
                enableNewMobileDownloadFlowBuildNumber = enableNewMobileDownloadFlowBuildNumber,
                enableEditorSkeletonLoadedEventBuildNumber = enableEditorSkeletonLoadedEventBuildNumber,
                enableShareUrlKakaoBuildNumber = enableShareUrlKakaoBuildNumber,
                enableKeyboardFocusServiceBuildNumber = enableKeyboardFocusServiceBuildNumber,
                enableAsyncLoadTracksBuildNumber = enableAsyncLoadTracksBuildNumber,
                enableLocalMediaBrowserHttpsThumbnailsBuildNumber = enableLocalMediaBrowserHttpsThumbnailsBuildNumber,
                enableCastOnboardingBuildNumber = enableCastOnboardingBuildNumber,
                enableReactNativeBuildNumber = enableReactNativeBuildNumber,
                enableSsoAppLinkBuildNumber = enableSsoAppLinkBuildNumber,
                enableRespectSystemTextSizeForLoggedOutUsersBuildNumber = enableRespectSystemTextSizeForLoggedOutUsersBuildNumber,
                enableReactNativeHomeScreenBuildNumber = enableReactNativeHomeScreenBuildNumber,
                enableReactNativeEditorScreenBuildNumber = enableReactNativeEditorScreenBuildNumber
            )

            @Suppress("LongParameterList")
            operator fun invoke(
                enableVideoPlaybackServiceBuildNumber: Int? = null,
                videoPlaybackTimeoutMs: Int? = null,
                enableVideoSpeedRampingBuildNumber: Int? = null,
                enableAlphaMaskAnimationInTimedEffectBuildNumber: Int? = null,
                enableLookupTableAdjustmentsV2BuildNumber: Int? = null,
                disableDoneBarInEditorBuildNumber: Int? = null,
                enableDynamicWebLocaleBuildNumber: Int? = null,
                enableGetuiAnalyticsBuildNumberId: Int? = null,
                enableCellularServiceBuildNumber: Int? = null,
                permissionDeniedDialogBuildNumber: Int? = null,
                enableOpenInDefaultAppBuildNumber: Int? = null,
                enableLaunchShareSheetBuildNumber: Int? = null,
                hideCameraRollPermissionDeniedDialogPostPublishBuildNumber: Int? = null,
                enableVideoSamplingEngineVideoRenderingBuildNumber: Int? = null,
                enableUopBufferingBuildNumber: Int? = null,
                enableDeeplinkxSwitchTeamBuildNumber: Int? = null,
                enableDeeplinkxAcceptTeamInviteBuildNumber: Int? = null,
                enableNewWebViewLoadingSpinnerBuildNumber: Int? = null,
                hideFakeEditorLoadingSkeletonBuildNumber: Int? = null,
                enableLinkedinPublishBuildNumber: Int? = null,
                enableInstantBackBuildNumber: Int? = null,
                enableAccessibilityServiceBuildNumber: Int? = null,
                enableEditorCrossFadeNavigationBuildNumber: Int? = null,
                enableCalmLoadingStateForHomeBuildNumber: Int? = null,
                enableCalmLoadingStateForEditorBuildNumber: Int? = null,
                enableLocalInterceptImageAnalyticsBuildNumber: Int? = null,
                enableEditorWebviewScrollingBuildNumber: Int? = null,
                enableLocalVideoPlaybackServiceBuildNumber: Int? = null,
                enablePageshowAndPagehideEventsBuildNumber: Int? = null,
                enableLoginTransferDeeplinkBuildNumber: Int? = null,
                enableLocalVideoPlaybackDebugBadge: Boolean? = null,
                enableHardwareInformationServiceBuildNumber: Int? = null,
                enableNotifyOfflineEditsBuildNumber: Int? = null,
                enableLazyLayerRenderingVideoExportBuildNumber: Int? = null,
                enableVideoExportForTimeline2BuildNumber: Int? = null,
                disableHomeWebviewCachingBuildNumber: Int? = null,
                enableWebViewInspection: Boolean? = null,
                enableOfflineSplashBuildNumber: Int? = null,
                enableObsaLinDownloadV2CapabilityBuildNumber: Int? = null,
                enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber: Int? = null,
                enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber: Int? = null,
                enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber: Int? = null,
                enableVideoPlaybackExcludedIphoneModels: String? = null,
                enableVideoPlaybackExcludedIpadModels: String? = null,
                hideSpinnerForHomeAndEditorBuildNumber: Int? = null,
                hideSpinnerForOtherPagesBuildNumber: Int? = null,
                disableDoneBarInHomeBuildNumber: Int? = null,
                enablePreloadEditorShellBuildNumber: Int? = null,
                enableTelemetryDiskPersistenceBuildNumber: Int? = null,
                enableNveExportBuildNumber: Int? = null,
                enableStartRealTimeColorPickingBuildNumber: Int? = null,
                enableOverlayPlaybackInTimelinePreviewBuildNumber: Int? = null,
                enableOverlayPlaybackInAnimatorPreviewBuildNumber: Int? = null,
                enableNvePlaybackBuildNumber: Int? = null,
                enableNewMobileDownloadFlowBuildNumber: Int? = null,
                enableEditorSkeletonLoadedEventBuildNumber: Int? = null,
                enableShareUrlKakaoBuildNumber: Int? = null,
                enableKeyboardFocusServiceBuildNumber: Int? = null,
                enableAsyncLoadTracksBuildNumber: Int? = null,
                enableLocalMediaBrowserHttpsThumbnailsBuildNumber: Int? = null,
                enableCastOnboardingBuildNumber: Int? = null,
                enableReactNativeBuildNumber: Int? = null,
                enableSsoAppLinkBuildNumber: Int? = null,
                enableRespectSystemTextSizeForLoggedOutUsersBuildNumber: Int? = null,
                enableReactNativeHomeScreenBuildNumber: Int? = null,
                enableReactNativeEditorScreenBuildNumber: Int? = null
            ): IosFlags = IosFlags(
                enableVideoPlaybackServiceBuildNumber = enableVideoPlaybackServiceBuildNumber,
                videoPlaybackTimeoutMs = videoPlaybackTimeoutMs,
                enableVideoSpeedRampingBuildNumber = enableVideoSpeedRampingBuildNumber,
                enableAlphaMaskAnimationInTimedEffectBuildNumber = enableAlphaMaskAnimationInTimedEffectBuildNumber,
                enableLookupTableAdjustmentsV2BuildNumber = enableLookupTableAdjustmentsV2BuildNumber,
                disableDoneBarInEditorBuildNumber = disableDoneBarInEditorBuildNumber,
                enableDynamicWebLocaleBuildNumber = enableDynamicWebLocaleBuildNumber,
                enableGetuiAnalyticsBuildNumberId = enableGetuiAnalyticsBuildNumberId,
                enableCellularServiceBuildNumber = enableCellularServiceBuildNumber,
                permissionDeniedDialogBuildNumber = permissionDeniedDialogBuildNumber,
                enableOpenInDefaultAppBuildNumber = enableOpenInDefaultAppBuildNumber,
                enableLaunchShareSheetBuildNumber = enableLaunchShareSheetBuildNumber,
                hideCameraRollPermissionDeniedDialogPostPublishBuildNumber =
                    hideCameraRollPermissionDeniedDialogPostPublishBuildNumber,
                enableVideoSamplingEngineVideoRenderingBuildNumber = enableVideoSamplingEngineVideoRenderingBuildNumber,
                enableUopBufferingBuildNumber = enableUopBufferingBuildNumber,
                enableDeeplinkxSwitchTeamBuildNumber = enableDeeplinkxSwitchTeamBuildNumber,
                enableDeeplinkxAcceptTeamInviteBuildNumber = enableDeeplinkxAcceptTeamInviteBuildNumber,
                enableNewWebViewLoadingSpinnerBuildNumber = enableNewWebViewLoadingSpinnerBuildNumber,
                hideFakeEditorLoadingSkeletonBuildNumber = hideFakeEditorLoadingSkeletonBuildNumber,
                enableLinkedinPublishBuildNumber = enableLinkedinPublishBuildNumber,
                enableInstantBackBuildNumber = enableInstantBackBuildNumber,
                enableAccessibilityServiceBuildNumber = enableAccessibilityServiceBuildNumber,
                enableEditorCrossFadeNavigationBuildNumber = enableEditorCrossFadeNavigationBuildNumber,
                enableCalmLoadingStateForHomeBuildNumber = enableCalmLoadingStateForHomeBuildNumber,
                enableCalmLoadingStateForEditorBuildNumber = enableCalmLoadingStateForEditorBuildNumber,
                enableLocalInterceptImageAnalyticsBuildNumber = enableLocalInterceptImageAnalyticsBuildNumber,
                enableEditorWebviewScrollingBuildNumber = enableEditorWebviewScrollingBuildNumber,
                enableLocalVideoPlaybackServiceBuildNumber = enableLocalVideoPlaybackServiceBuildNumber,
                enablePageshowAndPagehideEventsBuildNumber = enablePageshowAndPagehideEventsBuildNumber,
                enableLoginTransferDeeplinkBuildNumber = enableLoginTransferDeeplinkBuildNumber,
                enableLocalVideoPlaybackDebugBadge = enableLocalVideoPlaybackDebugBadge,
                enableHardwareInformationServiceBuildNumber = enableHardwareInformationServiceBuildNumber,
                enableNotifyOfflineEditsBuildNumber = enableNotifyOfflineEditsBuildNumber,
                enableLazyLayerRenderingVideoExportBuildNumber = enableLazyLayerRenderingVideoExportBuildNumber,
                enableVideoExportForTimeline2BuildNumber = enableVideoExportForTimeline2BuildNumber,
                disableHomeWebviewCachingBuildNumber = disableHomeWebviewCachingBuildNumber,
                enableWebViewInspection = enableWebViewInspection,
                enableOfflineSplashBuildNumber = enableOfflineSplashBuildNumber,
                enableObsaLinDownloadV2CapabilityBuildNumber = enableObsaLinDownloadV2CapabilityBuildNumber,
                enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber =
                    enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber,
                enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber =
                    enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber,
                enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber =
                    enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber,
                enableVideoPlaybackExcludedIphoneModels = enableVideoPlaybackExcludedIphoneModels,
                enableVideoPlaybackExcludedIpadModels = enableVideoPlaybackExcludedIpadModels,
                hideSpinnerForHomeAndEditorBuildNumber = hideSpinnerForHomeAndEditorBuildNumber,
                hideSpinnerForOtherPagesBuildNumber = hideSpinnerForOtherPagesBuildNumber,
                disableDoneBarInHomeBuildNumber = disableDoneBarInHomeBuildNumber,
                enablePreloadEditorShellBuildNumber = enablePreloadEditorShellBuildNumber,
                enableTelemetryDiskPersistenceBuildNumber = enableTelemetryDiskPersistenceBuildNumber,
                enableNveExportBuildNumber = enableNveExportBuildNumber,
                enableStartRealTimeColorPickingBuildNumber = enableStartRealTimeColorPickingBuildNumber,
                enableOverlayPlaybackInTimelinePreviewBuildNumber = enableOverlayPlaybackInTimelinePreviewBuildNumber,
                enableOverlayPlaybackInAnimatorPreviewBuildNumber = enableOverlayPlaybackInAnimatorPreviewBuildNumber,
                enableNvePlaybackBuildNumber = enableNvePlaybackBuildNumber,
                enableNewMobileDownloadFlowBuildNumber = enableNewMobileDownloadFlowBuildNumber,
                enableEditorSkeletonLoadedEventBuildNumber = enableEditorSkeletonLoadedEventBuildNumber,
                enableShareUrlKakaoBuildNumber = enableShareUrlKakaoBuildNumber,
                enableKeyboardFocusServiceBuildNumber = enableKeyboardFocusServiceBuildNumber,
                enableAsyncLoadTracksBuildNumber = enableAsyncLoadTracksBuildNumber,
                enableLocalMediaBrowserHttpsThumbnailsBuildNumber = enableLocalMediaBrowserHttpsThumbnailsBuildNumber,
                enableCastOnboardingBuildNumber = enableCastOnboardingBuildNumber,
                enableReactNativeBuildNumber = enableReactNativeBuildNumber,
                enableSsoAppLinkBuildNumber = enableSsoAppLinkBuildNumber,
                enableRespectSystemTextSizeForLoggedOutUsersBuildNumber =
                    enableRespectSystemTextSizeForLoggedOutUsersBuildNumber,
                enableReactNativeHomeScreenBuildNumber = enableReactNativeHomeScreenBuildNumber,
                enableReactNativeEditorScreenBuildNumber = enableReactNativeEditorScreenBuildNumber
            )
        }

        @Suppress("LongParameterList")
        fun copySafe(
            enableVideoPlaybackServiceBuildNumber: Int? = this.enableVideoPlaybackServiceBuildNumber,
            videoPlaybackTimeoutMs: Int? = this.videoPlaybackTimeoutMs,
            enableVideoSpeedRampingBuildNumber: Int? = this.enableVideoSpeedRampingBuildNumber,
            enableAlphaMaskAnimationInTimedEffectBuildNumber: Int? = this.enableAlphaMaskAnimationInTimedEffectBuildNumber,
            enableLookupTableAdjustmentsV2BuildNumber: Int? = this.enableLookupTableAdjustmentsV2BuildNumber,
            disableDoneBarInEditorBuildNumber: Int? = this.disableDoneBarInEditorBuildNumber,
            enableDynamicWebLocaleBuildNumber: Int? = this.enableDynamicWebLocaleBuildNumber,
            enableGetuiAnalyticsBuildNumberId: Int? = this.enableGetuiAnalyticsBuildNumberId,
            enableCellularServiceBuildNumber: Int? = this.enableCellularServiceBuildNumber,
            permissionDeniedDialogBuildNumber: Int? = this.permissionDeniedDialogBuildNumber,
            enableOpenInDefaultAppBuildNumber: Int? = this.enableOpenInDefaultAppBuildNumber,
            enableLaunchShareSheetBuildNumber: Int? = this.enableLaunchShareSheetBuildNumber,
            hideCameraRollPermissionDeniedDialogPostPublishBuildNumber: Int? =
                this.hideCameraRollPermissionDeniedDialogPostPublishBuildNumber,
            enableVideoSamplingEngineVideoRenderingBuildNumber: Int? =
                this.enableVideoSamplingEngineVideoRenderingBuildNumber,
            enableUopBufferingBuildNumber: Int? = this.enableUopBufferingBuildNumber,
            enableDeeplinkxSwitchTeamBuildNumber: Int? = this.enableDeeplinkxSwitchTeamBuildNumber,
            enableDeeplinkxAcceptTeamInviteBuildNumber: Int? = this.enableDeeplinkxAcceptTeamInviteBuildNumber,
            enableNewWebViewLoadingSpinnerBuildNumber: Int? = this.enableNewWebViewLoadingSpinnerBuildNumber,
            hideFakeEditorLoadingSkeletonBuildNumber: Int? = this.hideFakeEditorLoadingSkeletonBuildNumber,
            enableLinkedinPublishBuildNumber: Int? = this.enableLinkedinPublishBuildNumber,
            enableInstantBackBuildNumber: Int? = this.enableInstantBackBuildNumber,
            enableAccessibilityServiceBuildNumber: Int? = this.enableAccessibilityServiceBuildNumber,
            enableEditorCrossFadeNavigationBuildNumber: Int? = this.enableEditorCrossFadeNavigationBuildNumber,
            enableCalmLoadingStateForHomeBuildNumber: Int? = this.enableCalmLoadingStateForHomeBuildNumber,
            enableCalmLoadingStateForEditorBuildNumber: Int? = this.enableCalmLoadingStateForEditorBuildNumber,
            enableLocalInterceptImageAnalyticsBuildNumber: Int? = this.enableLocalInterceptImageAnalyticsBuildNumber,
            enableEditorWebviewScrollingBuildNumber: Int? = this.enableEditorWebviewScrollingBuildNumber,
            enableLocalVideoPlaybackServiceBuildNumber: Int? = this.enableLocalVideoPlaybackServiceBuildNumber,
            enablePageshowAndPagehideEventsBuildNumber: Int? = this.enablePageshowAndPagehideEventsBuildNumber,
            enableLoginTransferDeeplinkBuildNumber: Int? = this.enableLoginTransferDeeplinkBuildNumber,
            enableLocalVideoPlaybackDebugBadge: Boolean? = this.enableLocalVideoPlaybackDebugBadge,
            enableHardwareInformationServiceBuildNumber: Int? = this.enableHardwareInformationServiceBuildNumber,
            enableNotifyOfflineEditsBuildNumber: Int? = this.enableNotifyOfflineEditsBuildNumber,
            enableLazyLayerRenderingVideoExportBuildNumber: Int? = this.enableLazyLayerRenderingVideoExportBuildNumber,
            enableVideoExportForTimeline2BuildNumber: Int? = this.enableVideoExportForTimeline2BuildNumber,
            disableHomeWebviewCachingBuildNumber: Int? = this.disableHomeWebviewCachingBuildNumber,
            enableWebViewInspection: Boolean? = this.enableWebViewInspection,
            enableOfflineSplashBuildNumber: Int? = this.enableOfflineSplashBuildNumber,
            enableObsaLinDownloadV2CapabilityBuildNumber: Int? = this.enableObsaLinDownloadV2CapabilityBuildNumber,
            enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber: Int? =
                this.enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber,
            enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber: Int? =
                this.enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber,
            enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber: Int? =
                this.enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber,
            enableVideoPlaybackExcludedIphoneModels: String? = this.enableVideoPlaybackExcludedIphoneModels,
            enableVideoPlaybackExcludedIpadModels: String? = this.enableVideoPlaybackExcludedIpadModels,
            hideSpinnerForHomeAndEditorBuildNumber: Int? = this.hideSpinnerForHomeAndEditorBuildNumber,
            hideSpinnerForOtherPagesBuildNumber: Int? = this.hideSpinnerForOtherPagesBuildNumber,
            disableDoneBarInHomeBuildNumber: Int? = this.disableDoneBarInHomeBuildNumber,
            enablePreloadEditorShellBuildNumber: Int? = this.enablePreloadEditorShellBuildNumber,
            enableTelemetryDiskPersistenceBuildNumber: Int? = this.enableTelemetryDiskPersistenceBuildNumber,
            enableNveExportBuildNumber: Int? = this.enableNveExportBuildNumber,
            enableStartRealTimeColorPickingBuildNumber: Int? = this.enableStartRealTimeColorPickingBuildNumber,
            enableOverlayPlaybackInTimelinePreviewBuildNumber: Int? = this.enableOverlayPlaybackInTimelinePreviewBuildNumber,
            enableOverlayPlaybackInAnimatorPreviewBuildNumber: Int? = this.enableOverlayPlaybackInAnimatorPreviewBuildNumber,
            enableNvePlaybackBuildNumber: Int? = this.enableNvePlaybackBuildNumber,
            enableNewMobileDownloadFlowBuildNumber: Int? = this.enableNewMobileDownloadFlowBuildNumber,
            enableEditorSkeletonLoadedEventBuildNumber: Int? = this.enableEditorSkeletonLoadedEventBuildNumber,
            enableShareUrlKakaoBuildNumber: Int? = this.enableShareUrlKakaoBuildNumber,
            enableKeyboardFocusServiceBuildNumber: Int? = this.enableKeyboardFocusServiceBuildNumber,
            enableAsyncLoadTracksBuildNumber: Int? = this.enableAsyncLoadTracksBuildNumber,
            enableLocalMediaBrowserHttpsThumbnailsBuildNumber: Int? =
                this.enableLocalMediaBrowserHttpsThumbnailsBuildNumber,
            enableCastOnboardingBuildNumber: Int? = this.enableCastOnboardingBuildNumber,
            enableReactNativeBuildNumber: Int? = this.enableReactNativeBuildNumber,
            enableSsoAppLinkBuildNumber: Int? = this.enableSsoAppLinkBuildNumber,
            enableRespectSystemTextSizeForLoggedOutUsersBuildNumber: Int? =
                this.enableRespectSystemTextSizeForLoggedOutUsersBuildNumber,
            enableReactNativeHomeScreenBuildNumber: Int? = this.enableReactNativeHomeScreenBuildNumber,
            enableReactNativeEditorScreenBuildNumber: Int? = this.enableReactNativeEditorScreenBuildNumber
        ): IosFlags = copy(
            enableVideoPlaybackServiceBuildNumber = enableVideoPlaybackServiceBuildNumber,
            videoPlaybackTimeoutMs = videoPlaybackTimeoutMs,
            enableVideoSpeedRampingBuildNumber = enableVideoSpeedRampingBuildNumber,
            enableAlphaMaskAnimationInTimedEffectBuildNumber = enableAlphaMaskAnimationInTimedEffectBuildNumber,
            enableLookupTableAdjustmentsV2BuildNumber = enableLookupTableAdjustmentsV2BuildNumber,
            disableDoneBarInEditorBuildNumber = disableDoneBarInEditorBuildNumber,
            enableDynamicWebLocaleBuildNumber = enableDynamicWebLocaleBuildNumber,
            enableGetuiAnalyticsBuildNumberId = enableGetuiAnalyticsBuildNumberId,
            enableCellularServiceBuildNumber = enableCellularServiceBuildNumber,
            permissionDeniedDialogBuildNumber = permissionDeniedDialogBuildNumber,
            enableOpenInDefaultAppBuildNumber = enableOpenInDefaultAppBuildNumber,
            enableLaunchShareSheetBuildNumber = enableLaunchShareSheetBuildNumber,
            hideCameraRollPermissionDeniedDialogPostPublishBuildNumber =
                hideCameraRollPermissionDeniedDialogPostPublishBuildNumber,
            enableVideoSamplingEngineVideoRenderingBuildNumber = enableVideoSamplingEngineVideoRenderingBuildNumber,
            enableUopBufferingBuildNumber = enableUopBufferingBuildNumber,
            enableDeeplinkxSwitchTeamBuildNumber = enableDeeplinkxSwitchTeamBuildNumber,
            enableDeeplinkxAcceptTeamInviteBuildNumber = enableDeeplinkxAcceptTeamInviteBuildNumber,
            enableNewWebViewLoadingSpinnerBuildNumber = enableNewWebViewLoadingSpinnerBuildNumber,
            hideFakeEditorLoadingSkeletonBuildNumber = hideFakeEditorLoadingSkeletonBuildNumber,
            enableLinkedinPublishBuildNumber = enableLinkedinPublishBuildNumber,
            enableInstantBackBuildNumber = enableInstantBackBuildNumber,
            enableAccessibilityServiceBuildNumber = enableAccessibilityServiceBuildNumber,
            enableEditorCrossFadeNavigationBuildNumber = enableEditorCrossFadeNavigationBuildNumber,
            enableCalmLoadingStateForHomeBuildNumber = enableCalmLoadingStateForHomeBuildNumber,
            enableCalmLoadingStateForEditorBuildNumber = enableCalmLoadingStateForEditorBuildNumber,
            enableLocalInterceptImageAnalyticsBuildNumber = enableLocalInterceptImageAnalyticsBuildNumber,
            enableEditorWebviewScrollingBuildNumber = enableEditorWebviewScrollingBuildNumber,
            enableLocalVideoPlaybackServiceBuildNumber = enableLocalVideoPlaybackServiceBuildNumber,
            enablePageshowAndPagehideEventsBuildNumber = enablePageshowAndPagehideEventsBuildNumber,
            enableLoginTransferDeeplinkBuildNumber = enableLoginTransferDeeplinkBuildNumber,
            enableLocalVideoPlaybackDebugBadge = enableLocalVideoPlaybackDebugBadge,
            enableHardwareInformationServiceBuildNumber = enableHardwareInformationServiceBuildNumber,
            enableNotifyOfflineEditsBuildNumber = enableNotifyOfflineEditsBuildNumber,
            enableLazyLayerRenderingVideoExportBuildNumber = enableLazyLayerRenderingVideoExportBuildNumber,
            enableVideoExportForTimeline2BuildNumber = enableVideoExportForTimeline2BuildNumber,
            disableHomeWebviewCachingBuildNumber = disableHomeWebviewCachingBuildNumber,
            enableWebViewInspection = enableWebViewInspection,
            enableOfflineSplashBuildNumber = enableOfflineSplashBuildNumber,
            enableObsaLinDownloadV2CapabilityBuildNumber = enableObsaLinDownloadV2CapabilityBuildNumber,
            enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber =
                enableTranscodeDeviceVideoTrimsMagicVideoPlaybackBuildNumber,
            enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber =
                enableTranscodeDeviceVideoTrimsMagicVideoExportBuildNumber,
            enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber =
                enableUsingTranscodedDeviceVideoTrimsInExportBuildNumber,
            enableVideoPlaybackExcludedIphoneModels = enableVideoPlaybackExcludedIphoneModels,
            enableVideoPlaybackExcludedIpadModels = enableVideoPlaybackExcludedIpadModels,
            hideSpinnerForHomeAndEditorBuildNumber = hideSpinnerForHomeAndEditorBuildNumber,
            hideSpinnerForOtherPagesBuildNumber = hideSpinnerForOtherPagesBuildNumber,
            disableDoneBarInHomeBuildNumber = disableDoneBarInHomeBuildNumber,
            enablePreloadEditorShellBuildNumber = enablePreloadEditorShellBuildNumber,
            enableTelemetryDiskPersistenceBuildNumber = enableTelemetryDiskPersistenceBuildNumber,
            enableNveExportBuildNumber = enableNveExportBuildNumber,
            enableStartRealTimeColorPickingBuildNumber = enableStartRealTimeColorPickingBuildNumber,
            enableOverlayPlaybackInTimelinePreviewBuildNumber = enableOverlayPlaybackInTimelinePreviewBuildNumber,
            enableOverlayPlaybackInAnimatorPreviewBuildNumber = enableOverlayPlaybackInAnimatorPreviewBuildNumber,
            enableNvePlaybackBuildNumber = enableNvePlaybackBuildNumber,
            enableNewMobileDownloadFlowBuildNumber = enableNewMobileDownloadFlowBuildNumber,
            enableEditorSkeletonLoadedEventBuildNumber = enableEditorSkeletonLoadedEventBuildNumber,
            enableShareUrlKakaoBuildNumber = enableShareUrlKakaoBuildNumber,
            enableKeyboardFocusServiceBuildNumber = enableKeyboardFocusServiceBuildNumber,
            enableAsyncLoadTracksBuildNumber = enableAsyncLoadTracksBuildNumber,
            enableLocalMediaBrowserHttpsThumbnailsBuildNumber = enableLocalMediaBrowserHttpsThumbnailsBuildNumber,
            enableCastOnboardingBuildNumber = enableCastOnboardingBuildNumber,
            enableReactNativeBuildNumber = enableReactNativeBuildNumber,
            enableSsoAppLinkBuildNumber = enableSsoAppLinkBuildNumber,
            enableRespectSystemTextSizeForLoggedOutUsersBuildNumber =
                enableRespectSystemTextSizeForLoggedOutUsersBuildNumber,
            enableReactNativeHomeScreenBuildNumber = enableReactNativeHomeScreenBuildNumber,
            enableReactNativeEditorScreenBuildNumber = enableReactNativeEditorScreenBuildNumber
        )
    }
}
