/*
 * Holds a block of nullable client configuration values for Android, mostly Int? entries whose
 * names end in BuildNumber, Ms or Version, plus a few Boolean? switches, as private read-only
 * fields of a nested class. The class derives a hash code by folding the fields one at a time in a
 * fixed order. Each step multiplies the running total by 31 and adds that field's own hash, with a
 * null field adding 0. The fields are vals holding immutable boxed values, so an instance's hash
 * stays the same for its whole life.
 */
package com.lorretor.dynamicconfig.dto

/**
 * In the shown code the outer class only wraps AndroidFlags. AndroidFlags is declared without
 * inner, so it keeps no reference to an outer instance and can be created on its own.
 */
class ClientFlagsProto {
  /**
   * Every field is nullable, so a stored null stays distinct from 0 or false. The hash code does
   * not keep that distinction for Int fields, because Int 0 and null both contribute 0. For
   * Boolean fields, true contributes 1231, false contributes 1237 and null contributes 0, so all
   * three states differ there.
   */
  class AndroidFlags {

    /**
     * This first field seeds the hash directly rather than being folded into a starting constant.
     * Its contribution ends up multiplied by the highest power of 31 of any field, with
     * wrap-around, so it has the most weight in the result.
     */
    private val enableDynamicWebLocaleBuildNumber: Int?

    private val indianEnglishLocaleOverrideBuildNumber: Int?

    private val enableTeams: Boolean?

    private val enableImagesProUpgrade: Boolean?

    private val eligibleForDiscounts: Boolean?

    private val enableFullScreenContextuals: Boolean?

    private val enableStoreUpdateConfig: Boolean?

    private val hasFeatureC4w: Boolean?

    private val enableRedeemPromoDialogBuildNumber: Int?

    private val enableFirebaseAnalyticsBuildNumber: Int?

    private val enableSessionPluginInEditorXBuildNumber: Int?

    private val imagePickerBuildNumber: Int?

    private val notchMinimumChromeVersion: Int?

    private val enableGetPartnershipConfigByManufacturerBuildNumber: Int?

    private val enableLottieGradientRecolouringBuildNumber: Int?

    private val webxBridgeHandshakeTimeoutMs: Int?

    private val enableDrawingServicePluginBuildNumber: Int?

    private val enableExternalPaymentBuildNumber: Int?

    private val overrideSoftUpdateVersion: Int?

    private val overrideHardUpdateVersion: Int?

    private val supportDashVideosBuildNumber: Int?

    private val enableGetuiTrackerBuildNumber: Int?

    private val enablePerAppLocaleBuildNumber: Int?

    private val enableAnimatedAlphaMasksBuildNumber: Int?

    private val enableCellularPluginBuildNumber: Int?

    private val enableSequenceViewerBuildNumber: Int?

    private val enablePastDueAlertMinimumBuildNumber: Int?

    private val enableQuickPhoneNumberLoginBuildNumber: Int?

    private val enableSwitchUserBuildNumber: Int?

    private val enableSwitchTeamBuildNumber: Int?

    private val enableGettingAppInstanceIdBuildNumber: Int?

    private val enableUserOperationsBuildNumber: Int?

    private val enableOpenInDefaultAppBuildNumber: Int?

    private val enableNavigateToLoginBuildNumber: Int?

    private val enableThumbnailLoadingImprovementsBuildNumber: Int?

    private val enableShowPermissionTopBannerBuildNumber: Int?

    private val enableLowResolutionCopyBuildNumber: Int?

    private val enableButtonPluginBuildNumber: Int?

    private val enableDrawingShortcutsBuildNumber: Int?

    private val enableBlurAnimationBuildNumber: Int?

    private val deferNativeDrawingBuildNumber: Int?

    private val enableLaunchShareSheetCapabilityBuildNumber: Int?

    private val enableCacheUsageAnalyticsBuildNumber: Int?

    private val enableVideoPlaybackServiceBuildNumber: Int?

    private val enableBackButtonEventBuildNumber: Int?

    private val enableChineseAppStoreReviewPromptBuildNumber: Int?

    private val enableCauCookieSupportBuildNumber: Int?

    private val enablePermissionServicePartialReadBuildNumber: Int?

    private val enableCredentialsServiceBuildNumber: Int?

    private val enableBrazeErrorTelemetryBuildNumber: Int?

    private val enableTelemetryServiceTrackUopsBuildNumber: Int?

    private val enablePendingPrepaidPlansBuildNumber: Int?

    private val minimumWebviewVersion: Int?

    private val enableChineseHuaweiAppStoreReviewPromptBuildNumber: Int?

    private val enableBackPressCallbackBuildNumber: Int?

    private val enableChannelBasedRpcBuildNumber: Int?

    private val localServerJpegImageCompressionValue: Int?

    private val enableLinkedinPublishBuildNumber: Int?

