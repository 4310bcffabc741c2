/*
 * Holds one fixed set of optional configuration values as private constructor properties. Most are
 * integers whose names end in BuildNumber, a few are booleans, and the rest are integers named as
 * timeouts, versions, a percentage or a compression value. Every property defaults to null, so an
 * instance can be built with any subset supplied and the rest left unset. Nothing in the class
 * interprets the values. Its one hand-written method is a toString that prints every property in
 * declaration order. Equality, hashCode and copy come from the data class and cover all the
 * constructor properties, nulls included.
 */
package com.lorretor.dynamicconfig.dto

/**
 * Each parameter is a nullable val with a null default, so null stands for "not supplied", and a
 * caller using named arguments passes only the values it has. Because every property is private,
 * other code gets no getter for any of them. Two instances holding the same values compare equal,
 * and an instance with nothing supplied equals AndroidFlags(). A property added here joins equals
 * and hashCode automatically, but it shows up in the string output only if it is also written into
 * toString below.
 */
data class AndroidFlags(
    private val enableDynamicWebLocaleBuildNumber: Int? = null,
    private val indianEnglishLocaleOverrideBuildNumber: Int? = null,
    private val enableTeams: Boolean? = null,
    private val enableImagesProUpgrade: Boolean? = null,
    private val eligibleForDiscounts: Boolean? = null,
    private val enableFullScreenContextuals: Boolean? = null,
    private val enableStoreUpdateConfig: Boolean? = null,
    private val hasFeatureC4w: Boolean? = null,
    private val enableRedeemPromoDialogBuildNumber: Int? = null,
    private val enableFirebaseAnalyticsBuildNumber: Int? = null,
    private val enableSessionPluginInEditorXBuildNumber: Int? = null,
    private val imagePickerBuildNumber: Int? = null,
    private val notchMinimumChromeVersion: Int? = null,
    private val enableGetPartnershipConfigByManufacturerBuildNumber: Int? = null,
    private val enableLottieGradientRecolouringBuildNumber: Int? = null,
    private val webxBridgeHandshakeTimeoutMs: Int? = null,
    private val enableDrawingServicePluginBuildNumber: Int? = null,
    private val enableExternalPaymentBuildNumber: Int? = null,
    private val overrideSoftUpdateVersion: Int? = null,
    private val overrideHardUpdateVersion: Int? = null,
    private val supportDashVideosBuildNumber: Int? = null,
    private val enableGetuiTrackerBuildNumber: Int? = null,
    private val enablePerAppLocaleBuildNumber: Int? = null,
    private val enableAnimatedAlphaMasksBuildNumber: Int? = null,
    private val enableCellularPluginBuildNumber: Int? = null,
    private val enableSequenceViewerBuildNumber: Int? = null,
    private val enablePastDueAlertMinimumBuildNumber: Int? = null,
    private val enableQuickPhoneNumberLoginBuildNumber: Int? = null,
    private val enableSwitchUserBuildNumber: Int? = null,
    private val enableSwitchTeamBuildNumber: Int? = null,
    private val enableGettingAppInstanceIdBuildNumber: Int? = null,
    private val enableUserOperationsBuildNumber: Int? = null,
    private val enableOpenInDefaultAppBuildNumber: Int? = null,
    private val enableNavigateToLoginBuildNumber: Int? = null,
    private val enableThumbnailLoadingImprovementsBuildNumber: Int? = null,
    private val enableShowPermissionTopBannerBuildNumber: Int? = null,
    private val enableLowResolutionCopyBuildNumber: Int? = null,
    private val enableButtonPluginBuildNumber: Int? = null,
    private val enableDrawingShortcutsBuildNumber: Int? = null,
    private val enableBlurAnimationBuildNumber: Int? = null,
    private val deferNativeDrawingBuildNumber: Int? = null,
    private val enableLaunchShareSheetCapabilityBuildNumber: Int? = null,
    private val enableCacheUsageAnalyticsBuildNumber: Int? = null,
    private val enableVideoPlaybackServiceBuildNumber: Int? = null,
    private val enableBackButtonEventBuildNumber: Int? = null,
    private val enableChineseAppStoreReviewPromptBuildNumber: Int? = null,
    private val enableCauCookieSupportBuildNumber: Int? = null,
    private val enablePermissionServicePartialReadBuildNumber: Int? = null,
    private val enableCredentialsServiceBuildNumber: Int? = null,
    private val enableBrazeErrorTelemetryBuildNumber: Int? = null,
    private val enableTelemetryServiceTrackUopsBuildNumber: Int? = null,
    private val enablePendingPrepaidPlansBuildNumber: Int? = null,
    private val minimumWebviewVersion: Int? = null,
    private val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int? = null,
    private val enableBackPressCallbackBuildNumber: Int? = null,
    private val enableChannelBasedRpcBuildNumber: Int? = null,
    private val localServerJpegImageCompressionValue: Int? = null,
    private val enableLinkedinPublishBuildNumber: Int? = null,
    private val enableEncryptedCookiePreferencesBuildNumber: Int? = null,
    private val enableWebviewFullscreenCapabilityBuildNumber: Int? = null,
    private val enableWebviewDynamicFontSizeBuildNumber: Int? = null,
    private val enableInstantBackBuildNumber: Int? = null,
    private val enableEmojiLoaderForHomeBuildNumber: Int? = null,
    private val enableEmojiLoaderForEditorBuildNumber: Int? = null,
    private val enableLocalInterceptImageAnalyticsBuildNumber: Int? = null,
    private val enableDeeplinkxAcceptTeamInviteBuildNumber: Int? = null,
    private val enableDeeplinkxSwitchTeamBuildNumber: Int? = null,
    private val enableLoginTransferDeeplinkBuildNumber: Int? = null,
    private val videoTransformFrameTimeoutMs: Int? = null,
    private val enablePageshowAndPagehideEventsBuildNumber: Int? = null,
    private val enableHardwareInformationServiceBuildNumber: Int? = null,
    private val enableNativeGoogleSignInBuildNumber: Int? = null,
    private val enableGoogleSignInNewServerIdBuildNumber: Int? = null,
    private val enableNotifyOfflineEditsBuildNumber: Int? = null,
    private val enableGoogleCredentialManagerSignInBuildNumber: Int? = null,
    private val hardcodeHomeStickyCookieBuildNumber: Int? = null,
    private val enableObsaLinDownloadV2CapabilityBuildNumber: Int? = null,
    private val enableClipboardServiceCapabilityBuildNumber: Int? = null,
    private val enableLocalVideoPlaybackServiceBuildNumber: Int? = null,
    private val hideSpinnerForHomeAndEditorBuildNumber: Int? = null,
    private val hideSpinnerForOtherPagesBuildNumber: Int? = null,
    private val enableOfflineLoaderForHomeAndEditorBuildNumber: Int? = null,
    private val enablePreloadEditorShellBuildNumber: Int? = null,
    private val enableNveExportBuildNumber: Int? = null,
    private val enableTelemetryDiskPersistenceBuildNumber: Int? = null,
    private val enableStartRealTimeColorPickingBuildNumber: Int? = null,
    private val enableSegmentDiskQueueBuildNumber: Int? = null,
    private val enableShareUrlKakaoBuildNumber: Int? = null,
    private val enableEditorSkeletonLoadedEventBuildNumber: Int? = null,
    private val enableKeyboardFocusServiceBuildNumber: Int? = null,
    private val enableAdjustPanSoftInputModeBuildNumber: Int? = null,
    private val enableServingThumbnailsBuildNumber: Int? = null,
    private val editorShellMemoryMultiplierPct: Int? = null,
    private val enableCastOnboardingBuildNumber: Int? = null,
    private val enableLocalVideoPlaybackDebugBadge: Boolean? = null,
    private val enableReactNativeBuildNumber: Int? = null,
    private val enableAsyncWebViewStartUpBuildNumber: Int? = null,
    private val enableLocalInterceptHttpCachingBuildNumber: Int? = null,
    private val enableClipboardMediaViaUrlBuildNumber: Int? = null,
    private val enableAuthTabBuildNumber: Int? = null,
    private val enableReactNativeHomeScreenBuildNumber: Int? = null,
    private val enableReactNativeEditorScreenBuildNumber: Int? = null,
    private val enablePasskeyAutofillBuildNumber: Int? = null,
) {
    // Replaces the toString the data class would generate, so the output holds exactly the entries
    // spelled out in the body and no more. A constructor property that is added, renamed or
    // removed needs a matching change here, or the printed text will drift from the real fields.
    // Entries follow the same order as the constructor parameters, which keeps the output easy to
    // match against the declaration.
    override fun toString(): String {
        // Builds a single string from concatenated literals. Each entry is a label, an equals
        // sign, the value through a string template, then a comma and a space, and the last entry
        // closes with a parenthesis instead. Null values print as the word null, and booleans
        // print as true or false. Several entries split the label and the value across two
        // literals only to shorten the source lines, and the output is the same. For example,
        // AndroidFlags(enableTeams = true) yields text starting
        // "AndroidFlags(enableDynamicWebLocaleBuildNumber=null,
        // indianEnglishLocaleOverrideBuildNumber=null, enableTeams=true," and ending
        // "enablePasskeyAutofillBuildNumber=null)".
        return "AndroidFlags(" +
            "enableDynamicWebLocaleBuildNumber=$enableDynamicWebLocaleBuildNumber, " +
            "indianEnglishLocaleOverrideBuildNumber=$indianEnglishLocaleOverrideBuildNumber, " +
            "enableTeams=$enableTeams, " +
            "enableImagesProUpgrade=$enableImagesProUpgrade, " +
            "eligibleForDiscounts=$eligibleForDiscounts, " +
            "enableFullScreenContextuals=$enableFullScreenContextuals, " +
            "enableStoreUpdateConfig=$enableStoreUpdateConfig, " +
            "hasFeatureC4w=$hasFeatureC4w, " +
            "enableRedeemPromoDialogBuildNumber=$enableRedeemPromoDialogBuildNumber, " +
            "enableFirebaseAnalyticsBuildNumber=$enableFirebaseAnalyticsBuildNumber, " +
            "enableSessionPluginInEditorXBuildNumber=$enableSessionPluginInEditorXBuildNumber, " +
            "imagePickerBuildNumber=$imagePickerBuildNumber, " +
            "notchMinimumChromeVersion=$notchMinimumChromeVersion, " +
            "enableGetPartnershipConfigByManufacturerBuildNumber=" +
            "$enableGetPartnershipConfigByManufacturerBuildNumber, " +
            "enableLottieGradientRecolouringBuildNumber=" +
            "$enableLottieGradientRecolouringBuildNumber, " +
            "webxBridgeHandshakeTimeoutMs=$webxBridgeHandshakeTimeoutMs, " +
            "enableDrawingServicePluginBuildNumber=$enableDrawingServicePluginBuildNumber, " +
            "enableExternalPaymentBuildNumber=$enableExternalPaymentBuildNumber, " +
            "overrideSoftUpdateVersion=$overrideSoftUpdateVersion, " +
            "overrideHardUpdateVersion=$overrideHardUpdateVersion, " +
            "supportDashVideosBuildNumber=$supportDashVideosBuildNumber, " +
            "enableGetuiTrackerBuildNumber=$enableGetuiTrackerBuildNumber, " +
            "enablePerAppLocaleBuildNumber=$enablePerAppLocaleBuildNumber, " +
            "enableAnimatedAlphaMasksBuildNumber=$enableAnimatedAlphaMasksBuildNumber, " +
            "enableCellularPluginBuildNumber=$enableCellularPluginBuildNumber, " +
            "enableSequenceViewerBuildNumber=$enableSequenceViewerBuildNumber, " +
            "enablePastDueAlertMinimumBuildNumber=$enablePastDueAlertMinimumBuildNumber, " +
            "enableQuickPhoneNumberLoginBuildNumber=$enableQuickPhoneNumberLoginBuildNumber, " +
            "enableSwitchUserBuildNumber=$enableSwitchUserBuildNumber, " +
            "enableSwitchTeamBuildNumber=$enableSwitchTeamBuildNumber, " +
            "enableGettingAppInstanceIdBuildNumber=$enableGettingAppInstanceIdBuildNumber, " +
            "enableUserOperationsBuildNumber=$enableUserOperationsBuildNumber, " +
            "enableOpenInDefaultAppBuildNumber=$enableOpenInDefaultAppBuildNumber, " +
            "enableNavigateToLoginBuildNumber=$enableNavigateToLoginBuildNumber, " +
            "enableThumbnailLoadingImprovementsBuildNumber=" +
            "$enableThumbnailLoadingImprovementsBuildNumber, " +
            "enableShowPermissionTopBannerBuildNumber=$enableShowPermissionTopBannerBuildNumber, " +
            "enableLowResolutionCopyBuildNumber=$enableLowResolutionCopyBuildNumber, " +
            "enableButtonPluginBuildNumber=$enableButtonPluginBuildNumber, " +
            "enableDrawingShortcutsBuildNumber=$enableDrawingShortcutsBuildNumber, " +
            "enableBlurAnimationBuildNumber=$enableBlurAnimationBuildNumber, " +
            "deferNativeDrawingBuildNumber=$deferNativeDrawingBuildNumber, " +
            "enableLaunchShareSheetCapabilityBuildNumber=$enableLaunchShareSheetCapabilityBuildNumber, " +
            "enableCacheUsageAnalyticsBuildNumber=$enableCacheUsageAnalyticsBuildNumber, " +
            "enableVideoPlaybackServiceBuildNumber=$enableVideoPlaybackServiceBuildNumber, " +
            "enableBackButtonEventBuildNumber=$enableBackButtonEventBuildNumber, " +
            "enableChineseAppStoreReviewPromptBuildNumber=$enableChineseAppStoreReviewPromptBuildNumber, " +
            "enableCauCookieSupportBuildNumber=$enableCauCookieSupportBuildNumber, " +
            "enablePermissionServicePartialReadBuildNumber=$enablePermissionServicePartialReadBuildNumber, " +
            "enableCredentialsServiceBuildNumber=$enableCredentialsServiceBuildNumber, " +
            "enableBrazeErrorTelemetryBuildNumber=$enableBrazeErrorTelemetryBuildNumber, " +
            "enableTelemetryServiceTrackUopsBuildNumber=$enableTelemetryServiceTrackUopsBuildNumber, " +
            "enablePendingPrepaidPlansBuildNumber=$enablePendingPrepaidPlansBuildNumber, " +
            "minimumWebviewVersion=$minimumWebviewVersion, " +
            "enableChineseHuaweiAppStoreReviewPromptBuildNumber=" +
            "$enableChineseHuaweiAppStoreReviewPromptBuildNumber, " +
            "enableBackPressCallbackBuildNumber=$enableBackPressCallbackBuildNumber, " +
            "enableChannelBasedRpcBuildNumber=$enableChannelBasedRpcBuildNumber, " +
            "localServerJpegImageCompressionValue=$localServerJpegImageCompressionValue, " +
            "enableLinkedinPublishBuildNumber=$enableLinkedinPublishBuildNumber, " +
            "enableEncryptedCookiePreferencesBuildNumber=$enableEncryptedCookiePreferencesBuildNumber, " +
            "enableWebviewFullscreenCapabilityBuildNumber=$enableWebviewFullscreenCapabilityBuildNumber, " +
            "enableWebviewDynamicFontSizeBuildNumber=$enableWebviewDynamicFontSizeBuildNumber, " +
            "enableInstantBackBuildNumber=$enableInstantBackBuildNumber, " +
            "enableEmojiLoaderForHomeBuildNumber=$enableEmojiLoaderForHomeBuildNumber, " +
            "enableEmojiLoaderForEditorBuildNumber=$enableEmojiLoaderForEditorBuildNumber, " +
            "enableLocalInterceptImageAnalyticsBuildNumber=" +
            "$enableLocalInterceptImageAnalyticsBuildNumber, " +
            "enableDeeplinkxAcceptTeamInviteBuildNumber=$enableDeeplinkxAcceptTeamInviteBuildNumber, " +
            "enableDeeplinkxSwitchTeamBuildNumber=$enableDeeplinkxSwitchTeamBuildNumber, " +
            "enableLoginTransferDeeplinkBuildNumber=$enableLoginTransferDeeplinkBuildNumber, " +
            "videoTransformFrameTimeoutMs=$videoTransformFrameTimeoutMs, " +
            "enablePageshowAndPagehideEventsBuildNumber=" +
            "$enablePageshowAndPagehideEventsBuildNumber, " +
            "enableHardwareInformationServiceBuildNumber=" +
            "$enableHardwareInformationServiceBuildNumber, " +
            "enableNativeGoogleSignInBuildNumber=$enableNativeGoogleSignInBuildNumber, " +
            "enableGoogleSignInNewServerIdBuildNumber=$enableGoogleSignInNewServerIdBuildNumber, " +
            "enableNotifyOfflineEditsBuildNumber=$enableNotifyOfflineEditsBuildNumber, " +
            "enableGoogleCredentialManagerSignInBuildNumber=" +
            "$enableGoogleCredentialManagerSignInBuildNumber, " +
            "hardcodeHomeStickyCookieBuildNumber=$hardcodeHomeStickyCookieBuildNumber, " +
            "enableRemoteAssetDownloadV2CapabilityBuildNumber=" +
            "$enableObsaLinDownloadV2CapabilityBuildNumber, " +
            "enableClipboardServiceCapabilityBuildNumber=" +
            "$enableClipboardServiceCapabilityBuildNumber, " +
            "enableLocalVideoPlaybackServiceBuildNumber=$enableLocalVideoPlaybackServiceBuildNumber, " +
            "hideSpinnerForHomeAndEditorBuildNumber=$hideSpinnerForHomeAndEditorBuildNumber, " +
            "hideSpinnerForOtherPagesBuildNumber=$hideSpinnerForOtherPagesBuildNumber, " +
            "enableOfflineLoaderForHomeAndEditorBuildNumber=" +
            "$enableOfflineLoaderForHomeAndEditorBuildNumber, " +
            "enablePreloadEditorShellBuildNumber=$enablePreloadEditorShellBuildNumber, " +
            "enableNveExportBuildNumber=$enableNveExportBuildNumber, " +
            "enableTelemetryDiskPersistenceBuildNumber=$enableTelemetryDiskPersistenceBuildNumber, " +
            "enableStartRealTimeColorPickingBuildNumber=$enableStartRealTimeColorPickingBuildNumber, " +
            "enableSegmentDiskQueueBuildNumber=$enableSegmentDiskQueueBuildNumber, " +
            "enableShareUrlKakaoBuildNumber=$enableShareUrlKakaoBuildNumber, " +
            "enableEditorSkeletonLoadedEventBuildNumber=$enableEditorSkeletonLoadedEventBuildNumber, " +
            "enableKeyboardFocusServiceBuildNumber=$enableKeyboardFocusServiceBuildNumber, " +
            "enableAdjustPanSoftInputModeBuildNumber=$enableAdjustPanSoftInputModeBuildNumber, " +
            "enableServingThumbnailsBuildNumber=$enableServingThumbnailsBuildNumber, " +
            "editorShellMemoryMultiplierPct=$editorShellMemoryMultiplierPct, " +
            "enableCastOnboardingBuildNumber=$enableCastOnboardingBuildNumber, " +
            "enableLocalVideoPlaybackDebugBadge=$enableLocalVideoPlaybackDebugBadge, " +
            "enableReactNativeBuildNumber=$enableReactNativeBuildNumber, " +
            "enableAsyncWebViewStartUpBuildNumber=$enableAsyncWebViewStartUpBuildNumber, " +
            "enableLocalInterceptHttpCachingBuildNumber=$enableLocalInterceptHttpCachingBuildNumber, " +
            "enableClipboardMediaViaUrlBuildNumber=$enableClipboardMediaViaUrlBuildNumber, " +
            "enableAuthTabBuildNumber=$enableAuthTabBuildNumber, " +
            "enableReactNativeHomeScreenBuildNumber=$enableReactNativeHomeScreenBuildNumber, " +
            "enableReactNativeEditorScreenBuildNumber=$enableReactNativeEditorScreenBuildNumber, " +
            "enablePasskeyAutofillBuildNumber=$enablePasskeyAutofillBuildNumber)"
    }
}
