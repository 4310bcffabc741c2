/*
 * Routes an incoming deep link to the screen, importer, browser or nested router that handles it,
 * after first sending a "deeplink triggered" analytics event for most link kinds. The single entry
 * point, open, dispatches on the link's destination subtype. Wrapper-style events (brand switch
 * redirect, login transfer) are unpacked into another DeepLink, and the brand switch case
 * re-enters open with it. Every helper ends by navigating somewhere. Failures or disabled features
 * fall back to activityRouter.navigate, so a link never ends in a dead end.
 */
package app.deeplinking

import android.content.Context
import androidx.core.net.toUri
import browser.OpenBrowserHelper
import com.lorretor.analytics.events.deeplink.Destination
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import com.lorretor.deeplink.HomeAction
import deeplink.DeepLinkServices
import deeplink2.DeeplinkAnalyticsHolder
import app.deeplink3.DeepLinkType
import featureflags.FeatureFlag
import featureflags.FlagReader
import app.filedrop.DropCallback
import app.filedrop.MediaShareHandler
import javax.inject.Provider
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.TagLogTree
import navigation.DeepLinkNavigator
import app.preferences.UserContextManager
import app.flags.remote.RemoteFlagsService
import app.deeplink2.DeepLinkRouter
import app.deeplink2.RouterDependencies
import app.uri.parseDesignId

/**
 * Implements DeepLinkRouter by delegating the actual navigation to activityRouter and to the
 * lazily provided file-import and path-router dependencies; it holds no mutable state of its own.
 */
