/*
 * Holds a set of nullable Android client settings, nested inside an outer holder class that adds
 * nothing of its own. AndroidFlags receives its values through its constructor and exposes them as
 * read-only properties, so an instance does not change after it is built. Most constructor
 * parameters become private properties, while a few plain parameters feed public properties whose
 * getters carry short JSON names for Jackson serialization. Two instances are compared value by
 * value in equals, where null counts as a distinct value and never as a wildcard, so an unset
 * setting only matches another unset setting.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Acts purely as an enclosing scope here: it declares no state or behaviour beyond the nested
 * AndroidFlags type, so code refers to that type through this outer name.
 */
class ClientFlagsProto {
	/**
	 * Every parameter is nullable, so a caller can leave any setting unset, and null is stored as
	 * given with no default put in its place. Parameters declared with private val become
	 * properties that only this class can read. Equals can still read them on the other instance,
	 * because Kotlin private access is per class and not per object. Parameters without val, such
	 * as eligibleForDiscounts or deferNativeDrawingBuildNumber, are plain constructor arguments
	 * that only initialise the public annotated properties declared after equals.
	 */
	class AndroidFlags(private val enableDynamicWebLocaleBuildNumber: Int?, private val indianEnglishLocaleOverrideBuildNumber: Int?, private val enableTeams: Boolean?, private val enableImagesProUpgrade: Boolean?, eligibleForDiscounts: Boolean?, private val enableFullScreenContextuals: Boolean?, private val enableStoreUpdateConfig: Boolean?, private val hasFeatureC4w: Boolean?, private val enableRedeemPromoDialogBuildNumber: Int?, private val enableFirebaseAnalyticsBuildNumber: Int?, private val enableSessionPluginInEditorXBuildNumber: Int?, private val imagePickerBuildNumber: Int?, private val notchMinimumChromeVersion: Int?, private val enableGetPartnershipConfigByManufacturerBuildNumber: Int?, private val enableLottieGradientRecolouringBuildNumber: Int?, private val webxBridgeHandshakeTimeoutMs: Int?, private val enableDrawingServicePluginBuildNumber: Int?, private val enableExternalPaymentBuildNumber: Int?, private val overrideSoftUpdateVersion: Int?, private val overrideHardUpdateVersion: Int?, private val supportDashVideosBuildNumber: Int?, private val enableGetuiTrackerBuildNumber: Int?, private val enablePerAppLocaleBuildNumber: Int?, enableAnimatedAlphaMasksBuildNumber: Int?, private val enableCellularPluginBuildNumber: Int?, private val enableSequenceViewerBuildNumber: Int?, private val enablePastDueAlertMinimumBuildNumber: Int?, private val enableQuickPhoneNumberLoginBuildNumber: Int?, private val enableSwitchUserBuildNumber: Int?, private val enableSwitchTeamBuildNumber: Int?, private val enableGettingAppInstanceIdBuildNumber: Int?, private val enableUserOperationsBuildNumber: Int?, private val enableOpenInDefaultAppBuildNumber: Int?, private val enableNavigateToLoginBuildNumber: Int?, private val enableThumbnailLoadingImprovementsBuildNumber: Int?, private val enableShowPermissionTopBannerBuildNumber: Int?, private val enableLowResolutionCopyBuildNumber: Int?, private val enableButtonPluginBuildNumber: Int?, private val enableDrawingShortcutsBuildNumber: Int?, private val enableBlurAnimationBuildNumber: Int?, deferNativeDrawingBuildNumber: Int?, private val enableLaunchShareSheetCapabilityBuildNumber: Int?, private val enableCacheUsageAnalyticsBuildNumber: Int?, private val enableVideoPlaybackServiceBuildNumber: Int?, enableBackButtonEventBuildNumber: Int?, private val enableChineseAppStoreReviewPromptBuildNumber: Int?, private val enableCauCookieSupportBuildNumber: Int?, private val enablePermissionServicePartialReadBuildNumber: Int?, private val enableCredentialsServiceBuildNumber: Int?, private val enableBrazeErrorTelemetryBuildNumber: Int?, private val enableTelemetryServiceTrackUopsBuildNumber: Int?, private val enablePendingPrepaidPlansBuildNumber: Int?, private val minimumWebviewVersion: Int?, private val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int?, private val enableBackPressCallbackBuildNumber: Int?, private val enableChannelBasedRpcBuildNumber: Int?, private val localServerJpegImageCompressionValue: Int?, private val enableLinkedinPublishBuildNumber: Int?, private val enableEncryptedCookiePreferencesBuildNumber: Int?, private val enableWebviewFullscreenCapabilityBuildNumber: Int?, private val enableWebviewDynamicFontSizeBuildNumber: Int?, private val enableInstantBackBuildNumber: Int?, private val enableEmojiLoaderForHomeBuildNumber: Int?, private val enableEmojiLoaderForEditorBuildNumber: Int?, private val enableLocalInterceptImageAnalyticsBuildNumber: Int?, private val enableDeeplinkxAcceptTeamInviteBuildNumber: Int?, private val enableDeeplinkxSwitchTeamBuildNumber: Int?, private val enableLoginTransferDeeplinkBuildNumber: Int?, private val videoTransformFrameTimeoutMs: Int?, private val enablePageshowAndPagehideEventsBuildNumber: Int?, private val enableHardwareInformationServiceBuildNumber: Int?, private val enableNativeGoogleSignInBuildNumber: Int?, private val enableGoogleSignInNewServerIdBuildNumber: Int?, private val enableNotifyOfflineEditsBuildNumber: Int?, private val enableGoogleCredentialManagerSignInBuildNumber: Int?, private val hardcodeHomeStickyCookieBuildNumber: Int?, private val enableObsaLinDownloadV2CapabilityBuildNumber: Int?, private val enableClipboardServiceCapabilityBuildNumber: Int?
	) {
		// Returns true only when the other object is an AndroidFlags and every comparison below
		// finds matching values. The checks run in sequence and return false at the first
		// mismatch. Their order therefore affects only how many comparisons run, not the result.
		// Adding a new setting to the class without adding a check here would make two instances
		// that differ only in that setting compare as equal.
		override fun equals(other: Any?): Boolean {
			// Identity shortcut: an object always equals itself, and this skips the long run of
			// field comparisons for that case.
			if (this === other) {
				return true
			}
			// A single test rejects both null and any other type, because an is check is false for
			// null. It also smart-casts other to AndroidFlags, which the property reads below
			// depend on.
			if (other !is AndroidFlags) {
				return false
			}
			// The smart cast has already typed other as AndroidFlags. This local only gives it a
			// name for the comparisons that follow.
			val theOther: AndroidFlags = other
			// On nullable Int, != compares values with equals rather than references, so two boxed
			// 1000s match even when they are separate objects. Null matches null, but null never
			// matches 0, so an unset build number is never equal to an explicit zero.
			if (enableDynamicWebLocaleBuildNumber != theOther.enableDynamicWebLocaleBuildNumber) {
				return false
			}
			if (indianEnglishLocaleOverrideBuildNumber != theOther.indianEnglishLocaleOverrideBuildNumber) {
				return false
			}
			// A Boolean? has three distinct states here. True, false and null all differ, so an
			// unset flag does not equal one that is explicitly false.
			if (enableTeams != theOther.enableTeams) {
				return false
			}
			if (enableImagesProUpgrade != theOther.enableImagesProUpgrade) {
				return false
			}
			// This reads the public annotated property declared after equals, which holds the
			// value passed as the plain constructor argument of the same name, rather than a
			// private constructor property.
			if (eligibleForDiscounts != theOther.eligibleForDiscounts) {
				return false
			}
			if (enableFullScreenContextuals != theOther.enableFullScreenContextuals) {
				return false
			}
			if (enableStoreUpdateConfig != theOther.enableStoreUpdateConfig) {
				return false
			}
			if (hasFeatureC4w != theOther.hasFeatureC4w) {
				return false
			}
			if (enableRedeemPromoDialogBuildNumber != theOther.enableRedeemPromoDialogBuildNumber) {
				return false
			}
			if (enableFirebaseAnalyticsBuildNumber != theOther.enableFirebaseAnalyticsBuildNumber) {
				return false
			}
			if (enableSessionPluginInEditorXBuildNumber != theOther.enableSessionPluginInEditorXBuildNumber) {
				return false
			}
			if (imagePickerBuildNumber != theOther.imagePickerBuildNumber) {
				return false
			}
			// A version threshold rather than a build number, but it is compared the same way:
			// plain Int equality, with no range or ordering check here.
			if (notchMinimumChromeVersion != theOther.notchMinimumChromeVersion) {
				return false
			}
			if (enableGetPartnershipConfigByManufacturerBuildNumber !=
				theOther.enableGetPartnershipConfigByManufacturerBuildNumber) {
				return false
			}
			if (enableLottieGradientRecolouringBuildNumber != theOther.enableLottieGradientRecolouringBuildNumber) {
				return false
			}
			// Timeout values get no special handling in equality. For example, 5000 matches 5000,
			// but 5000 does not match null.
			if (webxBridgeHandshakeTimeoutMs != theOther.webxBridgeHandshakeTimeoutMs) {
				return false
			}
			if (enableDrawingServicePluginBuildNumber != theOther.enableDrawingServicePluginBuildNumber) {
				return false
			}
			if (enableExternalPaymentBuildNumber != theOther.enableExternalPaymentBuildNumber) {
				return false
			}
			// The soft and hard update overrides are separate values and are checked
			// independently, so a match on one says nothing about the other.
			if (overrideSoftUpdateVersion != theOther.overrideSoftUpdateVersion) {
				return false
			}
			if (overrideHardUpdateVersion != theOther.overrideHardUpdateVersion) {
				return false
			}
			if (supportDashVideosBuildNumber != theOther.supportDashVideosBuildNumber) {
				return false
			}
			if (enableGetuiTrackerBuildNumber != theOther.enableGetuiTrackerBuildNumber) {
				return false
			}
			if (enablePerAppLocaleBuildNumber != theOther.enablePerAppLocaleBuildNumber) {
				return false
			}
			// Like eligibleForDiscounts, this compares the public annotated property built from a
			// plain constructor argument.
			if (enableAnimatedAlphaMasksBuildNumber != theOther.enableAnimatedAlphaMasksBuildNumber) {
				return false
			}
			if (enableCellularPluginBuildNumber != theOther.enableCellularPluginBuildNumber) {
				return false
			}
			if (enableSequenceViewerBuildNumber != theOther.enableSequenceViewerBuildNumber) {
				return false
			}
			if (enablePastDueAlertMinimumBuildNumber != theOther.enablePastDueAlertMinimumBuildNumber) {
				return false
			}
			if (enableQuickPhoneNumberLoginBuildNumber != theOther.enableQuickPhoneNumberLoginBuildNumber) {
				return false
			}
			if (enableSwitchUserBuildNumber != theOther.enableSwitchUserBuildNumber) {
				return false
			}
			if (enableSwitchTeamBuildNumber != theOther.enableSwitchTeamBuildNumber) {
				return false
			}
			if (enableGettingAppInstanceIdBuildNumber != theOther.enableGettingAppInstanceIdBuildNumber) {
				return false
			}
			if (enableUserOperationsBuildNumber != theOther.enableUserOperationsBuildNumber) {
				return false
			}
			if (enableOpenInDefaultAppBuildNumber != theOther.enableOpenInDefaultAppBuildNumber) {
				return false
			}
			if (enableNavigateToLoginBuildNumber != theOther.enableNavigateToLoginBuildNumber) {
				return false
			}
			if (enableThumbnailLoadingImprovementsBuildNumber !=
				theOther.enableThumbnailLoadingImprovementsBuildNumber) {
				return false
			}
			if (enableShowPermissionTopBannerBuildNumber != theOther.enableShowPermissionTopBannerBuildNumber) {
				return false
			}
			if (enableLowResolutionCopyBuildNumber != theOther.enableLowResolutionCopyBuildNumber) {
				return false
			}
			if (enableButtonPluginBuildNumber != theOther.enableButtonPluginBuildNumber) {
				return false
			}
			if (enableDrawingShortcutsBuildNumber != theOther.enableDrawingShortcutsBuildNumber) {
				return false
			}
			if (enableBlurAnimationBuildNumber != theOther.enableBlurAnimationBuildNumber) {
				return false
			}
			// Also reads a public annotated property, whose value is fixed from the constructor
			// argument of the same name.
			if (deferNativeDrawingBuildNumber != theOther.deferNativeDrawingBuildNumber) {
				return false
			}
			if (enableLaunchShareSheetCapabilityBuildNumber !=
				theOther.enableLaunchShareSheetCapabilityBuildNumber) {
				return false
			}
			if (enableCacheUsageAnalyticsBuildNumber != theOther.enableCacheUsageAnalyticsBuildNumber) {
				return false
			}
			if (enableVideoPlaybackServiceBuildNumber != theOther.enableVideoPlaybackServiceBuildNumber) {
				return false
			}
			if (enableBackButtonEventBuildNumber != theOther.enableBackButtonEventBuildNumber) {
				return false
			}
			if (enableChineseAppStoreReviewPromptBuildNumber !=
				theOther.enableChineseAppStoreReviewPromptBuildNumber) {
				return false
			}
			if (enableCauCookieSupportBuildNumber != theOther.enableCauCookieSupportBuildNumber) {
				return false
			}
			if (enablePermissionServicePartialReadBuildNumber !=
				theOther.enablePermissionServicePartialReadBuildNumber) {
				return false
			}
			if (enableCredentialsServiceBuildNumber != theOther.enableCredentialsServiceBuildNumber) {
				return false
			}
			if (enableBrazeErrorTelemetryBuildNumber != theOther.enableBrazeErrorTelemetryBuildNumber) {
				return false
			}
			if (enableTelemetryServiceTrackUopsBuildNumber != theOther.enableTelemetryServiceTrackUopsBuildNumber) {
				return false
			}
			if (enablePendingPrepaidPlansBuildNumber != theOther.enablePendingPrepaidPlansBuildNumber) {
				return false
			}
			// A minimum version compared by exact value only. Equality does not treat a higher
			// version as satisfying it, so 100 and 101 differ.
			if (minimumWebviewVersion != theOther.minimumWebviewVersion) {
				return false
			}
			if (enableChineseHuaweiAppStoreReviewPromptBuildNumber !=
				theOther.enableChineseHuaweiAppStoreReviewPromptBuildNumber) {
				return false
			}
			if (enableBackPressCallbackBuildNumber != theOther.enableBackPressCallbackBuildNumber) {
				return false
			}
			if (enableChannelBasedRpcBuildNumber != theOther.enableChannelBasedRpcBuildNumber) {
				return false
			}
			// A compression setting rather than a build number, compared as a plain Int. No
			// clamping or range check happens before the comparison, so 80 and 81 differ.
			if (localServerJpegImageCompressionValue != theOther.localServerJpegImageCompressionValue) {
				return false
			}
			if (enableLinkedinPublishBuildNumber != theOther.enableLinkedinPublishBuildNumber) {
				return false
			}
			if (enableEncryptedCookiePreferencesBuildNumber !=
				theOther.enableEncryptedCookiePreferencesBuildNumber) {
				return false
			}
			if (enableWebviewFullscreenCapabilityBuildNumber !=
				theOther.enableWebviewFullscreenCapabilityBuildNumber) {
				return false
			}
			if (enableWebviewDynamicFontSizeBuildNumber != theOther.enableWebviewDynamicFontSizeBuildNumber) {
				return false
			}
			if (enableInstantBackBuildNumber != theOther.enableInstantBackBuildNumber) {
				return false
			}
			if (enableEmojiLoaderForHomeBuildNumber != theOther.enableEmojiLoaderForHomeBuildNumber) {
				return false
			}
			if (enableEmojiLoaderForEditorBuildNumber != theOther.enableEmojiLoaderForEditorBuildNumber) {
				return false
			}
			if (enableLocalInterceptImageAnalyticsBuildNumber !=
				theOther.enableLocalInterceptImageAnalyticsBuildNumber) {
				return false
			}
			if (enableDeeplinkxAcceptTeamInviteBuildNumber != theOther.enableDeeplinkxAcceptTeamInviteBuildNumber) {
				return false
			}
			if (enableDeeplinkxSwitchTeamBuildNumber != theOther.enableDeeplinkxSwitchTeamBuildNumber) {
				return false
			}
			if (enableLoginTransferDeeplinkBuildNumber != theOther.enableLoginTransferDeeplinkBuildNumber) {
				return false
			}
			if (videoTransformFrameTimeoutMs != theOther.videoTransformFrameTimeoutMs) {
				return false
			}
			if (enablePageshowAndPagehideEventsBuildNumber != theOther.enablePageshowAndPagehideEventsBuildNumber) {
				return false
			}
			if (enableHardwareInformationServiceBuildNumber !=
				theOther.enableHardwareInformationServiceBuildNumber) {
				return false
			}
			if (enableNativeGoogleSignInBuildNumber != theOther.enableNativeGoogleSignInBuildNumber) {
				return false
			}
			if (enableGoogleSignInNewServerIdBuildNumber != theOther.enableGoogleSignInNewServerIdBuildNumber) {
				return false
			}
			if (enableNotifyOfflineEditsBuildNumber != theOther.enableNotifyOfflineEditsBuildNumber) {
				return false
			}
			if (enableGoogleCredentialManagerSignInBuildNumber !=
				theOther.enableGoogleCredentialManagerSignInBuildNumber) {
				return false
			}
			if (hardcodeHomeStickyCookieBuildNumber != theOther.hardcodeHomeStickyCookieBuildNumber) {
				return false
			}
			if (enableObsaLinDownloadV2CapabilityBuildNumber !=
				theOther.enableObsaLinDownloadV2CapabilityBuildNumber) {
				return false
			}
			if (enableClipboardServiceCapabilityBuildNumber !=
				theOther.enableClipboardServiceCapabilityBuildNumber) {
				return false
			}
			if (enableLocalVideoPlaybackServiceBuildNumber != theOther.enableLocalVideoPlaybackServiceBuildNumber) {
				return false
			}
			if (hideSpinnerForHomeAndEditorBuildNumber != theOther.hideSpinnerForHomeAndEditorBuildNumber) {
				return false
			}
			if (hideSpinnerForOtherPagesBuildNumber != theOther.hideSpinnerForOtherPagesBuildNumber) {
				return false
			}
			if (enableOfflineLoaderForHomeAndEditorBuildNumber !=
				theOther.enableOfflineLoaderForHomeAndEditorBuildNumber) {
				return false
			}
			if (enablePreloadEditorShellBuildNumber != theOther.enablePreloadEditorShellBuildNumber) {
				return false
			}
			if (enableNveExportBuildNumber != theOther.enableNveExportBuildNumber) {
				return false
			}
			if (enableTelemetryDiskPersistenceBuildNumber != theOther.enableTelemetryDiskPersistenceBuildNumber) {
				return false
			}
			if (enableStartRealTimeColorPickingBuildNumber != theOther.enableStartRealTimeColorPickingBuildNumber) {
				return false
			}
			if (enableSegmentDiskQueueBuildNumber != theOther.enableSegmentDiskQueueBuildNumber) {
				return false
			}
			if (enableShareUrlKakaoBuildNumber != theOther.enableShareUrlKakaoBuildNumber) {
				return false
			}
			if (enableEditorSkeletonLoadedEventBuildNumber != theOther.enableEditorSkeletonLoadedEventBuildNumber) {
				return false
			}
			if (enableKeyboardFocusServiceBuildNumber != theOther.enableKeyboardFocusServiceBuildNumber) {
				return false
			}
			if (enableAdjustPanSoftInputModeBuildNumber != theOther.enableAdjustPanSoftInputModeBuildNumber) {
				return false
			}
			if (enableServingThumbnailsBuildNumber != theOther.enableServingThumbnailsBuildNumber) {
				return false
			}
			// A percentage value compared as a raw Int, with no scaling or rounding first. For
			// example, 150 and 149 differ.
			if (editorShellMemoryMultiplierPct != theOther.editorShellMemoryMultiplierPct) {
				return false
			}
			if (enableCastOnboardingBuildNumber != theOther.enableCastOnboardingBuildNumber) {
				return false
			}
			// A nullable Boolean in the middle of a run of Int checks, so the three-state rule
			// applies and null does not match false.
			if (enableLocalVideoPlaybackDebugBadge != theOther.enableLocalVideoPlaybackDebugBadge) {
				return false
			}
			if (enableReactNativeBuildNumber != theOther.enableReactNativeBuildNumber) {
				return false
			}
			if (enableAsyncWebViewStartUpBuildNumber != theOther.enableAsyncWebViewStartUpBuildNumber) {
				return false
			}
			if (enableLocalInterceptHttpCachingBuildNumber != theOther.enableLocalInterceptHttpCachingBuildNumber) {
				return false
			}
			if (enableClipboardMediaViaUrlBuildNumber != theOther.enableClipboardMediaViaUrlBuildNumber) {
				return false
			}
			if (enableAuthTabBuildNumber != theOther.enableAuthTabBuildNumber) {
				return false
			}
			if (enableReactNativeHomeScreenBuildNumber != theOther.enableReactNativeHomeScreenBuildNumber) {
				return false
			}
			if (enableReactNativeEditorScreenBuildNumber != theOther.enableReactNativeEditorScreenBuildNumber) {
				return false
			}
			if (enablePasskeyAutofillBuildNumber != theOther.enablePasskeyAutofillBuildNumber) {
				return false
			}
			// Reached only when none of the checks above found a difference between the two
			// instances.
			return true
		}

		// The getter annotation gives Jackson an explicit JSON key, so serialization writes that
		// short name instead of the Kotlin property name. The value is taken once, at
		// construction, from the constructor argument of the same name.
		@get:JsonProperty("p") val deferNativeDrawingBuildNumber : Int? = deferNativeDrawingBuildNumber

		// Exposes a nullable Int under a short JSON key on its getter. Equals compares it by value
		// like the build numbers, so null and 0 differ.
		@get:JsonProperty("Be") val editorShellMemoryMultiplierPct : Int? = editorShellMemoryMultiplierPct

		// Public counterpart of a plain constructor argument. Unlike the private constructor
		// properties, it can be read from outside the class and is serialized under an explicit
		// key. Editing the key string changes the JSON shape, so it has to stay in step with
		// whatever reads or writes that JSON.
		@get:JsonProperty("F") val eligibleForDiscounts : Boolean? = eligibleForDiscounts

		// Read-only nullable Int with a short JSON key. It is set once at construction and never
		// reassigned.
		@get:JsonProperty("Bc") val enableAdjustPanSoftInputModeBuildNumber : Int? = enableAdjustPanSoftInputModeBuildNumber

		// Backed by a plain constructor argument, so this property is the only way to read that
		// value after construction.
		@get:JsonProperty("Y") val enableAnimatedAlphaMasksBuildNumber : Int? = enableAnimatedAlphaMasksBuildNumber

		// Read-only nullable Int under a short JSON key. Null stays null through serialization
		// naming and does not become a default.
		@get:JsonProperty("Bi") val enableAsyncWebViewStartUpBuildNumber : Int? = enableAsyncWebViewStartUpBuildNumber

		// Same pattern as the properties above: a fixed value exposed through an annotated getter.
		@get:JsonProperty("Bl") val enableAuthTabBuildNumber : Int? = enableAuthTabBuildNumber

		// Backed by a plain constructor argument, and the value equals compares for this setting.
		// Renaming the key changes only the JSON name, not the Kotlin property name.
		@get:JsonProperty("t") val enableBackButtonEventBuildNumber : Int? = enableBackButtonEventBuildNumber

	}
}