    private val enableEncryptedCookiePreferencesBuildNumber: Int?

    private val enableWebviewFullscreenCapabilityBuildNumber: Int?

    private val enableWebviewDynamicFontSizeBuildNumber: Int?

    private val enableInstantBackBuildNumber: Int?

    private val enableEmojiLoaderForHomeBuildNumber: Int?

    private val enableEmojiLoaderForEditorBuildNumber: Int?

    private val enableLocalInterceptImageAnalyticsBuildNumber: Int?

    private val enableDeeplinkxAcceptTeamInviteBuildNumber: Int?

    private val enableDeeplinkxSwitchTeamBuildNumber: Int?

    private val enableLoginTransferDeeplinkBuildNumber: Int?

    private val videoTransformFrameTimeoutMs: Int?

    private val enablePageshowAndPagehideEventsBuildNumber: Int?

    private val enableHardwareInformationServiceBuildNumber: Int?

    private val enableNativeGoogleSignInBuildNumber: Int?

    private val enableGoogleSignInNewServerIdBuildNumber: Int?

    private val enableNotifyOfflineEditsBuildNumber: Int?

    private val enableGoogleCredentialManagerSignInBuildNumber: Int?

    private val hardcodeHomeStickyCookieBuildNumber: Int?

    private val enableObsaLinDownloadV2CapabilityBuildNumber: Int?

    private val enableClipboardServiceCapabilityBuildNumber: Int?