class DeepLinkDispatcher(
    val startFromFileLauncher: Provider<MediaShareHandler>,
    val activityRouter: DeepLinkNavigator,
    val analytics: DeeplinkAnalyticsHolder,
    val userContextManager: UserContextManager,
    val deepLinkXLauncher: Provider<RouterDependencies>,
    val openBrowserHelper: OpenBrowserHelper,
    val brandSwitchRedirectDeepLinkService: BrandSwitchRedirectDeepLinkService,
    val teamInviteDeepLinkingService: TeamInviteDeepLinkingService,
    val deepLinkEventFactory: DeepLinkServices,
    val remoteFlagsService: RemoteFlagsService,
    val flags: FlagReader,
) : DeepLinkRouter {

    override suspend fun open(
        context: Context,
        deepLink: DeepLink,
        requestCode: Int?,
        isReferralReward: Boolean?,
    ) {
        // The destination is both the analytics classification key and the dispatch key, so both
        // when blocks below branch on the same value.
        val result = deepLink.destination

        // These three kinds send no triggered event here; a brand switch redirect is unwrapped and
        // its inner link is tracked when it passes back through open.
        if (result !is DeepLinkEvent.ForwardToTelriRia &&
            result !is DeepLinkEvent.BrandSwitchRedirect &&
            result !is DeepLinkEvent.OpenLinkInBrowser
        ) {
            // The URL can be absent, for example when the link is built in code with url = null,
            // and then path and query keys come out as null and an empty list.
            val uri = deepLink.trackingInfo.url?.toUri()
            // For a tracked URL whose path is /design/123 with query ?ref=a&x=b, urlPath is
            // "design" and urlQueryKeys is ["ref", "x"]; only key names are sent, never query
            // values.
            analytics.analyticsClient.trackDeeplinkEventTriggered(
                DeeplinkEventAnalyticsProto.DeeplinkTriggeredEventProperties(
                    urlPath = uri?.pathSegments?.firstOrNull(),
                    urlQueryKeys = uri?.queryParameterNames?.toList().orEmpty(),
                    source = deepLink.trackingInfo.source.label,
                    actionType = when (result) {
                        is DeepLinkEvent.BrandSwitchRedirect -> Destination.SWITCH_TEAM
                        is DeepLinkEvent.TeamInvite -> Destination.TEAM_INVITE
                        is DeepLinkEvent.DeepLinkX -> Destination.DEEPLINK_X
                        is DeepLinkEvent.ForwardToTelriRia -> Destination.FORWARD_TO_BROWSER_FLOW
                        is DeepLinkEvent.Home -> when (result.action) {
                            is HomeAction.SearchWithQuery -> Destination.TEMPLATE_SEARCH
                            is HomeAction.SearchWithCategory -> Destination.SEARCH_WITH_CATEGORY
                            // ShowInvalidRefereeError is matched by identity rather than with is,
                            // so it is a single value rather than a class.
                            HomeAction.ShowInvalidRefereeError -> Destination.SHOW_INVALID_REFEREE_ERROR
                            is HomeAction.ShowReferralsReward -> Destination.SHOW_REFERRALS_REWARDS
                            is HomeAction.TeamInvite -> Destination.JOIN_TEAM
                            is HomeAction.DeeplinkParam -> Destination.DEEPLINK_PARAM
                            // A Home event can carry no action at all; that case is reported as
                            // UNKNOWN rather than skipped.
                            null -> Destination.UNKNOWN
                        }
                        is DeepLinkEvent.NotificationSettings -> Destination.OPEN_PUSH_SETTINGS
                        is DeepLinkEvent.OpenFile -> Destination.OPEN_IN_APP
                        is DeepLinkEvent.OpenLinkInBrowser -> Destination.OPENLINK_IN_BROWSER
                        is DeepLinkEvent.Referrals -> Destination.ACCEPT_REFERRAL
                        is DeepLinkEvent.ShareFiles -> Destination.SHARE_TO_APP
                        is DeepLinkEvent.LoginTransferFinish -> Destination.LOGIN_TRANSFER_REDIRECT
                        is DeepLinkEvent.CanvaCastOnboarding -> Destination.UNKNOWN
                    }.label,
                    destination = (result as? DeepLinkEvent.DeepLinkX)?.destination?.value,
                ),
            )
        }

        // Each branch awaits its handler, so open returns only after navigation has been requested
        // or the media import has completed.
        when (result) {
            is DeepLinkEvent.Home -> activityRouter.openHomeEvent(
                context = context,
                requestCode = requestCode,
                deepLink = result,
            )
            is DeepLinkEvent.ShareFiles -> startFromFileLauncher.get()
                .importMedia(
                    source = DropCallback.SHARE_FILE,
                    context = context,
                    uris = result.uris,
                )
                .await()
            is DeepLinkEvent.OpenFile -> startFromFileLauncher.get()
                .importMedia(
                    source = DropCallback.OPEN_FILE,
                    context = context,
                    uris = listOf(result.mediaUri),
                )
                .await()
            is DeepLinkEvent.NotificationSettings -> activityRouter.openDestination(
                context,
                requestCode,
            )
            is DeepLinkEvent.BrandSwitchRedirect -> handleBrandSwitchRedirect(
                deepLink = result,
                context = context,
                requestCode = requestCode,
            )
            is DeepLinkEvent.OpenLinkInBrowser -> openBrowserHelper.openInBrowser(context, result.uri)
            is DeepLinkEvent.ForwardToTelriRia -> activityRouter.openUriInDeepLink(
                context,
                result.uri,
                requestCode,
            )
            is DeepLinkEvent.TeamInvite -> handleTeamInvite(
                invite = result,
                context = context,
                requestCode = requestCode,
            )
            is DeepLinkEvent.Referrals -> {
                // Referral links need a valid user context; without one the same event is handed
                // back to the general router with its original tracking info kept.
                when {
                    userContextManager.isUserContextValid() -> activityRouter.openHomeEvent(
                        context = context,
                        requestCode = requestCode,
                        deepLink = DeepLinkEvent.Home(
                            if (isReferralReward == true) {
                                // Only an explicit true selects the reward screen; false and null
                                // both lead to the invalid-referee error.
                                HomeAction.ShowReferralsReward
                            } else {
                                HomeAction.ShowInvalidRefereeError
                            },
                        ),
                    )
                    else -> activityRouter.routeDeepLink(
                        context = context,
                        deepLink = DeepLink(
                            destination = result,
                            trackingInfo = deepLink.trackingInfo,
                        ),
                    )
                }
            }
            is DeepLinkEvent.LoginTransferFinish -> {
                // No request code is passed on for login transfer, unlike every other routed
                // branch.
                handleLoginTransferFinish(context, result)
            }
            is DeepLinkEvent.CanvaCastOnboarding -> {
                // This branch suspends for up to REMOTE_FLAG_REFRESH_TIMEOUT_MS while remote flags
                // refresh before any navigation happens.
                handleCanvaCastOnboarding(context, result, requestCode)
            }
            is DeepLinkEvent.DeepLinkX -> deepLinkXLauncher.get().apply {
                with(result) {
                    // The branches cover each DeepLinkType value; each one converts url to a Uri
                    // and picks a different activityPathRouter method, always forwarding
                    // requestCode.
                    when (destination) {
                        DeepLinkType.HELP -> activityPathRouter.openUriInTab(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                        // A signed-in user skips the login URL entirely and gets openUriInBrowser
                        // with a null Uri; only a signed-out user is sent to the login URL.
                        DeepLinkType.LOGIN -> when {
                            userContextManager.isUserContextValid() ->
                                activityPathRouter.openUriInBrowser(
                                    context,
                                    null,
                                    requestCode,
                                )
                            else -> activityPathRouter.openUri(
                                context,
                                url.toUri(),
                                requestCode,
                            )
                        }
                        DeepLinkType.HOME -> activityPathRouter.openUriInBrowser(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                        // The Uri is parsed once and reused both as the target and as the source
                        // of the design id, which may come back null if the path holds none.
                        DeepLinkType.EDITOR -> url.toUri().let {
                            activityPathRouter.openUriWithMetadata(
                                context,
                                /* isEditor = */ true,
                                it,
                                /* designId = */ it.parseDesignId(),
                                /* virtualToken = */ null,
                                requestCode,
                            )
                        }
                        DeepLinkType.VIEWER -> url.toUri().let {
                            activityPathRouter.openUriWithMetadata(
                                context,
                                /* isEditor = */ true,
                                it,
                                /* designId = */ it.parseDesignId(),
                                /* virtualToken = */ null,
                                requestCode,
                            )
                        }
                        // Settings, remote, checkout and account-checkup links differ only in
                        // which activityPathRouter method opens the same url and requestCode.
                        DeepLinkType.SETTINGS -> activityPathRouter.openUriInSection(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                        DeepLinkType.REMOTE -> activityPathRouter.openUriFromFeed(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                        DeepLinkType.CHECKOUT -> activityPathRouter.openUriForResult(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                        DeepLinkType.ACCOUNT_CHECKUP -> activityPathRouter.openUriInTask(
                            context,
                            url.toUri(),
                            requestCode,
                        )
                    }
                }
            }
        }
    }

    /**
     * The Brand Switch redirect deeplink event acts as a container for another deep link that should be handled.
     */
    suspend fun handleBrandSwitchRedirect(
        deepLink: DeepLinkEvent.BrandSwitchRedirect,
        context: Context,
        requestCode: Int?,
    ) {
        // Any throwable from unwrapping or from the nested open call is caught, so a broken inner
        // link still lands the user on the default navigate target.
        try {
            // A null result means the redirect held no usable inner link, which is treated like a
            // failure but without logging.
            val extractedDeepLink = brandSwitchRedirectDeepLinkService.unwrapEvent(deepLink)
            if (extractedDeepLink != null) {
                // This re-enters open with the inner link, so that link is tracked and dispatched
                // as if it had arrived directly; a redirect wrapping another redirect would
                // recurse again.
                open(context, extractedDeepLink, requestCode)
            } else {
                activityRouter.navigate(context, requestCode)
            }
        } catch (e: Throwable) {
            logger.logError(throwable = e, message = "Cannot handle brand switch redirect deeplink")
            activityRouter.navigate(context, requestCode)
        }
    }

    /**
     * Refreshes remote flags before the feature check so a freshly launched app can see a
     * just-enabled flag instead of a cached value.
     */
    suspend fun handleCanvaCastOnboarding(
        context: Context,
        deepLink: DeepLinkEvent.CanvaCastOnboarding,
        requestCode: Int?,
    ) {
        // withTimeoutOrNull cancels the refresh after 3000 ms and yields null; otherwise it yields
        // the refresh result.
        val didRefreshRemoteFlagsInTime =
            withTimeoutOrNull(REMOTE_FLAG_REFRESH_TIMEOUT_MS) { remoteFlagsService.refresh() }
        if (didRefreshRemoteFlagsInTime == null) {
            // A timeout is only logged; the flag check still runs against whatever values are
            // already held.
            logger.logWarning(null, "Timed out refreshing flags for Canva Cast onboarding deeplink")
        }

        // When the flag is not in range the onboarding screen is never opened and the user is sent
        // to the default destination instead.
        if (!flags.isInRange(FeatureFlag.EnableCastOnboardingFlag)) {
            logger.logWarning(null, "Canva Cast onboarding is disabled, routing to home")
            activityRouter.navigate(context, requestCode)
            return
        }

        activityRouter.openNamedPageWithId(
            context,
            /* deviceIdHash = */ deepLink.deviceIdHash,
            requestCode,
        )
    }

    /**
     * Opens the login page and carries an optional follow-up deep link to be handled after login.
     */
    suspend fun handleLoginTransferFinish(
        context: Context,
        event: DeepLinkEvent.LoginTransferFinish,
    ) {
        // Both steps can yield null, either because there is no redirect URI or because the parser
        // returns nothing, and then no follow-up link is passed.
        val redirectDeepLinkEvent = event.redirectUri?.let {
            deepLinkEventFactory.uriDeeplinkService.parse(it)
        }?.let {
            // The rebuilt link is tagged with source LOGIN_TRANSFER and a null url, so if it is
            // later tracked its urlPath is null and urlQueryKeys is empty.
            DeepLink(
                destination = it,
                trackingInfo = DeepLinkTrackingInfo(
                    source = Source.LOGIN_TRANSFER,
                    url = null,
                ),
            )
        }
        activityRouter.openDeepLink(context, event.loginPageUri, redirectDeepLinkEvent)
    }

    suspend fun handleTeamInvite(
        invite: DeepLinkEvent.TeamInvite,
        context: Context,
        requestCode: Int?,
    ) {
        // The home action is built first, so a failure in the invite service sends the user to the
        // default destination without touching the home screen.
        try {
            val homeAction = teamInviteDeepLinkingService.createHomeAction(invite)
            activityRouter.openHomeEvent(context, requestCode, DeepLinkEvent.Home(homeAction))
        } catch (e: Throwable) {
            logger.logError(throwable = e, message = "Cannot handle team invite deeplink")
            activityRouter.navigate(context, requestCode)
        }
    }

    companion object {
        /**
         * 3_000L milliseconds is the three-second limit for the flag refresh in
         * handleCanvaCastOnboarding.
         */
        const val REMOTE_FLAG_REFRESH_TIMEOUT_MS = 3_000L

        /**
         * The log tag is taken from the interface name, so these messages appear under
         * "DeepLinkRouter" rather than under this class's name.
         */
        val logger = TagLogTree(DeepLinkRouter::class.java.simpleName)
    }
}
