/*
 * Defines an immutable value type for Android client settings: an outer class whose only member is
 * a nested data class of optional Int and Boolean properties. No logic runs here. Every property
 * defaults to null, so a caller builds an instance by naming only the values it has and leaves the
 * rest unset. Code that reads these values must treat null as "not given", which differs from
 * false or zero, because the type supplies no fallback of its own.
 */
package com.lorretor.dynamicconfig.dto

/**
 * The outer class holds no state and no functions, so it only acts as a namespace. AndroidFlags is
 * nested, not inner, so it is created as ClientFlagsProto.AndroidFlags(...) without any outer
 * instance.
 */
class ClientFlagsProto {
  /**
   * As a data class, equals and hashCode compare every constructor property, nulls included. For
   * example, AndroidFlags(enableTeams = true) equals another AndroidFlags(enableTeams = true), but
   * it does not equal AndroidFlags(enableTeams = false) or AndroidFlags(). All properties are val,
   * so a change is made through copy(name = value), which returns a new instance. Parameter order
   * matters for positional construction and for the generated componentN destructuring. A new
   * property added at the end with a null default keeps existing calls valid, while inserting one
   * in the middle shifts every later position.
   */
  data class AndroidFlags(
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
  )
}
