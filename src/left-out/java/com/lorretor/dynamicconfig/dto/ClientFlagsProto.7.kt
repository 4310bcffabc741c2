/*
 * Holds a record of Android flag values, nearly all Int? with a few Boolean?, as private immutable
 * fields of a nested class. The private constructor takes one argument per field: first the fields
 * declared here, in their declaration order, then the fields listed in the class comment, in that
 * list's order. It copies each argument straight into its field. Nothing is defaulted, converted,
 * checked or derived, so whatever the caller passes, including null, is exactly what the record
 * holds. Because every field is a private val, the values are fixed once the constructor returns
 * and can only be read inside AndroidFlags.
 */
package com.lorretor.dynamicconfig.dto

/**
 * This file holds part of the AndroidFlags class, nested in ClientFlagsProto. It declares the
 * flag fields from enableDynamicWebLocaleBuildNumber to enableClipboardServiceCapabilityBuildNumber
 * and its constructor, which stores every flag value it is given.
 *
 * Members used here and declared in other parts of the class:
 * private val enableLocalVideoPlaybackServiceBuildNumber: Int?
 * private val hideSpinnerForHomeAndEditorBuildNumber: Int?
 * private val hideSpinnerForOtherPagesBuildNumber: Int?
 * private val enableOfflineLoaderForHomeAndEditorBuildNumber: Int?
 * private val enablePreloadEditorShellBuildNumber: Int?
 * private val enableNveExportBuildNumber: Int?
 * private val enableTelemetryDiskPersistenceBuildNumber: Int?
 * private val enableStartRealTimeColorPickingBuildNumber: Int?
 * private val enableSegmentDiskQueueBuildNumber: Int?
 * private val enableShareUrlKakaoBuildNumber: Int?
 * private val enableEditorSkeletonLoadedEventBuildNumber: Int?
 * private val enableKeyboardFocusServiceBuildNumber: Int?
 * private val enableAdjustPanSoftInputModeBuildNumber: Int?
 * private val enableServingThumbnailsBuildNumber: Int?
 * private val editorShellMemoryMultiplierPct: Int?
 * private val enableCastOnboardingBuildNumber: Int?
 * private val enableLocalVideoPlaybackDebugBadge: Boolean?
 * private val enableReactNativeBuildNumber: Int?
 * private val enableAsyncWebViewStartUpBuildNumber: Int?
 * private val enableLocalInterceptHttpCachingBuildNumber: Int?
 * private val enableClipboardMediaViaUrlBuildNumber: Int?
 * private val enableAuthTabBuildNumber: Int?
 * private val enableReactNativeHomeScreenBuildNumber: Int?
 * private val enableReactNativeEditorScreenBuildNumber: Int?
 * private val enablePasskeyAutofillBuildNumber: Int?
 */
