package app.deeplinking

import android.content.Intent
import app.media4.Cancellable
import app.preferences.UserContextManager
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.ApiHostMatcher
import deeplink.DeepLinkResolver as DeepLinkSource
import deeplink.Loader
import deeplink.Resettable
import dispatchers.DispatchersProvider
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import tracing2.ScreenOpenTracker

class DeepLinkResolver(
    val deferredDeepLinkSources: Set<@JvmSuppressWildcards Loader>,
    val deepLinkSources: Set<@JvmSuppressWildcards DeepLinkSource>,
    val appsFlyerDeepLinkSource: AppsFlyerDeepLinkSource,
    val dispatchers: DispatchersProvider,
    private val userContextManager: UserContextManager,
    private val preferences: Resettable,
    private val isFirstLaunchDetector: Cancellable,
    private val hostnameValidator: ApiHostMatcher
) {

    companion object {
        /**
         * Records the deep link resolution step and tags the active screen-open span with it.
         */
        @JvmStatic
        fun markDeepLinkResolution() {
            val tracker = ScreenOpenTracker.getInstance()
            ScreenOpenTracker.milestones.record("deeplink resolution")
            tracker.currentSpan()
                ?.setAttribute("has_deeplink_resolution", true)
        }
    }

    /**
     * Sources run concurrently and the first emitted link wins; take(1) ends the flow so the
     * slower sources are cancelled rather than awaited.
     */
    suspend fun resolveDeepLink(intent: Intent): DeepLink? {
        markDeepLinkResolution()
        // channelFlow is needed because the merged collection happens on the computation
        // dispatcher while firstOrNull is collected in the caller's context.
        val deepLink = channelFlow {
            FetchDeepLinkBlock(this@DeepLinkResolver, intent, channel)
        }.firstOrNull()

        return when {
            deepLink != null -> {
                deepLink
            }
            // The browser fallback is tried here after the first launch (isStopped() reads the first
            // launch, as SplashViewModel reads it); a first launch finds it through the splash's
            // resolveAppsFlyerDeepLink, which falls back to the same link.
            !isFirstLaunchDetector.isStopped() -> {
                // No source resolved a deep link, so fall back to opening the intent's URL.
                buildBrowserFallbackLink(intent)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns null without checking the deferred sources when a user context is valid
     * or the preferences report that the check is not needed.
     */
    suspend fun resolveDeferredDeepLink(): DeepLink? {
        // Either condition skips the deferred lookup entirely, and the preferences are then left
        // untouched.
        if (userContextManager.isUserContextValid() || preferences.isReady()) {
            return null
        }
        markDeepLinkResolution()
        // Each deferred loader is fetched in parallel, with concurrency equal to the set size so
        // none waits for another to finish.
        return channelFlow {
            FetchDeferredDeepLink(this@DeepLinkResolver)(this)
        }.firstOrNull()
            // Note: The preference will be reset regardless of successful or failed deep link fetching.
            .also {
                // Runs after firstOrNull returns, null result included, so a second call sees the
                // reset preferences. An exception thrown by a source skips this line.
                preferences.reset()
            }
    }

    suspend fun resolveAppsFlyerDeepLink(intent: Intent): DeepLink? {
        markDeepLinkResolution()
        // Sends at most one link, so firstOrNull returns it or null when the source or its
        // getDeepLink gives nothing.
        return channelFlow {
            appsFlyerDeepLinkSource
                .resolve(intent)
                ?.let { send(it) }
        }.firstOrNull()
            ?: buildBrowserFallbackLink(intent)
    }

    /**
     * For a VIEW intent whose data URL passes the hostname validator,
     * builds a fallback deep link that opens the URL in a custom tab.
     */
    fun buildBrowserFallbackLink(intent: Intent): DeepLink? {
        // The URL must parse as an HTTP URL and match the validator; a missing or malformed
        // dataString is passed as null.
        return if (intent.action == Intent.ACTION_VIEW &&
            hostnameValidator.isApiHost(intent.dataString?.toHttpUrlOrNull())
        ) {
            // intent.data is non-null here because a non-null dataString passed the check above.
            DeepLink(
                destination = DeepLinkEvent.OpenLinkInBrowser(
                    uri = intent.data!!,
                    isCustomTabs = true,
                    isEditor = false
                ),
                trackingInfo = DeepLinkTrackingInfo(
                    Source.FALLBACK,
                    null
                )
            )
        } else null
    }
}
