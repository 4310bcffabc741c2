package app.flags2

import app.flags.remote.GetFlagAction
import app.flags.remote.RemoteFlagsService
import app.media4.ErrorReporter
import com.lorretor.dynamicconfig.dto.EnvApiProto.FlagValue
import featureflags.FeatureFlag2
import featureflags.FlagReader2
import flagapi.Flag
import kotlinx.coroutines.runBlocking

/**
 * Resolves typed flags from the remotely fetched Android flags, returning null whenever no usable
 * remote value exists.
 */
class FlagProvider(private val service: RemoteFlagsService) : FlagReader2 {

  /**
   * Returns null when no flags were fetched, the flag has no branch below, the remote field is
   * unset, or the types disagree.
   */
  override fun <T> getValue2(flagDefinition: Flag<T>): T? {
    // Runs the fetch inline on the first read, so callers before initialization wait on
    // GetFlagAction instead of reading an empty holder.
    if (!service.initialized.isCompleted) {
      runBlocking { GetFlagAction(service)() }
    }

    // Flags can still be absent after the fetch; that yields null rather than the flag's default.
    val androidFlags = service.flagsHolder.cachedValue.get() ?: return null

    // A flag added to FeatureFlag2 without a branch here falls through to else and always resolves
    // to null. Every branch wraps a nullable field, so an unset remote field also gives null. Only
    // the debug badge flag is a BoolValue; the rest are IntValue.
    val flagValue: FlagValue? = when (flagDefinition) {
      is FeatureFlag2.WebXMinimumWebViewVersionFlag ->
        androidFlags.minimumWebviewVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.WebXBridgeHandshakeTimeoutMsFlag ->
        androidFlags.webxBridgeHandshakeTimeoutMs?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableDrawServicePluginFlag ->
        androidFlags.enableDrawingServicePluginBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.DeferNativeDrawFlag ->
        androidFlags.deferNativeDrawingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.OverrideSoftUpdateVersionFlag ->
        androidFlags.overrideSoftUpdateVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.OverrideHardUpdateVersionFlag ->
        androidFlags.overrideHardUpdateVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.VideoTransformFrameTimeoutMsFlag ->
        androidFlags.videoTransformFrameTimeoutMs?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableGetuiTrackerFlag ->
        androidFlags.enableGetuiTrackerBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableChannelBasedRpcFlag ->
        androidFlags.enableChannelBasedRpcBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableEmojiLoaderForHomeFlag ->
        androidFlags.enableEmojiLoaderForHomeBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableEmojiLoaderForEditorFlag ->
        androidFlags.enableEmojiLoaderForEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableLocalInterceptImageAnalyticsFlag ->
        androidFlags.enableLocalInterceptImageAnalyticsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableLocalInterceptHttpCachingFlag ->
        androidFlags.enableLocalInterceptHttpCachingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableInstantBackFlag ->
        androidFlags.enableInstantBackBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableDeeplinkXAcceptTeamInviteFlag ->
        androidFlags.enableDeeplinkxAcceptTeamInviteBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableDeeplinkXSwitchTeamFlag ->
        androidFlags.enableDeeplinkxSwitchTeamBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnablePageshowAndPagehideEventsFlag ->
        androidFlags.enablePageshowAndPagehideEventsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableLoginTransferFinishDeepLinkFlag ->
        androidFlags.enableLoginTransferDeeplinkBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableNotifyOfflineEditsFlag ->
        androidFlags.enableNotifyOfflineEditsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableClipboardMediaViaUrlFlag ->
        androidFlags.enableClipboardMediaViaUrlBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.HardcodeHomeStickyCookieFlag ->
        androidFlags.hardcodeHomeStickyCookieBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableLocalVideoPlaybackServiceFlag ->
        androidFlags.enableLocalVideoPlaybackServiceBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableLocalVideoPlaybackDebugBadgeFlag ->
        androidFlags.enableLocalVideoPlaybackDebugBadge?.let { FlagValue.BoolValue(it) }

      is FeatureFlag2.EnableKeyboardFocusServiceFlag ->
        androidFlags.enableKeyboardFocusServiceBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableNveExportFlag ->
        androidFlags.enableNveExportBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.HideSpinnerForHomeAndEditorFlag ->
        androidFlags.hideSpinnerForHomeAndEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.HideSpinnerForOtherPagesFlag ->
        androidFlags.hideSpinnerForOtherPagesBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableOfflineLoaderForHomeAndEditorFlag ->
        androidFlags.enableOfflineLoaderForHomeAndEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.PreloadEditorShellFlag ->
        androidFlags.enablePreloadEditorShellBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableAsyncWebViewStartUpFlag ->
        androidFlags.enableAsyncWebViewStartUpBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableSegmentDiskQueueFlag ->
        androidFlags.enableSegmentDiskQueueBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableStartRealTimeColorPickingFlag ->
        androidFlags.enableStartRealTimeColorPickingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableEditorSkeletonLoadedEventFlag ->
        androidFlags.enableEditorSkeletonLoadedEventBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableShareUrlKakaoFlag ->
        androidFlags.enableShareUrlKakaoBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableAdjustPanSoftInputModeFlag ->
        androidFlags.enableAdjustPanSoftInputModeBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableServingThumbnailsFlag ->
        androidFlags.enableServingThumbnailsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EditorShellMemoryMultiplierPctFlag ->
        androidFlags.editorShellMemoryMultiplierPct?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableCastOnboardingFlag ->
        androidFlags.enableCastOnboardingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnablePasskeyAutofillFlag ->
        androidFlags.enablePasskeyAutofillBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag2.EnableTelriRiaAuthTabsFlag ->
        androidFlags.enableAuthTabBuildNumber?.let { FlagValue.IntValue(it) }

      // flags without a remote Android value
      else -> null
    }

    if (flagValue == null) {
      return null
    }

    // The default value's runtime class is the only record of T available here, since T is erased.
    val localFlagValueType = (flagDefinition.defaultValue as Any).javaClass

    // Used as an expression with no else, so this must cover every FlagValue subtype.
    val remoteFlagValue = when (flagValue) {
      is FlagValue.BoolValue -> flagValue.value
      is FlagValue.IntValue -> flagValue.value
      is FlagValue.LongValue -> flagValue.value
      is FlagValue.FloatValue -> flagValue.value
      is FlagValue.DoubleValue -> flagValue.value
      is FlagValue.StringValue -> flagValue.value
      is FlagValue.EnumValue -> flagValue.value
    }

    // Classes must be equal: an Int remote value against a Long default counts as a mismatch even
    // though it would convert.
    val remoteFlagValueType = remoteFlagValue.javaClass

    // the remote value is used only when its type matches the flag's default value
    return if (localFlagValueType == remoteFlagValueType) {
      // Unchecked cast; the class comparison above is what makes it match T.
      remoteFlagValue as T
    } else {
      // A mismatch is reported and the read returns null instead of throwing, so one bad remote
      // value does not crash the caller.
      ErrorReporter.logException(
        RuntimeException(
          "Types mismatch for flag ${flagDefinition.description}: remote flag ${flagDefinition.key} has type " +
            "${localFlagValueType.canonicalName}, expected type " +
            "${remoteFlagValueType.canonicalName}"
        )
      )
      null
    }
  }
}
