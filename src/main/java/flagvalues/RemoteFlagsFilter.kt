/*
 * Copies chosen fields of a fetched AndroidFlags message into a new AndroidFlags built with named
 * constructor arguments. Any field of the message not passed here takes the constructor's default
 * in the result, so a remote flag added to the message reaches the app only once a matching line
 * is added to allowlist. The class keeps no state, so one instance can serve any number of calls.
 */
package flagvalues

import com.lorretor.dynamicconfig.dto.ClientFlagsProto.AndroidFlags

/**
 * Narrows a fetched flags response to the Android flags this client reads (those that
 * [app.flags2.FlagProvider] maps to its flag definitions) before it is stored; every other field is
 * dropped.
 */
class RemoteFlagsFilter {
  /**
   * Each value is copied as is, with no check, so whatever the input holds, zero included, reaches
   * the output unchanged, and the input is only read. Named arguments make the line order free,
   * but each name must match a constructor parameter or the call will not compile. For example, a
   * response with editorShellMemoryMultiplierPct of 50 yields an output with 50 there and defaults
   * in every field not listed.
   */
  fun allowlist(flags: AndroidFlags): AndroidFlags =
      AndroidFlags(
        minimumWebviewVersion = flags.minimumWebviewVersion,
        webxBridgeHandshakeTimeoutMs = flags.webxBridgeHandshakeTimeoutMs,
        enableDrawingServicePluginBuildNumber = flags.enableDrawingServicePluginBuildNumber,
        deferNativeDrawingBuildNumber = flags.deferNativeDrawingBuildNumber,
        overrideSoftUpdateVersion = flags.overrideSoftUpdateVersion,
        overrideHardUpdateVersion = flags.overrideHardUpdateVersion,
        videoTransformFrameTimeoutMs = flags.videoTransformFrameTimeoutMs,
        enableGetuiTrackerBuildNumber = flags.enableGetuiTrackerBuildNumber,
        enableChannelBasedRpcBuildNumber = flags.enableChannelBasedRpcBuildNumber,
        enableEmojiLoaderForHomeBuildNumber = flags.enableEmojiLoaderForHomeBuildNumber,
        enableEmojiLoaderForEditorBuildNumber = flags.enableEmojiLoaderForEditorBuildNumber,
        enableLocalInterceptImageAnalyticsBuildNumber = flags.enableLocalInterceptImageAnalyticsBuildNumber,
        enableLocalInterceptHttpCachingBuildNumber = flags.enableLocalInterceptHttpCachingBuildNumber,
        enableInstantBackBuildNumber = flags.enableInstantBackBuildNumber,
        enableDeeplinkxAcceptTeamInviteBuildNumber = flags.enableDeeplinkxAcceptTeamInviteBuildNumber,
        enableDeeplinkxSwitchTeamBuildNumber = flags.enableDeeplinkxSwitchTeamBuildNumber,
        enablePageshowAndPagehideEventsBuildNumber = flags.enablePageshowAndPagehideEventsBuildNumber,
        enableLoginTransferDeeplinkBuildNumber = flags.enableLoginTransferDeeplinkBuildNumber,
        enableNotifyOfflineEditsBuildNumber = flags.enableNotifyOfflineEditsBuildNumber,
        enableClipboardMediaViaUrlBuildNumber = flags.enableClipboardMediaViaUrlBuildNumber,
        hardcodeHomeStickyCookieBuildNumber = flags.hardcodeHomeStickyCookieBuildNumber,
        enableLocalVideoPlaybackServiceBuildNumber = flags.enableLocalVideoPlaybackServiceBuildNumber,
        enableLocalVideoPlaybackDebugBadge = flags.enableLocalVideoPlaybackDebugBadge,
        enableKeyboardFocusServiceBuildNumber = flags.enableKeyboardFocusServiceBuildNumber,
        enableNveExportBuildNumber = flags.enableNveExportBuildNumber,
        hideSpinnerForHomeAndEditorBuildNumber = flags.hideSpinnerForHomeAndEditorBuildNumber,
        hideSpinnerForOtherPagesBuildNumber = flags.hideSpinnerForOtherPagesBuildNumber,
        enableOfflineLoaderForHomeAndEditorBuildNumber = flags.enableOfflineLoaderForHomeAndEditorBuildNumber,
        enablePreloadEditorShellBuildNumber = flags.enablePreloadEditorShellBuildNumber,
        enableAsyncWebViewStartUpBuildNumber = flags.enableAsyncWebViewStartUpBuildNumber,
        enableSegmentDiskQueueBuildNumber = flags.enableSegmentDiskQueueBuildNumber,
        enableStartRealTimeColorPickingBuildNumber = flags.enableStartRealTimeColorPickingBuildNumber,
        enableEditorSkeletonLoadedEventBuildNumber = flags.enableEditorSkeletonLoadedEventBuildNumber,
        enableShareUrlKakaoBuildNumber = flags.enableShareUrlKakaoBuildNumber,
        enableAdjustPanSoftInputModeBuildNumber = flags.enableAdjustPanSoftInputModeBuildNumber,
        enableServingThumbnailsBuildNumber = flags.enableServingThumbnailsBuildNumber,
        editorShellMemoryMultiplierPct = flags.editorShellMemoryMultiplierPct,
        enableCastOnboardingBuildNumber = flags.enableCastOnboardingBuildNumber,
        enablePasskeyAutofillBuildNumber = flags.enablePasskeyAutofillBuildNumber,
        enableAuthTabBuildNumber = flags.enableAuthTabBuildNumber
      )
}
