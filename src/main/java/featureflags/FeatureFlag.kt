/*
 * Defines the abstract flag base and, nested inside it, the app's flag definitions as singleton
 * objects built on boolean, integer, group and visibility flag bases. Groups form a tree through
 * scope: WebXGroup has none, EditorXEpicGroup names WebXGroup, LocalExportXGroup names
 * EditorXEpicGroup, and other flags name one of these, null, or leave scope to the base's default.
 * Each object initializes on first access, and passing a group as an argument initializes that
 * group first, so declaration order has no effect; a scope cycle would hand a constructor a group
 * still null. EnumFlagGroup is the one nested class.
 */
package featureflags

import flagapi.Flag
import flagapi.FlagScope

/**
 * All five properties are final overrides taken straight from the constructor, so a flag's key,
 * default, description, scope and overrideValue are fixed once built and no subclass can recompute
 * them; no object below passes overrideValue itself, so it comes from the base each one extends.
 */
abstract class FeatureFlag<T>(
        final override val key: String,
        final override val defaultValue: T,
        final override val description: String,
        final override val scope: FlagScope<*>?,
        final override val overrideValue: T,
) : Flag<T> {

    /**
     * Only the group needs to be enabled for this flag's scope; the value type comes from
     * BooleanDebugFlag, whose code is not here, so no default is stated.
     */
    object DebugRendererFlag :
            BooleanDebugFlag(
                    "debugRenderer",
                    "Debug video rendering",
                    "Add a red square at the top left corner for unified export",
                    EditorXEpicGroup
            )

    /**
     * Passed positionally, so the order key, description, debug description, scope must match the
     * IntegerDebugFlag constructor; a swapped pair would still compile because all are strings or
     * nullable.
     */
    object DeferNativeDrawFlag :
            IntegerDebugFlag(
                    "my",
                    "Defer Native Draw",
                    "Defer native draw until web confirmation",
                    null
            )

    /**
     * A percentage multiplier, so the default of 100 leaves the memory threshold unchanged; 50
     * would halve it and 200 double it.
     */
    object EditorShellMemoryMultiplierPctFlag :
            IntegerFlag(
                    key = "EditorShellMemoryMultiplierPct",
                    defaultValue = 100,
                    description = "Editor Shell Memory Threshold Percent Multiplier",
                    descriptionDebug =
                            "Available memory threshold percent multiplier for monitoring Editor Shell",
                    scope = WebXGroup,
            )

    /**
     * A group flag that other flags name as their scope, so the scope chain here runs WebXGroup,
     * then EditorXEpicGroup, then LocalExportXGroup.
     */
    object EditorXEpicGroup :
            GroupBooleanFlag(
                    key = "EditorX epic",
                    description = "Group EditorX flags",
                    scope = WebXGroup,
            )

    /**
     * Positional arguments, so their order must follow IntegerDebugFlag's parameters: key,
     * description, debug description, scope; no default value is passed, unlike the IntegerFlag
     * objects, so the starting value is left to IntegerDebugFlag.
     */
    object EnableAdjustPanSoftInputModeFlag :
            IntegerDebugFlag(
                    "EnableAdjustPanSoftInputMode",
                    "Enable adjustPan soft input mode",
                    "Switch WebXActivity windowSoftInputMode from adjustResize to adjustPan",
                    WebXGroup,
            )

    /**
     * Mixes a named key with positional arguments; Kotlin allows this only while the positional
     * ones stay in their declared places, so reordering the parameters breaks the call.
     */
    object EnableAsyncWebViewStartUpFlag :
            IntegerDebugFlag(
                    key = "EnableAsyncWebViewStartUp",
                    "Async WebView Startup",
                    "Starts up the WebView provider on a background thread during application creation",
                    scope = WebXGroup,
            )

    /**
     * Three positional arguments followed by a named scope is always legal in Kotlin, because the
     * named one comes last; naming null makes the lack of a group explicit.
     */
    object EnableTelriRiaAuthTabsFlag :
            IntegerDebugFlag(
                    "EnableTelriRiaAuthTabs",
                    "Enable TelriRia Auth Tabs",
                    "Enable Auth Tabs for TelriRia authentication redirects",
                    scope = null,
            )

    /**
     * The key ends in BuildNumber, matching how isInRange treats IntegerDebugFlag values as build
     * numbers to compare against the running build.
     */
    object EnableCastOnboardingFlag :
            IntegerDebugFlag(
                    "EnableCastOnboardingBuildNumber",
                    "Enable Lumio Cast onboarding",
                    "Gates the WebX CastSetupHostService binding and the " +
                            "CanvaCastOnboardingActivity deep-link entry. Off → web " +
                            "sees no castSetup capability, deep link routes to home.",
                    WebXGroup,
            )

    /**
     * Scope is null, so this flag sits at the top level rather than under a group.
     */
    object EnableChannelBasedRpcFlag :
            IntegerDebugFlag(
                    key = "enableChannelBasedRpcBuildNumber",
                    description = "Enable Channel-based Rpc",
                    descriptionDebug = "Enable usage of the Channel-based Rpc",
                    scope = null,
            )

    /**
     * Scoped under WebXGroup, one level below the root group; its key carries no BuildNumber
     * suffix even though the filter keeps a field named enableClipboardMediaViaUrlBuildNumber.
     */
    object EnableClipboardMediaViaUrlFlag :
            IntegerDebugFlag(
                    "EnableClipboardMediaViaUrl",
                    "Enable clipboard media via url",
                    "Serve clipboard media via an interceptable url instead of a base64 payload",
                    WebXGroup,
            )

    /**
     * Named arguments make the order free here; the key string is what is passed as key, so
     * renaming the object leaves it unchanged.
     */
    object EnableDeeplinkXAcceptTeamInviteFlag :
            IntegerDebugFlag(
                    key = "EnableDeeplinkXAcceptTeamInvite",
                    description = "Enable DeepLinkX for accept team invite deeplink",
                    descriptionDebug =
                            "Enable DeepLinkX for accept team invite deeplink and use redirect handler",
                    scope = null,
            )

    /**
     * Sibling of the accept-invite flag with the same argument pattern and null scope, differing
     * only in key and text, so neither is nested under the other.
     */
    object EnableDeeplinkXSwitchTeamFlag :
            IntegerDebugFlag(
                    key = "EnableDeeplinkXSwitchTeam",
                    description = "Enable DeepLinkX for switch team deeplink",
                    descriptionDebug =
                            "Enable DeepLinkX for switch team deeplink and use redirect handler",
                    scope = null,
            )

    /**
     * The key is the two-character string "pl", not the object name, so renaming the object leaves
     * it unchanged; the trailing null is the scope.
     */
    object EnableDrawServicePluginFlag :
            IntegerDebugFlag(
                    "pl",
                    "Enable Draw Service Plugin",
                    "Enable draw service plugin for native drawing",
                    null,
            )

    /**
     * Positional call whose fourth argument is the scope; swapping it with one of the strings
     * would not compile, since WebXGroup is not a String.
     */
    object EnableEditorSkeletonLoadedEventFlag :
            IntegerDebugFlag(
                    "EnableEditorSkeletonLoadedEvent",
                    "Editor skeleton loaded event",
                    "Enables editor skeleton loaded event across mobile and web",
                    WebXGroup,
            )

    /**
     * Description and debug description are identical strings; the only difference from the home
     * variant is the key and the word Editor.
     */
    object EnableEmojiLoaderForEditorFlag :
            IntegerDebugFlag(
                    key = "EnableEmojiLoaderForEditor",
                    description = "Enable emoji loader for editor activity",
                    descriptionDebug = "Enable emoji loader for editor activity",
                    scope = null,
            )

    /**
     * Has its own key, separate from the editor variant; both have a null scope and neither names
     * the other.
     */
    object EnableEmojiLoaderForHomeFlag :
            IntegerDebugFlag(
                    key = "EnableEmojiLoaderForHome",
                    description = "Enable emoji loader for home activity",
                    descriptionDebug = "Enable emoji loader for home activity",
                    scope = null,
            )

    /**
     * The key "Ag" is passed as it stands; with a null scope this flag is not placed under any
     * group.
     */
    object EnableGetuiTrackerFlag :
            IntegerDebugFlag(
                    "Ag",
                    "Enable Getui Tracker",
                    "Enable Getui Tracker",
                    null,
            )

    /**
     * Named arguments with null scope put this flag at the top level beside the other unscoped
     * flags rather than under WebXGroup.
     */
    object EnableInstantBackFlag :
            IntegerDebugFlag(
                    key = "EnableInstantBack",
                    description = "Enable Instant Back",
                    descriptionDebug =
                            "Enable instant editor to home navigation with no reloads, rather component refreshing",
                    scope = null,
            )

    /**
     * The debug description is split over two literals joined with +, so the space at the end of
     * the first is what separates "software" from "keyboard".
     */
    object EnableKeyboardFocusServiceFlag :
            IntegerDebugFlag(
                    key = "EnableKeyboardFocusService",
                    description = "Enable Keyboard Focus Service",
                    descriptionDebug =
                            "Enable the native KeyboardFocusService that raises the software " +
                                    "keyboard on web-initiated focus",
                    scope = null,
            )

    /**
     * As with the keyboard flag, the trailing space after URLs in the first literal keeps the
     * joined text readable.
     */
    object EnableLocalInterceptHttpCachingFlag :
            IntegerDebugFlag(
                    key = "EnableLocalInterceptHttpCaching",
                    description = "Enable Local Intercept HTTP Caching",
                    descriptionDebug =
                            "Serve local-intercept responses with ETag validators and stable URLs " +
                                    "so the WebView can revalidate with 304s instead of re-downloading",
                    scope = null,
            )

    /**
     * Shares the LocalIntercept prefix with the HTTP caching flag above, but each has its own key
     * and null scope, and neither names the other as scope.
     */
    object EnableLocalInterceptImageAnalyticsFlag :
            IntegerDebugFlag(
                    key = "EnableLocalInterceptImageAnalytics",
                    description = "Enable Local Intercept Image Analytics",
                    descriptionDebug =
                            "Enable lumiolytics events for when local-intercept serves image file requests",
                    scope = null,
            )
    /**
     * The call shows BooleanDebugFlag accepts the same named parameters as IntegerDebugFlag: key,
     * description, descriptionDebug and scope. The filter keeps enableLocalVideoPlaybackDebugBadge
     * without the BuildNumber suffix its integer neighbours' fields carry.
     */
    object EnableLocalVideoPlaybackDebugBadgeFlag :
            BooleanDebugFlag(
                    key = "EnableLocalVideoPlaybackDebugBadge",
                    description = "Enable Local Video Playback Debug Badge",
                    descriptionDebug = "Show the native overlay video playback debug badge",
                    scope = null,
            )

    /**
     * An integer flag, while the badge flag above is boolean; the badge does not name this flag as
     * its scope, so both sit at the top level of the group tree.
     */
    object EnableLocalVideoPlaybackServiceFlag :
            IntegerDebugFlag(
                    key = "EnableLocalVideoPlaybackService",
                    description = "Enable Local Video Playback Service",
                    descriptionDebug = "Enable native overlay video playback for 60s video flow",
                    scope = null,
            )

    /**
     * Named arguments; here the key matches the object name without its Flag suffix.
     */
    object EnableLoginTransferFinishDeepLinkFlag :
            IntegerDebugFlag(
                    key = "EnableLoginTransferFinishDeepLink",
                    description = "Enable session transfer deeplink",
                    descriptionDebug =
                            "Enable login/transfer/finish web to native session transfer deeplink",
                    scope = null,
            )

    /**
     * The key ends in Capability, which the object name drops, so a search for the key by the
     * object name will miss it.
     */
    object EnableNotifyOfflineEditsFlag :
            IntegerDebugFlag(
                    key = "EnableNotifyOfflineEditsCapability",
                    description = "Enable notify offline edits",
                    descriptionDebug =
                            "Enable the notify offline edits capability in content notification service",
                    scope = null,
            )

    /**
     * NVE is used as it stands; the null scope keeps this flag out of the WebX group tree.
     */
    object EnableNveExportFlag :
            IntegerDebugFlag(
                    key = "EnableNveExport",
                    description = "Enable NVE Export",
                    descriptionDebug = "Enable native video engine for local video export",
                    scope = null,
            )

    /**
     * Like the cast onboarding key, this key ends in BuildNumber while the object name does not;
     * scoped under WebXGroup.
     */
    object EnableOfflineLoaderForHomeAndEditorFlag :
            IntegerDebugFlag(
                    "EnableOfflineLoaderForHomeAndEditorBuildNumber",
                    "Enable Offline Loader for Home and Editor",
                    "Enables the offline loading state for Home and Editor pages",
                    WebXGroup,
            )

    /**
     * Positional call with a bare null as the scope; the order is key, description, debug
     * description, scope.
     */
    object EnablePageshowAndPagehideEventsFlag :
            IntegerDebugFlag(
                    "EnablePageshowAndPagehideEvents",
                    "Enable pageshow and pagehide events",
                    "Enable sending pageshow and pagehide events to web",
                    null,
            )

    /**
     * Top-level flag; its long debug description is a single literal, so there are no joining
     * spaces to keep.
     */
    object EnablePasskeyAutofillFlag :
            IntegerDebugFlag(
                    key = "EnablePasskeyAutofill",
                    description = "Enable Passkey Autofill",
                    descriptionDebug =
                            "Prefer immediate available passkey credentials to allow users automatically login with passkey",
                    scope = null,
            )

    /**
     * The object name drops the Enable prefix that the key keeps, so the key does not match the
     * object name minus Flag; scoped under WebXGroup.
     */
    object PreloadEditorShellFlag :
            IntegerDebugFlag(
                    "EnablePreloadEditorShell",
                    "Preload Editor Shell",
                    "Creates background WebView and preloads Editor Shell",
                    WebXGroup,
            )

    /**
     * Boolean debug flag with null scope, so it is not placed under WebXGroup even though its text
     * mentions WebX.
     */
    object EnableReactNativeHomeScreenFlag :
            BooleanDebugFlag(
                    key = "EnableReactNativeHomeScreen",
                    description = "Enable React Native Home Screen",
                    descriptionDebug =
                            "Replace WebX Home with a React Native Home screen while native coordination remains active",
                    scope = null,
            )

    /**
     * The scope argument has no trailing comma, unlike its neighbours; Kotlin accepts both forms.
     */
    object EnableSegmentDiskQueueFlag :
            IntegerDebugFlag(
                    key = "EnableSegmentDiskQueue",
                    description = "Enable Segment Disk Queue",
                    descriptionDebug = "Enables disk queueing for Segment",
                    scope = WebXGroup
            )

    /**
     * The key ends in BuildNumber and the null scope puts it at the top level.
     */
    object EnableServingThumbnailsFlag :
            IntegerDebugFlag(
                    key = "EnableServingThumbnailsBuildNumber",
                    description = "Enable serving thumbnails",
                    descriptionDebug =
                            "Enable serving thumbnails via local media server for local media browser HTTPS thumbnails support",
                    scope = null,
            )

    /**
     * Positional call scoped to WebXGroup; the key matches the object name minus Flag.
     */
    object EnableShareUrlKakaoFlag :
            IntegerDebugFlag(
                    "EnableShareUrlKakao",
                    "Enable Share URL Kakao",
                    "Enable share URL for Kakao",
                    WebXGroup,
            )

    /**
     * The key keeps the word Start that the description omits; named arguments and WebXGroup
     * scope.
     */
    object EnableStartRealTimeColorPickingFlag :
            IntegerDebugFlag(
                    key = "EnableStartRealTimeColorPicking",
                    description = "Enable Real-Time Color Picking",
                    descriptionDebug = "Enable real-time color picking streaming capability",
                    scope = WebXGroup,
            )

    /** The local renderer reports its export metrics for a playback session's render (read by VideoPlayback). */
    object ExportMetricForRendererEventFlag :
            BooleanDebugFlag(
                    key = "ExportMetricForRendererEvent",
                    description = "Export metric for renderer event",
                    descriptionDebug = "Have the local renderer report its export metrics",
                    scope = null,
            )

    /**
     * The key ends in BuildNumber; description and debug description are the same text.
     */
    object HardcodeHomeStickyCookieFlag :
            IntegerDebugFlag(
                    key = "HardcodeHomeStickyCookieBuildNumber",
                    description = "Enable hardcode home sticky cookie",
                    descriptionDebug = "Enable hardcode home sticky cookie",
                    scope = null,
            )

    /**
     * Covers Home and Editor only; the other pages have a separate flag with its own key below.
     */
    object HideSpinnerForHomeAndEditorFlag :
            IntegerDebugFlag(
                    "HideSpinnerForHomeAndEditor",
                    "Hide spinner for Home and Editor",
                    "Hide spinner loading state for Home and Editor pages",
                    WebXGroup,
            )

    /** Read by the web home's editor-to-home analytics: an edited session is not counted as a reload reason. */
    object IgnoreEditedSessionFlag :
            IntegerDebugFlag(
                    key = "IgnoreEditedSession",
                    description = "Ignore edited session",
                    descriptionDebug = "Do not count an edited session as a reason for reloading home",
                    scope = WebXGroup,
            )

    /**
     * Companion of the Home and Editor spinner flag, with the same WebXGroup scope but its own
     * key; named arguments here, positional there.
     */
    object HideSpinnerForOtherPagesFlag :
            IntegerDebugFlag(
                    key = "HideSpinnerForOtherPages",
                    description = "Hide spinner for other pages",
                    descriptionDebug =
                            "Hide spinner loading state for other pages (Help, Cart, Invoice, Remote)",
                    scope = WebXGroup,
            )

    /**
     * The deepest flag here: its scope LocalExportXGroup sits under EditorXEpicGroup, which sits
     * under WebXGroup, so first access initializes whichever of the three groups is not yet built.
     * Its key contains a hyphen, unlike every other key in the file.
     */
    object LocalExportXDebugModeFlag :
            BooleanDebugFlag(
                    key = "LocalExportX-debugmode",
                    description = "LocalExportX Debug Mode",
                    descriptionDebug = "Request debug watermark on renders",
                    scope = LocalExportXGroup,
            )

    /**
     * Unlike the other entries this is a class, not an object, so instances can be built with any
     * option list; ALL is the shared instance over every FlagValueOption.
     */
    class EnumFlagGroup(options: List<FlagValueOption>, scope: FlagScope<*>?) :
            VisibilityDebugFlag<Int, FlagValueOption>(options, scope) {
        // ALL lists FlagValueOption entries in declaration order, so it holds INVISIBLE then
        // PAUSE_ON_NOTIFY_COMPLETE; a new enum entry joins ALL with no change here.
        companion object {
            /**
             * Built eagerly on first access to the companion, and LocalExportXGroup must be
             * initialised by then since it is passed as the scope.
             */
            val ALL = EnumFlagGroup(FlagValueOption.values().toList(), LocalExportXGroup)
        }
    }

    /**
     * Nested under EditorXEpicGroup, which is itself under WebXGroup, giving a three-level group
     * chain.
     */
    object LocalExportXGroup :
            GroupBooleanFlag(
                    key = "LocalExportX",
                    description = "Debugging LocalExportX",
                    scope = EditorXEpicGroup,
            )

    /**
     * The default of 0 works with the range check only if the reader treats 0 as no override; no
     * scope, so the default argument of IntegerFlag applies.
     */
    object OverrideHardUpdateVersionFlag :
            IntegerFlag(
                    key = "uO",
                    defaultValue = 0,
                    description = "Override HardUpdate Version",
                    descriptionDebug = "Overrides the hard update version",
            )

    /**
     * Twin of the hard update override: default 0, no scope argument, and the key "l4" used as it
     * stands.
     */
    object OverrideSoftUpdateVersionFlag :
            IntegerFlag(
                    key = "l4",
                    defaultValue = 0,
                    description = "Override SoftUpdate Version",
                    descriptionDebug = "Overrides the soft update version",
            )

    /**
     * Named arguments with null scope; no default value is passed, so the IntegerDebugFlag base
     * decides it.
     */
    object SkipCrossPageMediaStorageFlag :
            IntegerDebugFlag(
                    key = "SkipCrossPageMediaStorage",
                    description = "Skip cross page media storage",
                    descriptionDebug =
                            "Skip cross page media storage and pass media uris directly",
                    scope = null,
            )

    /**
     * Value in milliseconds; the default 250 allows a quarter second per frame.
     */
    object VideoTransformFrameTimeoutMsFlag :
            IntegerFlag(
                    key = "VideoTransformFrameTimeoutMs",
                    defaultValue = 250,
                    description = "Video Transform Frame Timeout in Ms",
                    descriptionDebug = "Video Transform Frame Timeout in ms",
            )

    /**
     * All arguments positional: key, default 2500 ms, description, debug description, with the
     * scope left to its default.
     */
    object WebXBridgeHandshakeTimeoutMsFlag :
            IntegerFlag(
                    "xq",
                    2500,
                    "WebX Bridge Handshake Timeout",
                    "WebX bridge handshake timeout in ms",
            )

    /**
     * Root group with a null scope; every WebX-scoped flag above depends on it.
     */
    object WebXGroup :
            GroupBooleanFlag(
                    key = "WebX",
                    description = "Everything WebX related",
                    scope = null,
            )

    /**
     * Compared against the installed WebView major version; with the default 89, version 88 would
     * fall below the minimum.
     */
    object WebXMinimumWebViewVersionFlag :
            IntegerFlag(
                    key = "WebXMinimumWebViewVersion",
                    defaultValue = 89,
                    description = "WebView Version Minimum",
                    descriptionDebug = "Minimum WebView version to enable Webx by default",
                    scope = WebXGroup,
            )
}
