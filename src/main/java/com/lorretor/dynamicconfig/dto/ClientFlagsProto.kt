/*
 * Maps compact JSON flag payloads onto immutable Kotlin objects, with one nested data class per
 * client platform and every property nullable. Reading goes from a JSON object keyed by short
 * strings, through Jackson's static @JsonCreator fromJson factory, to the constructor. Writing
 * goes back out through the @get:JsonProperty getters, so each property's key is declared twice
 * and both declarations must carry the same letter. Key letters belong to their own class: "B" is
 * the dynamic web locale build number in AndroidFlags but a test build number in HarmonyFlags.
 * Kotlin code builds instances through the internal constructor or the companion invoke operators,
 * and derives changed instances through copySafe.
 */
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
        @get:JsonProperty("B") val enableDynamicWebLocaleBuildNumber: Int? = null,
        @get:JsonProperty("C") val indianEnglishLocaleOverrideBuildNumber: Int? = null,
        @get:JsonProperty("D") val enableTeams: Boolean? = null,
        @get:JsonProperty("E") val enableImagesProUpgrade: Boolean? = null,
        @get:JsonProperty("F") val eligibleForDiscounts: Boolean? = null,
        @get:JsonProperty("G") val enableFullScreenContextuals: Boolean? = null,
        @get:JsonProperty("H") val enableStoreUpdateConfig: Boolean? = null,
        @get:JsonProperty("I") val hasFeatureC4w: Boolean? = null,
        @get:JsonProperty("J") val enableRedeemPromoDialogBuildNumber: Int? = null,
        @get:JsonProperty("K") val enableFirebaseAnalyticsBuildNumber: Int? = null,
        @get:JsonProperty("L") val enableSessionPluginInEditorXBuildNumber: Int? = null,
        @get:JsonProperty("M") val imagePickerBuildNumber: Int? = null,
        @get:JsonProperty("N") val notchMinimumChromeVersion: Int? = null,
        @get:JsonProperty("O") val enableGetPartnershipConfigByManufacturerBuildNumber: Int? = null,
        @get:JsonProperty("P") val enableLottieGradientRecolouringBuildNumber: Int? = null,
        @get:JsonProperty("Q") val webxBridgeHandshakeTimeoutMs: Int? = null,
        @get:JsonProperty("R") val enableDrawingServicePluginBuildNumber: Int? = null,
        @get:JsonProperty("S") val enableExternalPaymentBuildNumber: Int? = null,
        @get:JsonProperty("T") val overrideSoftUpdateVersion: Int? = null,
        @get:JsonProperty("U") val overrideHardUpdateVersion: Int? = null,
        @get:JsonProperty("V") val supportDashVideosBuildNumber: Int? = null,
        @get:JsonProperty("W") val enableGetuiTrackerBuildNumber: Int? = null,
        @get:JsonProperty("X") val enablePerAppLocaleBuildNumber: Int? = null,
        @get:JsonProperty("Y") val enableAnimatedAlphaMasksBuildNumber: Int? = null,
        @get:JsonProperty("Z") val enableCellularPluginBuildNumber: Int? = null,
        @get:JsonProperty("a") val enableSequenceViewerBuildNumber: Int? = null,
        @get:JsonProperty("b") val enablePastDueAlertMinimumBuildNumber: Int? = null,
        @get:JsonProperty("c") val enableQuickPhoneNumberLoginBuildNumber: Int? = null,
        @get:JsonProperty("d") val enableSwitchUserBuildNumber: Int? = null,
        @get:JsonProperty("e") val enableSwitchTeamBuildNumber: Int? = null,
        @get:JsonProperty("f") val enableGettingAppInstanceIdBuildNumber: Int? = null,
        @get:JsonProperty("g") val enableUserOperationsBuildNumber: Int? = null,
        @get:JsonProperty("h") val enableOpenInDefaultAppBuildNumber: Int? = null,
        @get:JsonProperty("i") val enableNavigateToLoginBuildNumber: Int? = null,
        @get:JsonProperty("j") val enableThumbnailLoadingImprovementsBuildNumber: Int? = null,
        @get:JsonProperty("k") val enableShowPermissionTopBannerBuildNumber: Int? = null,
        @get:JsonProperty("l") val enableLowResolutionCopyBuildNumber: Int? = null,
        @get:JsonProperty("m") val enableButtonPluginBuildNumber: Int? = null,
        @get:JsonProperty("n") val enableDrawingShortcutsBuildNumber: Int? = null,
        @get:JsonProperty("o") val enableBlurAnimationBuildNumber: Int? = null,
        @get:JsonProperty("p") val deferNativeDrawingBuildNumber: Int? = null,
        @get:JsonProperty("q") val enableLaunchShareSheetCapabilityBuildNumber: Int? = null,
        @get:JsonProperty("r") val enableCacheUsageAnalyticsBuildNumber: Int? = null,
        @get:JsonProperty("s") val enableVideoPlaybackServiceBuildNumber: Int? = null,
        @get:JsonProperty("t") val enableBackButtonEventBuildNumber: Int? = null,
        @get:JsonProperty("u") val enableChineseAppStoreReviewPromptBuildNumber: Int? = null,
        @get:JsonProperty("v") val enableCauCookieSupportBuildNumber: Int? = null,
        @get:JsonProperty("w") val enablePermissionServicePartialReadBuildNumber: Int? = null,
        @get:JsonProperty("x") val enableCredentialsServiceBuildNumber: Int? = null,
        @get:JsonProperty("y") val enableBrazeErrorTelemetryBuildNumber: Int? = null,
        @get:JsonProperty("z") val enableTelemetryServiceTrackUopsBuildNumber: Int? = null,
        @get:JsonProperty("0") val enablePendingPrepaidPlansBuildNumber: Int? = null,
        @get:JsonProperty("1") val minimumWebviewVersion: Int? = null,
        @get:JsonProperty("2") val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int? = null,
        @get:JsonProperty("3") val enableBackPressCallbackBuildNumber: Int? = null,
        @get:JsonProperty("4") val enableChannelBasedRpcBuildNumber: Int? = null,
        @get:JsonProperty("5") val localServerJpegImageCompressionValue: Int? = null,
        @get:JsonProperty("7") val enableLinkedinPublishBuildNumber: Int? = null,
        @get:JsonProperty("8") val enableEncryptedCookiePreferencesBuildNumber: Int? = null,
        @get:JsonProperty("9") val enableWebviewFullscreenCapabilityBuildNumber: Int? = null,
        @get:JsonProperty("-") val enableWebviewDynamicFontSizeBuildNumber: Int? = null,
        @get:JsonProperty("_") val enableInstantBackBuildNumber: Int? = null,
        @get:JsonProperty("BA") val enableEmojiLoaderForHomeBuildNumber: Int? = null,
        @get:JsonProperty("BB") val enableEmojiLoaderForEditorBuildNumber: Int? = null,
        @get:JsonProperty("BC") val enableLocalInterceptImageAnalyticsBuildNumber: Int? = null,
        @get:JsonProperty("BD") val enableDeeplinkxAcceptTeamInviteBuildNumber: Int? = null,
        @get:JsonProperty("BE") val enableDeeplinkxSwitchTeamBuildNumber: Int? = null,
        @get:JsonProperty("BF") val enableLoginTransferDeeplinkBuildNumber: Int? = null,
        @get:JsonProperty("BG") val videoTransformFrameTimeoutMs: Int? = null,
        @get:JsonProperty("BH") val enablePageshowAndPagehideEventsBuildNumber: Int? = null,
        @get:JsonProperty("BI") val enableHardwareInformationServiceBuildNumber: Int? = null,
        @get:JsonProperty("BJ") val enableNativeGoogleSignInBuildNumber: Int? = null,
        @get:JsonProperty("BK") val enableGoogleSignInNewServerIdBuildNumber: Int? = null,
        @get:JsonProperty("BL") val enableNotifyOfflineEditsBuildNumber: Int? = null,
        @get:JsonProperty("BM") val enableGoogleCredentialManagerSignInBuildNumber: Int? = null,
        @get:JsonProperty("BN") val hardcodeHomeStickyCookieBuildNumber: Int? = null,
        @get:JsonProperty("BO") val enableObsaLinDownloadV2CapabilityBuildNumber: Int? = null,
        @get:JsonProperty("BP") val enableClipboardServiceCapabilityBuildNumber: Int? = null,
        @get:JsonProperty("BQ") val enableLocalVideoPlaybackServiceBuildNumber: Int? = null,
        @get:JsonProperty("BR") val hideSpinnerForHomeAndEditorBuildNumber: Int? = null,
        @get:JsonProperty("BS") val hideSpinnerForOtherPagesBuildNumber: Int? = null,
        @get:JsonProperty("BT") val enableOfflineLoaderForHomeAndEditorBuildNumber: Int? = null,
        @get:JsonProperty("BU") val enablePreloadEditorShellBuildNumber: Int? = null,
        @get:JsonProperty("BV") val enableNveExportBuildNumber: Int? = null,
        @get:JsonProperty("BW") val enableTelemetryDiskPersistenceBuildNumber: Int? = null,
        @get:JsonProperty("BX") val enableStartRealTimeColorPickingBuildNumber: Int? = null,
        @get:JsonProperty("BY") val enableSegmentDiskQueueBuildNumber: Int? = null,
        @get:JsonProperty("BZ") val enableShareUrlKakaoBuildNumber: Int? = null,
        @get:JsonProperty("Ba") val enableEditorSkeletonLoadedEventBuildNumber: Int? = null,
        @get:JsonProperty("Bb") val enableKeyboardFocusServiceBuildNumber: Int? = null,
        @get:JsonProperty("Bc") val enableAdjustPanSoftInputModeBuildNumber: Int? = null,
        @get:JsonProperty("Bd") val enableServingThumbnailsBuildNumber: Int? = null,
        @get:JsonProperty("Be") val editorShellMemoryMultiplierPct: Int? = null,
        @get:JsonProperty("Bf") val enableCastOnboardingBuildNumber: Int? = null,
        @get:JsonProperty("Bg") val enableLocalVideoPlaybackDebugBadge: Boolean? = null,
        @get:JsonProperty("Bh") val enableReactNativeBuildNumber: Int? = null,
        @get:JsonProperty("Bi") val enableAsyncWebViewStartUpBuildNumber: Int? = null,
        @get:JsonProperty("Bj") val enableLocalInterceptHttpCachingBuildNumber: Int? = null,
        @get:JsonProperty("Bk") val enableClipboardMediaViaUrlBuildNumber: Int? = null,
        @get:JsonProperty("Bl") val enableAuthTabBuildNumber: Int? = null,
        @get:JsonProperty("Bm") val enableReactNativeHomeScreenBuildNumber: Int? = null,
        @get:JsonProperty("Bn") val enableReactNativeEditorScreenBuildNumber: Int? = null,
        @get:JsonProperty("Bo") val enablePasskeyAutofillBuildNumber: Int? = null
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

      /**
       * Keys on the wire are the single letters A, B and C, not the property names, so renaming a
       * property leaves the JSON unchanged but changing a letter breaks parsing.
       */
      data class HarmonyFlags private constructor(
          @get:JsonProperty("A") val enableTestFeatureBoolFlag: Boolean?, 
          @get:JsonProperty("B") val enableTestFeatureBuildNumber: Int?, 
          @get:JsonProperty("C") val enableInAppReviewBuildNumber: Int?
        )  {
    
          /**
           * Holds the two ways to build a HarmonyFlags: fromJson for Jackson, whose parameters
           * have no defaults, and invoke for Kotlin code, whose parameters all default to null.
           * Both pass every argument by name to the private constructor, so neither depends on
           * parameter order. The letters apply only to this class. Parsing {"B": 5} here sets
           * enableTestFeatureBuildNumber to 5, while the same JSON read as AndroidFlags sets
           * enableDynamicWebLocaleBuildNumber instead.
           */
          companion object {
    
              /**
               * Jackson builds instances only through this factory because the constructor is
               * private; a key absent from the JSON arrives as null.
               */
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("A") enableTestFeatureBoolFlag:Boolean?,
                  @JsonProperty("B") enableTestFeatureBuildNumber:Int?,
                  @JsonProperty("C") enableInAppReviewBuildNumber:Int?
              ) :HarmonyFlags = HarmonyFlags(
                  enableTestFeatureBoolFlag=enableTestFeatureBoolFlag,
                  enableTestFeatureBuildNumber=enableTestFeatureBuildNumber,
                  enableInAppReviewBuildNumber=enableInAppReviewBuildNumber
              )
              
              /**
               * Lets callers write HarmonyFlags(...) with every field defaulting to null, even
               * though the constructor is private.
               */
              operator fun invoke(
                  enableTestFeatureBoolFlag:Boolean? = null,
                  enableTestFeatureBuildNumber:Int? = null,
                  enableInAppReviewBuildNumber:Int? = null
              ) :HarmonyFlags = HarmonyFlags(
                  enableTestFeatureBoolFlag=enableTestFeatureBoolFlag,
                  enableTestFeatureBuildNumber=enableTestFeatureBuildNumber,
                  enableInAppReviewBuildNumber=enableInAppReviewBuildNumber
              )
          }
    
          
          /**
           * Named copy replacement that keeps the current value of any field not passed.
           */
          fun copySafe(
              enableTestFeatureBoolFlag:Boolean? = this.enableTestFeatureBoolFlag,
              enableTestFeatureBuildNumber:Int? = this.enableTestFeatureBuildNumber,
              enableInAppReviewBuildNumber:Int? = this.enableInAppReviewBuildNumber
          ) = copy(
              enableTestFeatureBoolFlag= enableTestFeatureBoolFlag,
              enableTestFeatureBuildNumber= enableTestFeatureBuildNumber,
              enableInAppReviewBuildNumber= enableInAppReviewBuildNumber
          )
    
      } 
    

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
        // Gives IosFlags the same two entry points as HarmonyFlags: a Jackson creator, and an
        // invoke operator that stands in for the private constructor. Both list all 66 properties
        // in declaration order and forward them by name. Adding a property therefore means adding
        // a matching parameter to each of them, to copySafe and to the constructor, with the same
        // key letter in the creator as on the getter. No property uses the keys "I", "J", "M", "N"
        // or "O", so those letters bind to nothing in this class.
        companion object {
            /**
             * Unlike the other factories, this one has an expression body and no declared return
             * type, so its result type IosFlags is inferred from the constructor call. Only keys
             * "v" and "w" take strings; they feed enableVideoPlaybackExcludedIphoneModels and
             * enableVideoPlaybackExcludedIpadModels. Because both are String?, swapping their two
             * letters here would still compile, and a write-then-read round trip would put each
             * string into the other's property. "j" and "p" are the only Boolean? keys, and every
             * other key is Int?.
             */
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

            /**
             * Because the constructor is private, a call such as
             * IosFlags(enableNveExportBuildNumber = 120) from outside the class resolves to this
             * operator. That call sets key "2" to 120 and leaves the other 65 properties null.
             * IosFlags() with no arguments gives an all-null instance. Under Jackson's default
             * handling of absent creator properties, that equals the result of parsing an empty
             * JSON object, since data class equality compares every property. The suppression
             * silences only the long-parameter-list check, and only for this method.
             */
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

        // Each parameter defaults to this instance's current value, so a call names only the flags
        // it changes. For example, flags.copySafe(videoPlaybackTimeoutMs = 3000) returns a new
        // instance with "B" set to 3000 and the other 65 values carried over. The receiver flags
        // keeps its old value, because every property is a val. Passing null is not the same as
        // omitting an argument: copySafe(videoPlaybackTimeoutMs = null) clears that value in the
        // result. Arguments go to copy by name, so unlike AndroidFlags.copySafe, the order here
        // cannot shift a value into the wrong property.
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
