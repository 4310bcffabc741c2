/*
 * Resolves feature flag values from a remote configuration service for the FlagValueProvider
 * interface. Each lookup first makes sure the service has been initialized, blocking the caller if
 * needed, then reads the cached set of Android flags held by the service. The requested flag
 * definition is matched by its concrete FeatureFlag type to one field of that set and wrapped as a
 * FlagValue, which is then unwrapped to its plain value. That value is returned only if its
 * runtime class equals the class of the flag's default value; otherwise the mismatch is reported
 * and nothing is returned.
 */
package app.flags2

import app.flags.remote.GetFlagAction
import app.flags.remote.RemoteFlagsService
import app.media4.ErrorReporter
import com.lorretor.dynamicconfig.dto.EnvApiProto.FlagValue
import featureflags.FeatureFlag
import featureflags.FlagValueProvider
import flagapi.Flag
import kotlinx.coroutines.runBlocking

class FlagProvider(private val service: RemoteFlagsService) : FlagValueProvider {

  /**
   * Returns null in four cases: no cached flags, a flag with no branch below, an unset remote
   * field, or a type mismatch; only the last of these is reported.
   */
  override fun <T> getValueOrNull(flagDefinition: Flag<T>): T? {
    // This check runs on every lookup, so while initialization is incomplete each call runs
    // GetFlagAction again; once initialized has completed, lookups read the cache without
    // blocking.
    if (!service.initialized.isCompleted) {
      // runBlocking holds the calling thread until the action's coroutine work finishes, so a
      // first lookup waits here instead of returning early.
      runBlocking { GetFlagAction(service)() }
    }

    // The cache can still be empty after the action above, for example if it stored nothing; then
    // no flag resolves and the whole lookup yields null.
    val androidFlags = service.flagsHolder.cachedValue.get() ?: return null

    // A flag added to FeatureFlag without a branch here falls through to else and always resolves
    // to null. Every branch wraps a nullable field, so an unset remote field also gives null. Only
    // the debug badge flag is a BoolValue; the rest are IntValue.
    val flagValue: FlagValue? = when (flagDefinition) {
      is FeatureFlag.WebXMinimumWebViewVersionFlag ->
        androidFlags.minimumWebviewVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag.WebXBridgeHandshakeTimeoutMsFlag ->
        androidFlags.webxBridgeHandshakeTimeoutMs?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableDrawServicePluginFlag ->
        androidFlags.enableDrawingServicePluginBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.DeferNativeDrawFlag ->
        androidFlags.deferNativeDrawingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.OverrideSoftUpdateVersionFlag ->
        androidFlags.overrideSoftUpdateVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag.OverrideHardUpdateVersionFlag ->
        androidFlags.overrideHardUpdateVersion?.let { FlagValue.IntValue(it) }

      is FeatureFlag.VideoTransformFrameTimeoutMsFlag ->
        androidFlags.videoTransformFrameTimeoutMs?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableGetuiTrackerFlag ->
        androidFlags.enableGetuiTrackerBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableChannelBasedRpcFlag ->
        androidFlags.enableChannelBasedRpcBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableEmojiLoaderForHomeFlag ->
        androidFlags.enableEmojiLoaderForHomeBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableEmojiLoaderForEditorFlag ->
        androidFlags.enableEmojiLoaderForEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableLocalInterceptImageAnalyticsFlag ->
        androidFlags.enableLocalInterceptImageAnalyticsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableLocalInterceptHttpCachingFlag ->
        androidFlags.enableLocalInterceptHttpCachingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableInstantBackFlag ->
        androidFlags.enableInstantBackBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableDeeplinkXAcceptTeamInviteFlag ->
        androidFlags.enableDeeplinkxAcceptTeamInviteBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableDeeplinkXSwitchTeamFlag ->
        androidFlags.enableDeeplinkxSwitchTeamBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnablePageshowAndPagehideEventsFlag ->
        androidFlags.enablePageshowAndPagehideEventsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableLoginTransferFinishDeepLinkFlag ->
        androidFlags.enableLoginTransferDeeplinkBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableNotifyOfflineEditsFlag ->
        androidFlags.enableNotifyOfflineEditsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableClipboardMediaViaUrlFlag ->
        androidFlags.enableClipboardMediaViaUrlBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.HardcodeHomeStickyCookieFlag ->
        androidFlags.hardcodeHomeStickyCookieBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableLocalVideoPlaybackServiceFlag ->
        androidFlags.enableLocalVideoPlaybackServiceBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableLocalVideoPlaybackDebugBadgeFlag ->
        androidFlags.enableLocalVideoPlaybackDebugBadge?.let { FlagValue.BoolValue(it) }

      is FeatureFlag.EnableKeyboardFocusServiceFlag ->
        androidFlags.enableKeyboardFocusServiceBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableNveExportFlag ->
        androidFlags.enableNveExportBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.HideSpinnerForHomeAndEditorFlag ->
        androidFlags.hideSpinnerForHomeAndEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.HideSpinnerForOtherPagesFlag ->
        androidFlags.hideSpinnerForOtherPagesBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableOfflineLoaderForHomeAndEditorFlag ->
        androidFlags.enableOfflineLoaderForHomeAndEditorBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.PreloadEditorShellFlag ->
        androidFlags.enablePreloadEditorShellBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableAsyncWebViewStartUpFlag ->
        androidFlags.enableAsyncWebViewStartUpBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableSegmentDiskQueueFlag ->
        androidFlags.enableSegmentDiskQueueBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableStartRealTimeColorPickingFlag ->
        androidFlags.enableStartRealTimeColorPickingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableEditorSkeletonLoadedEventFlag ->
        androidFlags.enableEditorSkeletonLoadedEventBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableShareUrlKakaoFlag ->
        androidFlags.enableShareUrlKakaoBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableAdjustPanSoftInputModeFlag ->
        androidFlags.enableAdjustPanSoftInputModeBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableServingThumbnailsFlag ->
        androidFlags.enableServingThumbnailsBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EditorShellMemoryMultiplierPctFlag ->
        androidFlags.editorShellMemoryMultiplierPct?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableCastOnboardingFlag ->
        androidFlags.enableCastOnboardingBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnablePasskeyAutofillFlag ->
        androidFlags.enablePasskeyAutofillBuildNumber?.let { FlagValue.IntValue(it) }

      is FeatureFlag.EnableTelriRiaAuthTabsFlag ->
        androidFlags.enableAuthTabBuildNumber?.let { FlagValue.IntValue(it) }

      // flags without a remote Android value
      else -> null
    }

    // Unmapped flags and unset fields stop here, before the type check, so they are never
    // reported.
    if (flagValue == null) {
      return null
    }

    // Casting to Any boxes a primitive default, so an Int default of 0 yields java.lang.Integer
    // rather than the primitive int class, which lets it match the boxed remote value below.
    val localFlagValueType = (flagDefinition.defaultValue as Any).javaClass

    // The when has no else, so it must cover every FlagValue subtype; only BoolValue and IntValue
    // can arrive from the mapping above.
    val remoteFlagValue = when (flagValue) {
      is FlagValue.BoolValue -> flagValue.value
      is FlagValue.IntValue -> flagValue.value
      is FlagValue.LongValue -> flagValue.value
      is FlagValue.FloatValue -> flagValue.value
      is FlagValue.DoubleValue -> flagValue.value
      is FlagValue.StringValue -> flagValue.value
      is FlagValue.EnumValue -> flagValue.value
    }

    // Worked example: a flag whose default is 0 with remote IntValue(120) gives Integer on both
    // sides and returns 120; a default of 0L or false with the same remote value gives Long or
    // Boolean against Integer, so nothing is widened or converted and the mismatch branch runs.
    val remoteFlagValueType = remoteFlagValue.javaClass

    // the remote value is used only when its type matches the flag's default value
    return if (localFlagValueType == remoteFlagValueType) {
      // The cast to T is unchecked because of erasure; the class comparison above is what ties the
      // returned value to the type of the flag's default.
      remoteFlagValue as T
    } else {
      // The mismatch is logged rather than thrown, so a wrongly typed remote value only makes the
      // lookup yield null.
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
