package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holder for the client flag payloads. Only the Android shape is nested here. Every value in it is
 * nullable, so a payload with no keys still yields a valid instance.
 */
class ClientFlagsProto {

    /**
     * All members are part of equals, hashCode and toString, because it is a data class. Adding a
     * field changes them, and it also changes the positional order that copySafe depends on.
     */
    data class AndroidFlags
    /**
     * JSON keys of the flags:
     *
     * "B": "enableDynamicWebLocaleBuildNumber",
     * "C": "indianEnglishLocaleOverrideBuildNumber",
     * "D": "enableTeams",
     * "E": "enableImagesProUpgrade",
     * "F": "eligibleForDiscounts",
     * "G": "enableFullScreenContextuals",
     * "H": "enableStoreUpdateConfig",
     * "I": "hasFeatureC4w",
     * "J": "enableRedeemPromoDialogBuildNumber",
     * "K": "enableFirebaseAnalyticsBuildNumber",
     * "L": "enableSessionPluginInEditorXBuildNumber",
     * "M": "imagePickerBuildNumber",
     * "N": "notchMinimumChromeVersion",
     * "O": "enableGetPartnershipConfigByManufacturerBuildNumber",
     * "P": "enableLottieGradientRecolouringBuildNumber",
     * "Q": "webxBridgeHandshakeTimeoutMs",
     * "R": "enableDrawingServicePluginBuildNumber",
     * "S": "enableExternalPaymentBuildNumber",
     * "T": "overrideSoftUpdateVersion",
     * "U": "overrideHardUpdateVersion",
     * "V": "supportDashVideosBuildNumber",
     * "W": "enableGetuiTrackerBuildNumber",
     * "X": "enablePerAppLocaleBuildNumber",
     * "Y": "enableAnimatedAlphaMasksBuildNumber",
     * "Z": "enableCellularPluginBuildNumber",
     * "a": "enableSequenceViewerBuildNumber"
     * "b": "enablePastDueAlertMinimumBuildNumber"
     * "c": "enableQuickPhoneNumberLoginBuildNumber"
     * "d": "enableSwitchUserBuildNumber"
     * "e": "enableSwitchTeamBuildNumber"
     * "f": "enableGettingAppInstanceIdBuildNumber"
     * "g": "enableUserOperationsBuildNumber"
     * "h": "enableOpenInDefaultAppBuildNumber"
     * "i": "enableNavigateToLoginBuildNumber"
     * "j": "enableThumbnailLoadingImprovementsBuildNumber"
     * "k": "enableShowPermissionTopBannerBuildNumber"
     * "l": "enableLowResolutionCopyBuildNumber"
     * "m": "enableButtonPluginBuildNumber"
     * "n": "enableDrawingShortcutsBuildNumber"
     * "o": "enableBlurAnimationBuildNumber"
     * "p": "deferNativeDrawingBuildNumber"
     * "q": "enableLaunchShareSheetCapabilityBuildNumber"
     * "r": "enableCacheUsageAnalyticsBuildNumber"
     * "s": "enableVideoPlaybackServiceBuildNumber"
     * "t": "enableBackButtonEventBuildNumber"
     * "u": "enableChineseAppStoreReviewPromptBuildNumber"
     * "v": "enableCauCookieSupportBuildNumber"
     * "w": "enablePermissionServicePartialReadBuildNumber"
     * "x": "enableCredentialsServiceBuildNumber"
     * "y": "enableBrazeErrorTelemetryBuildNumber"
     * "z": "enableTelemetryServiceTrackUopsBuildNumber"
     * "0": "enablePendingPrepaidPlansBuildNumber"
     * "1": "minimumWebviewVersion"
     * "2": "enableChineseHuaweiAppStoreReviewPromptBuildNumber"
     * "3": "enableBackPressCallbackBuildNumber"
     * "4": "enableChannelBasedRpcBuildNumber"
     * "5": "localServerJpegImageCompressionValue"
     * "7": "enableLinkedinPublishBuildNumber"
     * "8": "enableEncryptedCookiePreferencesBuildNumber"
     * "9": "enableWebviewFullscreenCapabilityBuildNumber"
     * "-": "enableWebviewDynamicFontSizeBuildNumber"
     * "_": "enableInstantBackBuildNumber"
     * "BA": "enableEmojiLoaderForHomeBuildNumber"
     * "BB": "enableEmojiLoaderForEditorBuildNumber"
     * "BC": "enableLocalInterceptImageAnalyticsBuildNumber"
     * "BD": "enableDeeplinkxAcceptTeamInviteBuildNumber"
     * "BE": "enableDeeplinkxSwitchTeamBuildNumber"
     * "BF": "enableLoginTransferDeeplinkBuildNumber"
     * "BG": "videoTransformFrameTimeoutMs"
     * "BH": "enablePageshowAndPagehideEventsBuildNumber"
     * "BI": "enableHardwareInformationServiceBuildNumber"
     * "BJ": "enableNativeGoogleSignInBuildNumber"
     * "BK": "enableGoogleSignInNewServerIdBuildNumber"
     * "BL": "enableNotifyOfflineEditsBuildNumber"
     * "BM": "enableGoogleCredentialManagerSignInBuildNumber"
     * "BN": "hardcodeHomeStickyCookieBuildNumber"
     * "BO": "enableObsaLinDownloadV2CapabilityBuildNumber"
     * "BP": "enableClipboardServiceCapabilityBuildNumber"
     * "BQ": "enableLocalVideoPlaybackServiceBuildNumber"
     * "BR": "hideSpinnerForHomeAndEditorBuildNumber"
     * "BS": "hideSpinnerForOtherPagesBuildNumber"
     * "BT": "enableOfflineLoaderForHomeAndEditorBuildNumber"
     * "BU": "enablePreloadEditorShellBuildNumber"
     * "BV": "enableNveExportBuildNumber"
     * "BW": "enableTelemetryDiskPersistenceBuildNumber"
     * "BX": "enableStartRealTimeColorPickingBuildNumber"
     * "BY": "enableSegmentDiskQueueBuildNumber"
     * "BZ": "enableShareUrlKakaoBuildNumber"
     * "Ba": "enableEditorSkeletonLoadedEventBuildNumber"
     * "Bb": "enableKeyboardFocusServiceBuildNumber"
     * "Bc": "enableAdjustPanSoftInputModeBuildNumber"
     */
    internal constructor(
        val enableDynamicWebLocaleBuildNumber: Int? = null,
        val indianEnglishLocaleOverrideBuildNumber: Int? = null,
        val enableTeams: Boolean? = null,
        val enableImagesProUpgrade: Boolean? = null,
        val eligibleForDiscounts: Boolean? = null,
        val enableFullScreenContextuals: Boolean? = null,
        val enableStoreUpdateConfig: Boolean? = null,
        val hasFeatureC4w: Boolean? = null,
        val enableRedeemPromoDialogBuildNumber: Int? = null,
        val enableFirebaseAnalyticsBuildNumber: Int? = null,
        val enableSessionPluginInEditorXBuildNumber: Int? = null,
        val imagePickerBuildNumber: Int? = null,
        val notchMinimumChromeVersion: Int? = null,
        val enableGetPartnershipConfigByManufacturerBuildNumber: Int? = null,
        val enableLottieGradientRecolouringBuildNumber: Int? = null,
        val webxBridgeHandshakeTimeoutMs: Int? = null,
        val enableDrawingServicePluginBuildNumber: Int? = null,
        val enableExternalPaymentBuildNumber: Int? = null,
        val overrideSoftUpdateVersion: Int? = null,
        val overrideHardUpdateVersion: Int? = null,
        val supportDashVideosBuildNumber: Int? = null,
        val enableGetuiTrackerBuildNumber: Int? = null,
        val enablePerAppLocaleBuildNumber: Int? = null,
        val enableAnimatedAlphaMasksBuildNumber: Int? = null,
        val enableCellularPluginBuildNumber: Int? = null,
        val enableSequenceViewerBuildNumber: Int? = null,
        val enablePastDueAlertMinimumBuildNumber: Int? = null,
        val enableQuickPhoneNumberLoginBuildNumber: Int? = null,
        val enableSwitchUserBuildNumber: Int? = null,
        val enableSwitchTeamBuildNumber: Int? = null,
        val enableGettingAppInstanceIdBuildNumber: Int? = null,
        val enableUserOperationsBuildNumber: Int? = null,
        val enableOpenInDefaultAppBuildNumber: Int? = null,
        val enableNavigateToLoginBuildNumber: Int? = null,
        val enableThumbnailLoadingImprovementsBuildNumber: Int? = null,
        val enableShowPermissionTopBannerBuildNumber: Int? = null,
        val enableLowResolutionCopyBuildNumber: Int? = null,
        val enableButtonPluginBuildNumber: Int? = null,
        val enableDrawingShortcutsBuildNumber: Int? = null,
        val enableBlurAnimationBuildNumber: Int? = null,
        val deferNativeDrawingBuildNumber: Int? = null,
        val enableLaunchShareSheetCapabilityBuildNumber: Int? = null,
        val enableCacheUsageAnalyticsBuildNumber: Int? = null,
        val enableVideoPlaybackServiceBuildNumber: Int? = null,
        val enableBackButtonEventBuildNumber: Int? = null,
        val enableChineseAppStoreReviewPromptBuildNumber: Int? = null,
        val enableCauCookieSupportBuildNumber: Int? = null,
        val enablePermissionServicePartialReadBuildNumber: Int? = null,
        val enableCredentialsServiceBuildNumber: Int? = null,
        val enableBrazeErrorTelemetryBuildNumber: Int? = null,
        val enableTelemetryServiceTrackUopsBuildNumber: Int? = null,
        val enablePendingPrepaidPlansBuildNumber: Int? = null,
        val minimumWebviewVersion: Int? = null,
        val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int? = null,
        val enableBackPressCallbackBuildNumber: Int? = null,
        val enableChannelBasedRpcBuildNumber: Int? = null,
        val localServerJpegImageCompressionValue: Int? = null,
        val enableLinkedinPublishBuildNumber: Int? = null,
        val enableEncryptedCookiePreferencesBuildNumber: Int? = null,
        val enableWebviewFullscreenCapabilityBuildNumber: Int? = null,
        val enableWebviewDynamicFontSizeBuildNumber: Int? = null,
        val enableInstantBackBuildNumber: Int? = null,
        val enableEmojiLoaderForHomeBuildNumber: Int? = null,
        val enableEmojiLoaderForEditorBuildNumber: Int? = null,
        val enableLocalInterceptImageAnalyticsBuildNumber: Int? = null,
        val enableDeeplinkxAcceptTeamInviteBuildNumber: Int? = null,
        val enableDeeplinkxSwitchTeamBuildNumber: Int? = null,
        val enableLoginTransferDeeplinkBuildNumber: Int? = null,
        val videoTransformFrameTimeoutMs: Int? = null,
        val enablePageshowAndPagehideEventsBuildNumber: Int? = null,
        val enableHardwareInformationServiceBuildNumber: Int? = null,
        val enableNativeGoogleSignInBuildNumber: Int? = null,
        val enableGoogleSignInNewServerIdBuildNumber: Int? = null,
        val enableNotifyOfflineEditsBuildNumber: Int? = null,
        val enableGoogleCredentialManagerSignInBuildNumber: Int? = null,
        val hardcodeHomeStickyCookieBuildNumber: Int? = null,
        val enableObsaLinDownloadV2CapabilityBuildNumber: Int? = null,
        val enableClipboardServiceCapabilityBuildNumber: Int? = null,
        val enableLocalVideoPlaybackServiceBuildNumber: Int? = null,
        val hideSpinnerForHomeAndEditorBuildNumber: Int? = null,
        val hideSpinnerForOtherPagesBuildNumber: Int? = null,
        val enableOfflineLoaderForHomeAndEditorBuildNumber: Int? = null,
        val enablePreloadEditorShellBuildNumber: Int? = null,
        val enableNveExportBuildNumber: Int? = null,
        val enableTelemetryDiskPersistenceBuildNumber: Int? = null,
        val enableStartRealTimeColorPickingBuildNumber: Int? = null,
        val enableSegmentDiskQueueBuildNumber: Int? = null,
        val enableShareUrlKakaoBuildNumber: Int? = null,
        val enableEditorSkeletonLoadedEventBuildNumber: Int? = null,
        val enableKeyboardFocusServiceBuildNumber: Int? = null,
        val enableAdjustPanSoftInputModeBuildNumber: Int? = null,
        val enableServingThumbnailsBuildNumber: Int? = null,
        val editorShellMemoryMultiplierPct: Int? = null,
        val enableCastOnboardingBuildNumber: Int? = null,
        val enableLocalVideoPlaybackDebugBadge: Boolean? = null,
        val enableReactNativeBuildNumber: Int? = null,
        val enableAsyncWebViewStartUpBuildNumber: Int? = null,
        val enableLocalInterceptHttpCachingBuildNumber: Int? = null,
        val enableClipboardMediaViaUrlBuildNumber: Int? = null,
        val enableAuthTabBuildNumber: Int? = null,
        val enableReactNativeHomeScreenBuildNumber: Int? = null,
        val enableReactNativeEditorScreenBuildNumber: Int? = null,
        val enablePasskeyAutofillBuildNumber: Int? = null
    ) {

        // Returns a changed instance even though the constructor is internal. Every parameter is
        // required and has no default, so callers must pass every field, using null where a field
        // is absent. Adding a constructor field means adding a matching parameter here, in the
        // same position.
        fun copySafe(
            enableDynamicWebLocaleBuildNumber: Int?,
            indianEnglishLocaleOverrideBuildNumber: Int?,
            enableTeams: Boolean?,
            enableImagesProUpgrade: Boolean?,
            eligibleForDiscounts: Boolean?,
            enableFullScreenContextuals: Boolean?,
            enableStoreUpdateConfig: Boolean?,
            hasFeatureC4w: Boolean?,
            enableRedeemPromoDialogBuildNumber: Int?,
            enableFirebaseAnalyticsBuildNumber: Int?,
            enableSessionPluginInEditorXBuildNumber: Int?,
            imagePickerBuildNumber: Int?,
            notchMinimumChromeVersion: Int?,
            enableGetPartnershipConfigByManufacturerBuildNumber: Int?,
            enableLottieGradientRecolouringBuildNumber: Int?,
            webxBridgeHandshakeTimeoutMs: Int?,
            enableDrawingServicePluginBuildNumber: Int?,
            enableExternalPaymentBuildNumber: Int?,
            overrideSoftUpdateVersion: Int?,
            overrideHardUpdateVersion: Int?,
            supportDashVideosBuildNumber: Int?,
            enableGetuiTrackerBuildNumber: Int?,
            enablePerAppLocaleBuildNumber: Int?,
            enableAnimatedAlphaMasksBuildNumber: Int?,
            enableCellularPluginBuildNumber: Int?,
            enableSequenceViewerBuildNumber: Int?,
            enablePastDueAlertMinimumBuildNumber: Int?,
            enableQuickPhoneNumberLoginBuildNumber: Int?,
            enableSwitchUserBuildNumber: Int?,
            enableSwitchTeamBuildNumber: Int?,
            enableGettingAppInstanceIdBuildNumber: Int?,
            enableUserOperationsBuildNumber: Int?,
            enableOpenInDefaultAppBuildNumber: Int?,
            enableNavigateToLoginBuildNumber: Int?,
            enableThumbnailLoadingImprovementsBuildNumber: Int?,
            enableShowPermissionTopBannerBuildNumber: Int?,
            enableLowResolutionCopyBuildNumber: Int?,
            enableButtonPluginBuildNumber: Int?,
            enableDrawingShortcutsBuildNumber: Int?,
            enableBlurAnimationBuildNumber: Int?,
            deferNativeDrawingBuildNumber: Int?,
            enableLaunchShareSheetCapabilityBuildNumber: Int?,
            enableCacheUsageAnalyticsBuildNumber: Int?,
            enableVideoPlaybackServiceBuildNumber: Int?,
            enableBackButtonEventBuildNumber: Int?,
            enableChineseAppStoreReviewPromptBuildNumber: Int?,
            enableCauCookieSupportBuildNumber: Int?,
            enablePermissionServicePartialReadBuildNumber: Int?,
            enableCredentialsServiceBuildNumber: Int?,
            enableBrazeErrorTelemetryBuildNumber: Int?,
            enableTelemetryServiceTrackUopsBuildNumber: Int?,
            enablePendingPrepaidPlansBuildNumber: Int?,
            minimumWebviewVersion: Int?,
            enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int?,
            enableBackPressCallbackBuildNumber: Int?,
            enableChannelBasedRpcBuildNumber: Int?,
            localServerJpegImageCompressionValue: Int?,
            enableLinkedinPublishBuildNumber: Int?,
            enableEncryptedCookiePreferencesBuildNumber: Int?,
            enableWebviewFullscreenCapabilityBuildNumber: Int?,
            enableWebviewDynamicFontSizeBuildNumber: Int?,
            enableInstantBackBuildNumber: Int?,
            enableEmojiLoaderForHomeBuildNumber: Int?,
            enableEmojiLoaderForEditorBuildNumber: Int?,
            enableLocalInterceptImageAnalyticsBuildNumber: Int?,
            enableDeeplinkxAcceptTeamInviteBuildNumber: Int?,
            enableDeeplinkxSwitchTeamBuildNumber: Int?,
            enableLoginTransferDeeplinkBuildNumber: Int?,
            videoTransformFrameTimeoutMs: Int?,
            enablePageshowAndPagehideEventsBuildNumber: Int?,
            enableHardwareInformationServiceBuildNumber: Int?,
            enableNativeGoogleSignInBuildNumber: Int?,
            enableGoogleSignInNewServerIdBuildNumber: Int?,
            enableNotifyOfflineEditsBuildNumber: Int?,
            enableGoogleCredentialManagerSignInBuildNumber: Int?,
            hardcodeHomeStickyCookieBuildNumber: Int?,
            enableObsaLinDownloadV2CapabilityBuildNumber: Int?,
            enableClipboardServiceCapabilityBuildNumber: Int?,
            enableLocalVideoPlaybackServiceBuildNumber: Int?,
            hideSpinnerForHomeAndEditorBuildNumber: Int?,
            hideSpinnerForOtherPagesBuildNumber: Int?,
            enableOfflineLoaderForHomeAndEditorBuildNumber: Int?,
            enablePreloadEditorShellBuildNumber: Int?,
            enableNveExportBuildNumber: Int?,
            enableTelemetryDiskPersistenceBuildNumber: Int?,
            enableStartRealTimeColorPickingBuildNumber: Int?,
            enableSegmentDiskQueueBuildNumber: Int?,
            enableShareUrlKakaoBuildNumber: Int?,
            enableEditorSkeletonLoadedEventBuildNumber: Int?,
            enableKeyboardFocusServiceBuildNumber: Int?,
            enableAdjustPanSoftInputModeBuildNumber: Int?,
            enableServingThumbnailsBuildNumber: Int?,
            editorShellMemoryMultiplierPct: Int?,
            enableCastOnboardingBuildNumber: Int?,
            enableLocalVideoPlaybackDebugBadge: Boolean?,
            enableReactNativeBuildNumber: Int?,
            enableAsyncWebViewStartUpBuildNumber: Int?,
            enableLocalInterceptHttpCachingBuildNumber: Int?,
            enableClipboardMediaViaUrlBuildNumber: Int?,
            enableAuthTabBuildNumber: Int?,
            enableReactNativeHomeScreenBuildNumber: Int?,
            enableReactNativeEditorScreenBuildNumber: Int?,
            enablePasskeyAutofillBuildNumber: Int?
        ): AndroidFlags {
            // Arguments go to copy by position, not by name. They must stay in exactly the
            // constructor's declaration order. Most of them are Int?, so a swap of two neighbours
            // still compiles and silently moves one flag's value into another. For example,
            // switching enableSwitchUserBuildNumber and enableSwitchTeamBuildNumber would not be
            // caught by the compiler.
            return copy(enableDynamicWebLocaleBuildNumber,
                indianEnglishLocaleOverrideBuildNumber,
                enableTeams,
                enableImagesProUpgrade,
                eligibleForDiscounts,
                enableFullScreenContextuals,
                enableStoreUpdateConfig,
                hasFeatureC4w,
                enableRedeemPromoDialogBuildNumber,
                enableFirebaseAnalyticsBuildNumber,
                enableSessionPluginInEditorXBuildNumber,
                imagePickerBuildNumber,
                notchMinimumChromeVersion,
                enableGetPartnershipConfigByManufacturerBuildNumber,
                enableLottieGradientRecolouringBuildNumber,
                webxBridgeHandshakeTimeoutMs,
                enableDrawingServicePluginBuildNumber,
                enableExternalPaymentBuildNumber,
                overrideSoftUpdateVersion,
                overrideHardUpdateVersion,
                supportDashVideosBuildNumber,
                enableGetuiTrackerBuildNumber,
                enablePerAppLocaleBuildNumber,
                enableAnimatedAlphaMasksBuildNumber,
                enableCellularPluginBuildNumber,
                enableSequenceViewerBuildNumber,
                enablePastDueAlertMinimumBuildNumber,
                enableQuickPhoneNumberLoginBuildNumber,
                enableSwitchUserBuildNumber,
                enableSwitchTeamBuildNumber,
                enableGettingAppInstanceIdBuildNumber,
                enableUserOperationsBuildNumber,
                enableOpenInDefaultAppBuildNumber,
                enableNavigateToLoginBuildNumber,
                enableThumbnailLoadingImprovementsBuildNumber,
                enableShowPermissionTopBannerBuildNumber,
                enableLowResolutionCopyBuildNumber,
                enableButtonPluginBuildNumber,
                enableDrawingShortcutsBuildNumber,
                enableBlurAnimationBuildNumber,
                deferNativeDrawingBuildNumber,
                enableLaunchShareSheetCapabilityBuildNumber,
                enableCacheUsageAnalyticsBuildNumber,
                enableVideoPlaybackServiceBuildNumber,
                enableBackButtonEventBuildNumber,
                enableChineseAppStoreReviewPromptBuildNumber,
                enableCauCookieSupportBuildNumber,
                enablePermissionServicePartialReadBuildNumber,
                enableCredentialsServiceBuildNumber,
                enableBrazeErrorTelemetryBuildNumber,
                enableTelemetryServiceTrackUopsBuildNumber,
                enablePendingPrepaidPlansBuildNumber,
                minimumWebviewVersion,
                enableChineseHuaweiAppStoreReviewPromptBuildNumber,
                enableBackPressCallbackBuildNumber,
                enableChannelBasedRpcBuildNumber,
                localServerJpegImageCompressionValue,
                enableLinkedinPublishBuildNumber,
                enableEncryptedCookiePreferencesBuildNumber,
                enableWebviewFullscreenCapabilityBuildNumber,
                enableWebviewDynamicFontSizeBuildNumber,
                enableInstantBackBuildNumber,
                enableEmojiLoaderForHomeBuildNumber,
                enableEmojiLoaderForEditorBuildNumber,
                enableLocalInterceptImageAnalyticsBuildNumber,
                enableDeeplinkxAcceptTeamInviteBuildNumber,
                enableDeeplinkxSwitchTeamBuildNumber,
                enableLoginTransferDeeplinkBuildNumber,
                videoTransformFrameTimeoutMs,
                enablePageshowAndPagehideEventsBuildNumber,
                enableHardwareInformationServiceBuildNumber,
                enableNativeGoogleSignInBuildNumber,
                enableGoogleSignInNewServerIdBuildNumber,
                enableNotifyOfflineEditsBuildNumber,
                enableGoogleCredentialManagerSignInBuildNumber,
                hardcodeHomeStickyCookieBuildNumber,
                enableObsaLinDownloadV2CapabilityBuildNumber,
                enableClipboardServiceCapabilityBuildNumber,
                enableLocalVideoPlaybackServiceBuildNumber,
                hideSpinnerForHomeAndEditorBuildNumber,
                hideSpinnerForOtherPagesBuildNumber,
                enableOfflineLoaderForHomeAndEditorBuildNumber,
                enablePreloadEditorShellBuildNumber,
                enableNveExportBuildNumber,
                enableTelemetryDiskPersistenceBuildNumber,
                enableStartRealTimeColorPickingBuildNumber,
                enableSegmentDiskQueueBuildNumber,
                enableShareUrlKakaoBuildNumber,
                enableEditorSkeletonLoadedEventBuildNumber,
                enableKeyboardFocusServiceBuildNumber,
                enableAdjustPanSoftInputModeBuildNumber,
                enableServingThumbnailsBuildNumber,
                editorShellMemoryMultiplierPct,
                enableCastOnboardingBuildNumber,
                enableLocalVideoPlaybackDebugBadge,
                enableReactNativeBuildNumber,
                enableAsyncWebViewStartUpBuildNumber,
                enableLocalInterceptHttpCachingBuildNumber,
                enableClipboardMediaViaUrlBuildNumber,
                enableAuthTabBuildNumber,
                enableReactNativeHomeScreenBuildNumber,
                enableReactNativeEditorScreenBuildNumber,
                enablePasskeyAutofillBuildNumber)
        }

        // Jackson builds instances through this factory rather than the internal constructor. Each
        // short key is bound to one field by its @JsonProperty value. Keys are case-sensitive and
        // whole-string matches, so "B", "BB" and "Bb" are three distinct flags. Once a key is
        // assigned it must keep pointing at the same field, or stored and served payloads will be
        // read into the wrong property.
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "B")
                enableDynamicWebLocaleBuildNumber: Int?,
                @JsonProperty(value = "C")
                indianEnglishLocaleOverrideBuildNumber: Int?,
                @JsonProperty(value = "D")
                enableTeams: Boolean?,
                @JsonProperty(value = "E")
                enableImagesProUpgrade: Boolean?,
                @JsonProperty(value = "F")
                eligibleForDiscounts: Boolean?,
                @JsonProperty(value = "G")
                enableFullScreenContextuals: Boolean?,
                @JsonProperty(value = "H")
                enableStoreUpdateConfig: Boolean?,
                @JsonProperty(value = "I")
                hasFeatureC4w: Boolean?,
                @JsonProperty(value = "J")
                enableRedeemPromoDialogBuildNumber: Int?,
                @JsonProperty(value = "K")
                enableFirebaseAnalyticsBuildNumber: Int?,
                @JsonProperty(value = "L")
                enableSessionPluginInEditorXBuildNumber: Int?,
                @JsonProperty(value = "M")
                imagePickerBuildNumber: Int?,
                @JsonProperty(value = "N")
                notchMinimumChromeVersion: Int?,
                @JsonProperty(value = "O")
                enableGetPartnershipConfigByManufacturerBuildNumber: Int?,
                @JsonProperty(value = "P")
                enableLottieGradientRecolouringBuildNumber: Int?,
                @JsonProperty(value = "Q")
                webxBridgeHandshakeTimeoutMs: Int?,
                @JsonProperty(value = "R")
                enableDrawingServicePluginBuildNumber: Int?,
                @JsonProperty(value = "S")
                enableExternalPaymentBuildNumber: Int?,
                @JsonProperty(value = "T")
                overrideSoftUpdateVersion: Int?,
                @JsonProperty(value = "U")
                overrideHardUpdateVersion: Int?,
                @JsonProperty(value = "V")
                supportDashVideosBuildNumber: Int?,
                @JsonProperty(value = "W")
                enableGetuiTrackerBuildNumber: Int?,
                @JsonProperty(value = "X")
                enablePerAppLocaleBuildNumber: Int?,
                @JsonProperty(value = "Y")
                enableAnimatedAlphaMasksBuildNumber: Int?,
                @JsonProperty(value = "Z")
                enableCellularPluginBuildNumber: Int?,
                @JsonProperty(value = "a")
                enableSequenceViewerBuildNumber: Int?,
                @JsonProperty(value = "b")
                enablePastDueAlertMinimumBuildNumber: Int?,
                @JsonProperty(value = "c")
                enableQuickPhoneNumberLoginBuildNumber: Int?,
                @JsonProperty(value = "d")
                enableSwitchUserBuildNumber: Int?,
                @JsonProperty(value = "e")
                enableSwitchTeamBuildNumber: Int?,
                @JsonProperty(value = "f")
                enableGettingAppInstanceIdBuildNumber: Int?,
                @JsonProperty(value = "g")
                enableUserOperationsBuildNumber: Int?,
                @JsonProperty(value = "h")
                enableOpenInDefaultAppBuildNumber: Int?,
                @JsonProperty(value = "i")
                enableNavigateToLoginBuildNumber: Int?,
                @JsonProperty(value = "j")
                enableThumbnailLoadingImprovementsBuildNumber: Int?,
                @JsonProperty(value = "k")
                enableShowPermissionTopBannerBuildNumber: Int?,
                @JsonProperty(value = "l")
                enableLowResolutionCopyBuildNumber: Int?,
                @JsonProperty(value = "m")
                enableButtonPluginBuildNumber: Int?,
                @JsonProperty(value = "n")
                enableDrawingShortcutsBuildNumber: Int?,
                @JsonProperty(value = "o")
                enableBlurAnimationBuildNumber: Int?,
                @JsonProperty(value = "p")
                deferNativeDrawingBuildNumber: Int?,
                @JsonProperty(value = "q")
                enableLaunchShareSheetCapabilityBuildNumber: Int?,
                @JsonProperty(value = "r")
                enableCacheUsageAnalyticsBuildNumber: Int?,
                @JsonProperty(value = "s")
                enableVideoPlaybackServiceBuildNumber: Int?,
                @JsonProperty(value = "t")
                enableBackButtonEventBuildNumber: Int?,
                @JsonProperty(value = "u")
                enableChineseAppStoreReviewPromptBuildNumber: Int?,
                @JsonProperty(value = "v")
                enableCauCookieSupportBuildNumber: Int?,
                @JsonProperty(value = "w")
                enablePermissionServicePartialReadBuildNumber: Int?,
                @JsonProperty(value = "x")
                enableCredentialsServiceBuildNumber: Int?,
                @JsonProperty(value = "y")
                enableBrazeErrorTelemetryBuildNumber: Int?,
                @JsonProperty(value = "z")
                enableTelemetryServiceTrackUopsBuildNumber: Int?,
                @JsonProperty(value = "0")
                enablePendingPrepaidPlansBuildNumber: Int?,
                @JsonProperty(value = "1")
                minimumWebviewVersion: Int?,
                @JsonProperty(value = "2")
                enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int?,
                @JsonProperty(value = "3")
                enableBackPressCallbackBuildNumber: Int?,
                @JsonProperty(value = "4")
                enableChannelBasedRpcBuildNumber: Int?,
                @JsonProperty(value = "5")
                localServerJpegImageCompressionValue: Int?,
                @JsonProperty(value = "7")
                enableLinkedinPublishBuildNumber: Int?,
                @JsonProperty(value = "8")
                enableEncryptedCookiePreferencesBuildNumber: Int?,
                @JsonProperty(value = "9")
                enableWebviewFullscreenCapabilityBuildNumber: Int?,
                @JsonProperty(value = "-")
                enableWebviewDynamicFontSizeBuildNumber: Int?,
                @JsonProperty(value = "_")
                enableInstantBackBuildNumber: Int?,
                @JsonProperty(value = "BA")
                enableEmojiLoaderForHomeBuildNumber: Int?,
                @JsonProperty(value = "BB")
                enableEmojiLoaderForEditorBuildNumber: Int?,
                @JsonProperty(value = "BC")
                enableLocalInterceptImageAnalyticsBuildNumber: Int?,
                @JsonProperty(value = "BD")
                enableDeeplinkxAcceptTeamInviteBuildNumber: Int?,
                @JsonProperty(value = "BE")
                enableDeeplinkxSwitchTeamBuildNumber: Int?,
                @JsonProperty(value = "BF")
                enableLoginTransferDeeplinkBuildNumber: Int?,
                @JsonProperty(value = "BG")
                videoTransformFrameTimeoutMs: Int?,
                @JsonProperty(value = "BH")
                enablePageshowAndPagehideEventsBuildNumber: Int?,
                @JsonProperty(value = "BI")
                enableHardwareInformationServiceBuildNumber: Int?,
                @JsonProperty(value = "BJ")
                enableNativeGoogleSignInBuildNumber: Int?,
                @JsonProperty(value = "BK")
                enableGoogleSignInNewServerIdBuildNumber: Int?,
                @JsonProperty(value = "BL")
                enableNotifyOfflineEditsBuildNumber: Int?,
                @JsonProperty(value = "BM")
                enableGoogleCredentialManagerSignInBuildNumber: Int?,
                @JsonProperty(value = "BN")
                hardcodeHomeStickyCookieBuildNumber: Int?,
                @JsonProperty(value = "BO")
                enableObsaLinDownloadV2CapabilityBuildNumber: Int?,
                @JsonProperty(value = "BP")
                enableClipboardServiceCapabilityBuildNumber: Int?,
                @JsonProperty(value = "BQ")
                enableLocalVideoPlaybackServiceBuildNumber: Int?,
                @JsonProperty(value = "BR")
                hideSpinnerForHomeAndEditorBuildNumber: Int?,
                @JsonProperty(value = "BS")
                hideSpinnerForOtherPagesBuildNumber: Int?,
                @JsonProperty(value = "BT")
                enableOfflineLoaderForHomeAndEditorBuildNumber: Int?,
                @JsonProperty(value = "BU")
                enablePreloadEditorShellBuildNumber: Int?,
                @JsonProperty(value = "BV")
                enableNveExportBuildNumber: Int?,
                @JsonProperty(value = "BW")
                enableTelemetryDiskPersistenceBuildNumber: Int?,
                @JsonProperty(value = "BX")
                enableStartRealTimeColorPickingBuildNumber: Int?,
                @JsonProperty(value = "BY")
                enableSegmentDiskQueueBuildNumber: Int?,
                @JsonProperty(value = "BZ")
                enableShareUrlKakaoBuildNumber: Int?,
                @JsonProperty(value = "Ba")
                enableEditorSkeletonLoadedEventBuildNumber: Int?,
                @JsonProperty(value = "Bb")
                enableKeyboardFocusServiceBuildNumber: Int?,
                @JsonProperty(value = "Bc")
                enableAdjustPanSoftInputModeBuildNumber: Int?,
                @JsonProperty(value = "Bd")
                enableServingThumbnailsBuildNumber: Int?,
                @JsonProperty(value = "Be")
                editorShellMemoryMultiplierPct: Int?,
                @JsonProperty(value = "Bf")
                enableCastOnboardingBuildNumber: Int?,
                @JsonProperty(value = "Bg")
                enableLocalVideoPlaybackDebugBadge: Boolean?,
                @JsonProperty(value = "Bh")
                enableReactNativeBuildNumber: Int?,
                @JsonProperty(value = "Bi")
                enableAsyncWebViewStartUpBuildNumber: Int?,
                @JsonProperty(value = "Bj")
                enableLocalInterceptHttpCachingBuildNumber: Int?,
                @JsonProperty(value = "Bk")
                enableClipboardMediaViaUrlBuildNumber: Int?,
                @JsonProperty(value = "Bl")
                enableAuthTabBuildNumber: Int?,
                @JsonProperty(value = "Bm")
                enableReactNativeHomeScreenBuildNumber: Int?,
                @JsonProperty(value = "Bn")
                enableReactNativeEditorScreenBuildNumber: Int?,
                @JsonProperty(value = "Bo")
                enablePasskeyAutofillBuildNumber: Int?
            ): AndroidFlags {
                // Named arguments are used here, so the order of this call does not have to match
                // the constructor. A JSON key that is absent arrives as null under Jackson's
                // default handling of missing creator properties. That null is then stored as is;
                // no default is filled in at this point. A JSON value of the wrong type, such as a
                // string for an Int? field, is rejected by Jackson before this body runs.
                return AndroidFlags(
                    enableDynamicWebLocaleBuildNumber = enableDynamicWebLocaleBuildNumber,
                    indianEnglishLocaleOverrideBuildNumber = indianEnglishLocaleOverrideBuildNumber,
                    enableTeams = enableTeams,
                    enableImagesProUpgrade = enableImagesProUpgrade,
                    eligibleForDiscounts = eligibleForDiscounts,
                    enableFullScreenContextuals = enableFullScreenContextuals,
                    enableStoreUpdateConfig = enableStoreUpdateConfig,
                    hasFeatureC4w = hasFeatureC4w,
                    enableRedeemPromoDialogBuildNumber = enableRedeemPromoDialogBuildNumber,
                    enableFirebaseAnalyticsBuildNumber = enableFirebaseAnalyticsBuildNumber,
                    enableSessionPluginInEditorXBuildNumber = enableSessionPluginInEditorXBuildNumber,
                    imagePickerBuildNumber = imagePickerBuildNumber,
                    notchMinimumChromeVersion = notchMinimumChromeVersion,
                    enableGetPartnershipConfigByManufacturerBuildNumber = enableGetPartnershipConfigByManufacturerBuildNumber,
                    enableLottieGradientRecolouringBuildNumber = enableLottieGradientRecolouringBuildNumber,
                    webxBridgeHandshakeTimeoutMs = webxBridgeHandshakeTimeoutMs,
                    enableDrawingServicePluginBuildNumber = enableDrawingServicePluginBuildNumber,
                    enableExternalPaymentBuildNumber = enableExternalPaymentBuildNumber,
                    overrideSoftUpdateVersion = overrideSoftUpdateVersion,
                    overrideHardUpdateVersion = overrideHardUpdateVersion,
                    supportDashVideosBuildNumber = supportDashVideosBuildNumber,
                    enableGetuiTrackerBuildNumber = enableGetuiTrackerBuildNumber,
                    enablePerAppLocaleBuildNumber = enablePerAppLocaleBuildNumber,
                    enableAnimatedAlphaMasksBuildNumber = enableAnimatedAlphaMasksBuildNumber,
                    enableCellularPluginBuildNumber = enableCellularPluginBuildNumber,
                    enableSequenceViewerBuildNumber = enableSequenceViewerBuildNumber,
                    enablePastDueAlertMinimumBuildNumber = enablePastDueAlertMinimumBuildNumber,
                    enableQuickPhoneNumberLoginBuildNumber = enableQuickPhoneNumberLoginBuildNumber,
                    enableSwitchUserBuildNumber = enableSwitchUserBuildNumber,
                    enableSwitchTeamBuildNumber = enableSwitchTeamBuildNumber,
                    enableGettingAppInstanceIdBuildNumber = enableGettingAppInstanceIdBuildNumber,
                    enableUserOperationsBuildNumber = enableUserOperationsBuildNumber,
                    enableOpenInDefaultAppBuildNumber = enableOpenInDefaultAppBuildNumber,
                    enableNavigateToLoginBuildNumber = enableNavigateToLoginBuildNumber,
                    enableThumbnailLoadingImprovementsBuildNumber = enableThumbnailLoadingImprovementsBuildNumber,
                    enableShowPermissionTopBannerBuildNumber = enableShowPermissionTopBannerBuildNumber,
                    enableLowResolutionCopyBuildNumber = enableLowResolutionCopyBuildNumber,
                    enableButtonPluginBuildNumber = enableButtonPluginBuildNumber,
                    enableDrawingShortcutsBuildNumber = enableDrawingShortcutsBuildNumber,
                    enableBlurAnimationBuildNumber = enableBlurAnimationBuildNumber,
                    deferNativeDrawingBuildNumber = deferNativeDrawingBuildNumber,
                    enableLaunchShareSheetCapabilityBuildNumber = enableLaunchShareSheetCapabilityBuildNumber,
                    enableCacheUsageAnalyticsBuildNumber = enableCacheUsageAnalyticsBuildNumber,
                    enableVideoPlaybackServiceBuildNumber = enableVideoPlaybackServiceBuildNumber,
                    enableBackButtonEventBuildNumber = enableBackButtonEventBuildNumber,
                    enableChineseAppStoreReviewPromptBuildNumber = enableChineseAppStoreReviewPromptBuildNumber,
                    enableCauCookieSupportBuildNumber = enableCauCookieSupportBuildNumber,
                    enablePermissionServicePartialReadBuildNumber = enablePermissionServicePartialReadBuildNumber,
                    enableCredentialsServiceBuildNumber = enableCredentialsServiceBuildNumber,
                    enableBrazeErrorTelemetryBuildNumber = enableBrazeErrorTelemetryBuildNumber,
                    enableTelemetryServiceTrackUopsBuildNumber = enableTelemetryServiceTrackUopsBuildNumber,
                    enablePendingPrepaidPlansBuildNumber = enablePendingPrepaidPlansBuildNumber,
                    minimumWebviewVersion = minimumWebviewVersion,
                    enableChineseHuaweiAppStoreReviewPromptBuildNumber = enableChineseHuaweiAppStoreReviewPromptBuildNumber,
                    enableBackPressCallbackBuildNumber = enableBackPressCallbackBuildNumber,
                    enableChannelBasedRpcBuildNumber = enableChannelBasedRpcBuildNumber,
                    localServerJpegImageCompressionValue = localServerJpegImageCompressionValue,
                    enableLinkedinPublishBuildNumber = enableLinkedinPublishBuildNumber,
                    enableEncryptedCookiePreferencesBuildNumber = enableEncryptedCookiePreferencesBuildNumber,
                    enableWebviewFullscreenCapabilityBuildNumber = enableWebviewFullscreenCapabilityBuildNumber,
                    enableWebviewDynamicFontSizeBuildNumber = enableWebviewDynamicFontSizeBuildNumber,
                    enableInstantBackBuildNumber = enableInstantBackBuildNumber,
                    enableEmojiLoaderForHomeBuildNumber = enableEmojiLoaderForHomeBuildNumber,
                    enableEmojiLoaderForEditorBuildNumber = enableEmojiLoaderForEditorBuildNumber,
                    enableLocalInterceptImageAnalyticsBuildNumber = enableLocalInterceptImageAnalyticsBuildNumber,
                    enableDeeplinkxAcceptTeamInviteBuildNumber = enableDeeplinkxAcceptTeamInviteBuildNumber,
                    enableDeeplinkxSwitchTeamBuildNumber = enableDeeplinkxSwitchTeamBuildNumber,
                    enableLoginTransferDeeplinkBuildNumber = enableLoginTransferDeeplinkBuildNumber,
                    videoTransformFrameTimeoutMs = videoTransformFrameTimeoutMs,
                    enablePageshowAndPagehideEventsBuildNumber = enablePageshowAndPagehideEventsBuildNumber,
                    enableHardwareInformationServiceBuildNumber = enableHardwareInformationServiceBuildNumber,
                    enableNativeGoogleSignInBuildNumber = enableNativeGoogleSignInBuildNumber,
                    enableGoogleSignInNewServerIdBuildNumber = enableGoogleSignInNewServerIdBuildNumber,
                    enableNotifyOfflineEditsBuildNumber = enableNotifyOfflineEditsBuildNumber,
                    enableGoogleCredentialManagerSignInBuildNumber = enableGoogleCredentialManagerSignInBuildNumber,
                    hardcodeHomeStickyCookieBuildNumber = hardcodeHomeStickyCookieBuildNumber,
                    enableObsaLinDownloadV2CapabilityBuildNumber = enableObsaLinDownloadV2CapabilityBuildNumber,
                    enableClipboardServiceCapabilityBuildNumber = enableClipboardServiceCapabilityBuildNumber,
                    enableLocalVideoPlaybackServiceBuildNumber = enableLocalVideoPlaybackServiceBuildNumber,
                    hideSpinnerForHomeAndEditorBuildNumber = hideSpinnerForHomeAndEditorBuildNumber,
                    hideSpinnerForOtherPagesBuildNumber = hideSpinnerForOtherPagesBuildNumber,
                    enableOfflineLoaderForHomeAndEditorBuildNumber = enableOfflineLoaderForHomeAndEditorBuildNumber,
                    enablePreloadEditorShellBuildNumber = enablePreloadEditorShellBuildNumber,
                    enableNveExportBuildNumber = enableNveExportBuildNumber,
                    enableTelemetryDiskPersistenceBuildNumber = enableTelemetryDiskPersistenceBuildNumber,
                    enableStartRealTimeColorPickingBuildNumber = enableStartRealTimeColorPickingBuildNumber,
                    enableSegmentDiskQueueBuildNumber = enableSegmentDiskQueueBuildNumber,
                    enableShareUrlKakaoBuildNumber = enableShareUrlKakaoBuildNumber,
                    enableEditorSkeletonLoadedEventBuildNumber = enableEditorSkeletonLoadedEventBuildNumber,
                    enableKeyboardFocusServiceBuildNumber = enableKeyboardFocusServiceBuildNumber,
                    enableAdjustPanSoftInputModeBuildNumber = enableAdjustPanSoftInputModeBuildNumber,
                    enableServingThumbnailsBuildNumber = enableServingThumbnailsBuildNumber,
                    editorShellMemoryMultiplierPct = editorShellMemoryMultiplierPct,
                    enableCastOnboardingBuildNumber = enableCastOnboardingBuildNumber,
                    enableLocalVideoPlaybackDebugBadge = enableLocalVideoPlaybackDebugBadge,
                    enableReactNativeBuildNumber = enableReactNativeBuildNumber,
                    enableAsyncWebViewStartUpBuildNumber = enableAsyncWebViewStartUpBuildNumber,
                    enableLocalInterceptHttpCachingBuildNumber = enableLocalInterceptHttpCachingBuildNumber,
                    enableClipboardMediaViaUrlBuildNumber = enableClipboardMediaViaUrlBuildNumber,
                    enableAuthTabBuildNumber = enableAuthTabBuildNumber,
                    enableReactNativeHomeScreenBuildNumber = enableReactNativeHomeScreenBuildNumber,
                    enableReactNativeEditorScreenBuildNumber = enableReactNativeEditorScreenBuildNumber,
                    enablePasskeyAutofillBuildNumber = enablePasskeyAutofillBuildNumber
                )
            }
        }
    }
}