class ClientFlagsProto {
  /**
   * Declared without inner, so this is a nested class: it holds no reference to an enclosing
   * ClientFlagsProto and can be built without one. The constructor below is private, so only code
   * written inside the AndroidFlags body can call it.
   */
  class AndroidFlags {
    /**
     * Every field is a val with no initializer, so its value comes only from the constructor and
     * cannot change afterwards. The Int? type keeps null apart from 0. A caller that passes null
     * gets null stored, never 0, and any reader has to handle the null case itself.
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

    private constructor(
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
    ) {
      // Each assignment needs the this. prefix because the parameter has the same name and would
      // otherwise shadow the property. Kotlin requires every val without an initializer to be
      // assigned exactly once before the constructor finishes. A field added to the class without
      // a matching line here therefore fails to compile, and a second assignment to the same field
      // is rejected as well.
      this.enableDynamicWebLocaleBuildNumber = enableDynamicWebLocaleBuildNumber
      this.indianEnglishLocaleOverrideBuildNumber = indianEnglishLocaleOverrideBuildNumber
      // Boolean? fields can hold three states: true, false and null. The argument is copied as is,
      // so null is not turned into false here. For example, passing null for enableTeams leaves
      // enableTeams null, and the code that reads it decides what that means.
      this.enableTeams = enableTeams
      this.enableImagesProUpgrade = enableImagesProUpgrade
      this.eligibleForDiscounts = eligibleForDiscounts
      this.enableFullScreenContextuals = enableFullScreenContextuals
      this.enableStoreUpdateConfig = enableStoreUpdateConfig
      // hasFeatureC4w closes the leading run of six Boolean? parameters, and the next parameter is
      // Int? again. This change of type helps positional callers. A non-null argument shifted by
      // one slot across this boundary fails to compile instead of landing in the wrong field. A
      // null still fits either type, so it is not caught.
      this.hasFeatureC4w = hasFeatureC4w
      this.enableRedeemPromoDialogBuildNumber = enableRedeemPromoDialogBuildNumber
      this.enableFirebaseAnalyticsBuildNumber = enableFirebaseAnalyticsBuildNumber
      this.enableSessionPluginInEditorXBuildNumber = enableSessionPluginInEditorXBuildNumber
      this.imagePickerBuildNumber = imagePickerBuildNumber
      this.notchMinimumChromeVersion = notchMinimumChromeVersion
      this.enableGetPartnershipConfigByManufacturerBuildNumber =
          enableGetPartnershipConfigByManufacturerBuildNumber
      this.enableLottieGradientRecolouringBuildNumber = enableLottieGradientRecolouringBuildNumber
      // Stored as passed, with no unit conversion and no bounds. A value of 0, a negative number
      // or null all end up in the field unchanged, so any limit on this value has to be applied
      // wherever it is read.
      this.webxBridgeHandshakeTimeoutMs = webxBridgeHandshakeTimeoutMs
      this.enableDrawingServicePluginBuildNumber = enableDrawingServicePluginBuildNumber
      this.enableExternalPaymentBuildNumber = enableExternalPaymentBuildNumber
      // overrideSoftUpdateVersion and overrideHardUpdateVersion are adjacent parameters of the
      // same type, so a positional call that swaps them still compiles. Traced: passing 5 then 7
      // in these two slots stores soft = 5 and hard = 7. Exchanging the two arguments stores soft
      // = 7 and hard = 5 with no error. Named arguments at call sites avoid this.
      this.overrideSoftUpdateVersion = overrideSoftUpdateVersion
      this.overrideHardUpdateVersion = overrideHardUpdateVersion
      this.supportDashVideosBuildNumber = supportDashVideosBuildNumber
      this.enableGetuiTrackerBuildNumber = enableGetuiTrackerBuildNumber
      this.enablePerAppLocaleBuildNumber = enablePerAppLocaleBuildNumber
      this.enableAnimatedAlphaMasksBuildNumber = enableAnimatedAlphaMasksBuildNumber
      this.enableCellularPluginBuildNumber = enableCellularPluginBuildNumber
      this.enableSequenceViewerBuildNumber = enableSequenceViewerBuildNumber
      this.enablePastDueAlertMinimumBuildNumber = enablePastDueAlertMinimumBuildNumber
      this.enableQuickPhoneNumberLoginBuildNumber = enableQuickPhoneNumberLoginBuildNumber
      // Most of the parameter list is long runs of Int?, as with this pair. Reordering parameters
      // anywhere inside such a run changes which field receives which argument, and the compiler
      // cannot detect it.
      this.enableSwitchUserBuildNumber = enableSwitchUserBuildNumber
      this.enableSwitchTeamBuildNumber = enableSwitchTeamBuildNumber
      this.enableGettingAppInstanceIdBuildNumber = enableGettingAppInstanceIdBuildNumber
      this.enableUserOperationsBuildNumber = enableUserOperationsBuildNumber
      this.enableOpenInDefaultAppBuildNumber = enableOpenInDefaultAppBuildNumber
      this.enableNavigateToLoginBuildNumber = enableNavigateToLoginBuildNumber
      this.enableThumbnailLoadingImprovementsBuildNumber =
          enableThumbnailLoadingImprovementsBuildNumber
      this.enableShowPermissionTopBannerBuildNumber = enableShowPermissionTopBannerBuildNumber
      this.enableLowResolutionCopyBuildNumber = enableLowResolutionCopyBuildNumber
      this.enableButtonPluginBuildNumber = enableButtonPluginBuildNumber
      this.enableDrawingShortcutsBuildNumber = enableDrawingShortcutsBuildNumber
      this.enableBlurAnimationBuildNumber = enableBlurAnimationBuildNumber
      this.deferNativeDrawingBuildNumber = deferNativeDrawingBuildNumber
      this.enableLaunchShareSheetCapabilityBuildNumber =
          enableLaunchShareSheetCapabilityBuildNumber
      this.enableCacheUsageAnalyticsBuildNumber = enableCacheUsageAnalyticsBuildNumber
      this.enableVideoPlaybackServiceBuildNumber = enableVideoPlaybackServiceBuildNumber
      this.enableBackButtonEventBuildNumber = enableBackButtonEventBuildNumber
      this.enableChineseAppStoreReviewPromptBuildNumber = enableChineseAppStoreReviewPromptBuildNumber
      this.enableCauCookieSupportBuildNumber = enableCauCookieSupportBuildNumber
      this.enablePermissionServicePartialReadBuildNumber = enablePermissionServicePartialReadBuildNumber
      this.enableCredentialsServiceBuildNumber = enableCredentialsServiceBuildNumber
      this.enableBrazeErrorTelemetryBuildNumber = enableBrazeErrorTelemetryBuildNumber
      this.enableTelemetryServiceTrackUopsBuildNumber = enableTelemetryServiceTrackUopsBuildNumber
      this.enablePendingPrepaidPlansBuildNumber = enablePendingPrepaidPlansBuildNumber
      // minimumWebviewVersion is only stored. No comparison with any other value happens in this
      // constructor, so building the object changes nothing until some code reads the field.
      this.minimumWebviewVersion = minimumWebviewVersion
      this.enableChineseHuaweiAppStoreReviewPromptBuildNumber =
          enableChineseHuaweiAppStoreReviewPromptBuildNumber
      this.enableBackPressCallbackBuildNumber = enableBackPressCallbackBuildNumber
      this.enableChannelBasedRpcBuildNumber = enableChannelBasedRpcBuildNumber
      // Stored without clamping. A value such as 150 or -1 is kept exactly, as is null.
      this.localServerJpegImageCompressionValue = localServerJpegImageCompressionValue
      this.enableLinkedinPublishBuildNumber = enableLinkedinPublishBuildNumber
      // Int? and Boolean? values are held as references to boxed objects. These boxes are
      // immutable, so sharing them with the caller cannot let the caller change a field's value
      // later.
      this.enableEncryptedCookiePreferencesBuildNumber = enableEncryptedCookiePreferencesBuildNumber
      this.enableWebviewFullscreenCapabilityBuildNumber = enableWebviewFullscreenCapabilityBuildNumber
      this.enableWebviewDynamicFontSizeBuildNumber = enableWebviewDynamicFontSizeBuildNumber
      this.enableInstantBackBuildNumber = enableInstantBackBuildNumber
      // The home and editor emoji loader values are separate fields, set independently. A value in
      // one says nothing about the other, and either may be null while the other is not.
      this.enableEmojiLoaderForHomeBuildNumber = enableEmojiLoaderForHomeBuildNumber
      this.enableEmojiLoaderForEditorBuildNumber = enableEmojiLoaderForEditorBuildNumber
      this.enableLocalInterceptImageAnalyticsBuildNumber =
          enableLocalInterceptImageAnalyticsBuildNumber
      this.enableDeeplinkxAcceptTeamInviteBuildNumber = enableDeeplinkxAcceptTeamInviteBuildNumber
      this.enableDeeplinkxSwitchTeamBuildNumber = enableDeeplinkxSwitchTeamBuildNumber
      this.enableLoginTransferDeeplinkBuildNumber = enableLoginTransferDeeplinkBuildNumber
      // Stored unchanged, like webxBridgeHandshakeTimeoutMs. The two are distinct fields, and
      // neither assignment reads or adjusts the other.
      this.videoTransformFrameTimeoutMs = videoTransformFrameTimeoutMs
      this.enablePageshowAndPagehideEventsBuildNumber = enablePageshowAndPagehideEventsBuildNumber
      this.enableHardwareInformationServiceBuildNumber = enableHardwareInformationServiceBuildNumber
      this.enableNativeGoogleSignInBuildNumber = enableNativeGoogleSignInBuildNumber
      this.enableGoogleSignInNewServerIdBuildNumber = enableGoogleSignInNewServerIdBuildNumber
      this.enableNotifyOfflineEditsBuildNumber = enableNotifyOfflineEditsBuildNumber
      this.enableGoogleCredentialManagerSignInBuildNumber =
          enableGoogleCredentialManagerSignInBuildNumber
      this.hardcodeHomeStickyCookieBuildNumber = hardcodeHomeStickyCookieBuildNumber
      this.enableObsaLinDownloadV2CapabilityBuildNumber = enableObsaLinDownloadV2CapabilityBuildNumber
      // This is the last of the fields declared at the top of this class body. Up to this point,
      // the parameter list and the assignments both follow that declaration order, which makes it
      // easy to check that no field was skipped.
      this.enableClipboardServiceCapabilityBuildNumber = enableClipboardServiceCapabilityBuildNumber
      // From here on, the targets are the fields listed in the class comment, in that list's
      // order, starting with enableLocalVideoPlaybackServiceBuildNumber. The same rule holds for
      // them: each must be assigned exactly once here, or the class does not compile.
      this.enableLocalVideoPlaybackServiceBuildNumber = enableLocalVideoPlaybackServiceBuildNumber
      // The two spinner values are independent Int? fields with adjacent parameters. A pair
      // swapped at a call site still compiles and stores each value in the other's field.
      this.hideSpinnerForHomeAndEditorBuildNumber = hideSpinnerForHomeAndEditorBuildNumber
      this.hideSpinnerForOtherPagesBuildNumber = hideSpinnerForOtherPagesBuildNumber
      this.enableOfflineLoaderForHomeAndEditorBuildNumber =
          enableOfflineLoaderForHomeAndEditorBuildNumber
      this.enablePreloadEditorShellBuildNumber = enablePreloadEditorShellBuildNumber
      this.enableNveExportBuildNumber = enableNveExportBuildNumber
      this.enableTelemetryDiskPersistenceBuildNumber = enableTelemetryDiskPersistenceBuildNumber
      this.enableStartRealTimeColorPickingBuildNumber = enableStartRealTimeColorPickingBuildNumber
      this.enableSegmentDiskQueueBuildNumber = enableSegmentDiskQueueBuildNumber
      this.enableShareUrlKakaoBuildNumber = enableShareUrlKakaoBuildNumber
      this.enableEditorSkeletonLoadedEventBuildNumber = enableEditorSkeletonLoadedEventBuildNumber
      this.enableKeyboardFocusServiceBuildNumber = enableKeyboardFocusServiceBuildNumber
      this.enableAdjustPanSoftInputModeBuildNumber = enableAdjustPanSoftInputModeBuildNumber
      this.enableServingThumbnailsBuildNumber = enableServingThumbnailsBuildNumber
      // editorShellMemoryMultiplierPct is an Int? stored without a range check. A value of 0, a
      // value above 100, or null is kept exactly as passed, and no arithmetic is done with it
      // here.
      this.editorShellMemoryMultiplierPct = editorShellMemoryMultiplierPct
      this.enableCastOnboardingBuildNumber = enableCastOnboardingBuildNumber
      // enableLocalVideoPlaybackDebugBadge is the only Boolean? after the leading block of
      // Boolean? parameters. Its type differs from both neighbours, so a non-null argument shifted
      // one slot into or out of this position is a type error at the call site.
      this.enableLocalVideoPlaybackDebugBadge = enableLocalVideoPlaybackDebugBadge
      // The three React Native values, general, home screen and editor screen, are set
      // independently. The constructor does not relate them, so a value in one neither implies nor
      // limits a value in the others.
      this.enableReactNativeBuildNumber = enableReactNativeBuildNumber
      this.enableAsyncWebViewStartUpBuildNumber = enableAsyncWebViewStartUpBuildNumber
      this.enableLocalInterceptHttpCachingBuildNumber = enableLocalInterceptHttpCachingBuildNumber
      this.enableClipboardMediaViaUrlBuildNumber = enableClipboardMediaViaUrlBuildNumber
      this.enableAuthTabBuildNumber = enableAuthTabBuildNumber
      this.enableReactNativeHomeScreenBuildNumber = enableReactNativeHomeScreenBuildNumber
      this.enableReactNativeEditorScreenBuildNumber = enableReactNativeEditorScreenBuildNumber
      // This is the final assignment, and the constructor does nothing else: no validation,
      // logging or derived state. The object is complete as soon as this line runs and holds
      // exactly the arguments it was given.
      this.enablePasskeyAutofillBuildNumber = enablePasskeyAutofillBuildNumber
    }

  }
}