    override fun hashCode(): Int {
      // A null first field starts the running total at 0. If every field folded in below is also
      // null, the method returns 0.
      var result = enableDynamicWebLocaleBuildNumber?.hashCode() ?: 0
      // This step shows the fold used on every following line: result = 31 * result + hash. For
      // example, a first field of 5 and a null second field give 31 * 5 + 0 = 155. Int
      // multiplication wraps silently on overflow, so the total can turn negative without any
      // error.
      result = 31 * result + (indianEnglishLocaleOverrideBuildNumber?.hashCode() ?: 0)
      // The Boolean fields start here. On the JVM, Boolean.hashCode is 1231 for true and 1237 for
      // false. For example, a running total of 155 with enableTeams true becomes 31 * 155 + 1231 =
      // 6036.
      result = 31 * result + (enableTeams?.hashCode() ?: 0)
      result = 31 * result + (enableImagesProUpgrade?.hashCode() ?: 0)
      result = 31 * result + (eligibleForDiscounts?.hashCode() ?: 0)
      result = 31 * result + (enableFullScreenContextuals?.hashCode() ?: 0)
      result = 31 * result + (enableStoreUpdateConfig?.hashCode() ?: 0)
      // This is the last Boolean in the opening group. From the next line on, the shown fields are
      // Int?, whose hashCode is simply the numeric value.
      result = 31 * result + (hasFeatureC4w?.hashCode() ?: 0)
      // For an Int field, the value is added unchanged. For example, a total of 10 with this field
      // set to 42 becomes 31 * 10 + 42 = 352.
      result = 31 * result + (enableRedeemPromoDialogBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableFirebaseAnalyticsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableSessionPluginInEditorXBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (imagePickerBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (notchMinimumChromeVersion?.hashCode() ?: 0)
      result = 31 * result + (enableGetPartnershipConfigByManufacturerBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLottieGradientRecolouringBuildNumber?.hashCode() ?: 0)
      // A millisecond timeout is folded the same way as the build numbers around it. The hash
      // treats every Int field alike, whatever its value means.
      result = 31 * result + (webxBridgeHandshakeTimeoutMs?.hashCode() ?: 0)
      result = 31 * result + (enableDrawingServicePluginBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableExternalPaymentBuildNumber?.hashCode() ?: 0)
      // The soft and hard override versions are folded as two separate steps. Swapping their
      // values between the two fields changes the result, because each one is multiplied by a
      // different power of 31.
      result = 31 * result + (overrideSoftUpdateVersion?.hashCode() ?: 0)
      result = 31 * result + (overrideHardUpdateVersion?.hashCode() ?: 0)
      result = 31 * result + (supportDashVideosBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableGetuiTrackerBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enablePerAppLocaleBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableAnimatedAlphaMasksBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableCellularPluginBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableSequenceViewerBuildNumber?.hashCode() ?: 0)
      // Each field keeps a fixed place in the sequence. Moving any line up or down changes the
      // hash for the same data, even when no value changes.
      result = 31 * result + (enablePastDueAlertMinimumBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableQuickPhoneNumberLoginBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableSwitchUserBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableSwitchTeamBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableGettingAppInstanceIdBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableUserOperationsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableOpenInDefaultAppBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableNavigateToLoginBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableThumbnailLoadingImprovementsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableShowPermissionTopBannerBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLowResolutionCopyBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableButtonPluginBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableDrawingShortcutsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableBlurAnimationBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (deferNativeDrawingBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLaunchShareSheetCapabilityBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableCacheUsageAnalyticsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableVideoPlaybackServiceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableBackButtonEventBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableChineseAppStoreReviewPromptBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableCauCookieSupportBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enablePermissionServicePartialReadBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableCredentialsServiceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableBrazeErrorTelemetryBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableTelemetryServiceTrackUopsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enablePendingPrepaidPlansBuildNumber?.hashCode() ?: 0)
      // minimumWebviewVersion is an Int? like the build-number fields, so its raw value goes in
      // unchanged.
      result = 31 * result + (minimumWebviewVersion?.hashCode() ?: 0)
      // This statement is wrapped across two lines only for length. It applies the same 31 *
      // result + hash step as every other line.
      result = 31 * result +
          (enableChineseHuaweiAppStoreReviewPromptBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableBackPressCallbackBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableChannelBasedRpcBuildNumber?.hashCode() ?: 0)
      // The compression value is folded like every other Int. A value of 0 here hashes the same as
      // an unset value.
      result = 31 * result + (localServerJpegImageCompressionValue?.hashCode() ?: 0)
      result = 31 * result + (enableLinkedinPublishBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableEncryptedCookiePreferencesBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableWebviewFullscreenCapabilityBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableWebviewDynamicFontSizeBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableInstantBackBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableEmojiLoaderForHomeBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableEmojiLoaderForEditorBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLocalInterceptImageAnalyticsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableDeeplinkxAcceptTeamInviteBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableDeeplinkxSwitchTeamBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLoginTransferDeeplinkBuildNumber?.hashCode() ?: 0)
      // videoTransformFrameTimeoutMs is the second timeout in the sequence and takes its own fixed
      // position.
      result = 31 * result + (videoTransformFrameTimeoutMs?.hashCode() ?: 0)
      result = 31 * result + (enablePageshowAndPagehideEventsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableHardwareInformationServiceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableNativeGoogleSignInBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableGoogleSignInNewServerIdBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableNotifyOfflineEditsBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableGoogleCredentialManagerSignInBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (hardcodeHomeStickyCookieBuildNumber?.hashCode() ?: 0)
      // This is another wrapped statement that applies the unchanged fold.
      result = 31 * result +
          (enableObsaLinDownloadV2CapabilityBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableClipboardServiceCapabilityBuildNumber?.hashCode() ?: 0)
      // From here to the end, each step again calls hashCode on the named value and adds 0 when it
      // is null. The fold does not depend on whether the value is Int or Boolean.
      result = 31 * result + (enableLocalVideoPlaybackServiceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (hideSpinnerForHomeAndEditorBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (hideSpinnerForOtherPagesBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableOfflineLoaderForHomeAndEditorBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enablePreloadEditorShellBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableNveExportBuildNumber?.hashCode() ?: 0)
      // Each added term is weighted by 31 raised to the number of steps after it. Fields near the
      // end of the method move the result least.
      result = 31 * result + (enableTelemetryDiskPersistenceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableStartRealTimeColorPickingBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableSegmentDiskQueueBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableShareUrlKakaoBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableEditorSkeletonLoadedEventBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableKeyboardFocusServiceBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableAdjustPanSoftInputModeBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableServingThumbnailsBuildNumber?.hashCode() ?: 0)
      // editorShellMemoryMultiplierPct is folded through its own hashCode like the rest. Its
      // position between two build-number fields fixes its weight.
      result = 31 * result + (editorShellMemoryMultiplierPct?.hashCode() ?: 0)
      result = 31 * result + (enableCastOnboardingBuildNumber?.hashCode() ?: 0)
      // enableLocalVideoPlaybackDebugBadge contributes whatever its hashCode returns, or 0 when it
      // is null.
      result = 31 * result + (enableLocalVideoPlaybackDebugBadge?.hashCode() ?: 0)
      result = 31 * result + (enableReactNativeBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableAsyncWebViewStartUpBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableLocalInterceptHttpCachingBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableClipboardMediaViaUrlBuildNumber?.hashCode() ?: 0)
      // Near the end, each step still multiplies the whole running total by 31. Every field folded
      // in earlier keeps shifting its weight with each new line.
      result = 31 * result + (enableAuthTabBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableReactNativeHomeScreenBuildNumber?.hashCode() ?: 0)
      result = 31 * result + (enableReactNativeEditorScreenBuildNumber?.hashCode() ?: 0)
      // This is the last field folded. Adding a new field after it turns the result into 31 * old
      // + newHash, which changes the hash of every instance where the old total or the new field
      // is nonzero.
      result = 31 * result + (enablePasskeyAutofillBuildNumber?.hashCode() ?: 0)
      // The returned Int is the folded total. It may be negative after overflow, which callers of
      // hashCode have to accept.
      return result
    }
  }
}
