/*
 * Drives a web-based home screen: it turns an entry point into a URL, picks which loader the
 * screen shows while a page loads, and reports timings for the return from the editor. The screen
 * subscribes to stateSubject for the loader and to eventSubject for one-shot commands such as
 * loading a URL, reloading or showing a dialog. openEntryPoint and reload both mark a load as
 * running and call publishState before their event goes out, so the loader is set before the page
 * starts. sendNavigationAnalytics reads timestamps the tracker gathered across those calls, sends
 * at most one analytics event, resets the tracker and ends the first-launch period that allows a
 * splash loader.
 */
package com.lorretor.crossplatform.home.feature.v2

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.editor.dto.TypedCrossPageMediaKey
import com.lorretor.crossplatform.home.OpenPortfolioMode
import com.lorretor.crossplatform.home.SearchOptions
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.search.dto.SearchProto
import app.connectivity.ConnectivityMonitor
import dialog.DialogState
import app.snackbar.SnackbarRequest
import featureflags.FeatureFlag
import featureflags.FlagReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.localization.LocalizedStringFormatter
import app.partnership.PartnershipState
import reload.ReloadParams
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import session.AlternateTypeOption
import session.OrderOption
import home.url.HomeUrlBuilder
import home.url.HomeUrlBuilder.Companion.appendHomeParameters
import home.url.LoaderState
import app.webbridge.appendIfNotBlank
import app.webbridge.appendUriParts
import app.webx.FontSizeFlagChecker
import app.webx.ReloadSnackbarFactory
import app.wiring.EditorToHomeNavigationTracker

class HomeXV2ViewModel(
    private val crossplatformConfig: PartnershipState,
    private val urlProvider: HomeUrlBuilder,
    val snackbarFactory: ReloadSnackbarFactory,
    val navigationTracker: EditorToHomeNavigationTracker,
    val connectivityMonitor: ConnectivityMonitor,
    val offlineLoaderPolicy: FontSizeFlagChecker,
    private val strings: LocalizedStringFormatter,
    private val flags: FlagReader
) : ViewModel() {
    /**
     * Cleared at the end of sendNavigationAnalytics; nothing in this class sets it to true.
     */
    var analyticsPending: Boolean = false
    /**
     * A BehaviorSubject replays the latest HomeState to each new subscriber, so a screen that
     * subscribes late still gets the current loader.
     */
    val stateSubject = BehaviorSubject.create<HomeState>()
    /**
     * A PublishSubject keeps nothing, so an event sent before the screen subscribes is not
     * delivered to it.
     */
    val eventSubject = PublishSubject.create<Event>()
    /**
     * Set to true by openEntryPoint and back to false by reload.
     */
    internal var navigating: Boolean = false
    /**
     * Stays true until the first sendNavigationAnalytics call; while true, a splash loader is
     * possible and a low-resource reload can be reported.
     */
    private var firstLaunch: Boolean = true
    /**
     * The connectivity collector started by publishState; it is kept so the next call can cancel
     * it first.
     */
    var loaderJob: Job? = null
    /** A page load (an entry point or a reload) is running; the screen clears it once the page is ready. */
    var isLoading: Boolean = false
    /**
     * Set by reload, which marks a load started by a reload rather than by an entry point.
     */
    var isReloading: Boolean = false

    /**
     * Emits a state from the current connectivity snapshot at once, then, only when the
     * offline-loader policy is enabled, keeps emitting a fresh state on each connectivity change
     * with the same allowSplash.
     */
    fun publishState(allowSplash: Boolean) {
        val snapshot = connectivityMonitor.onlineState.value
        val newState = HomeState(
            resolveLoaderState(allowSplash, snapshot.isOnline, snapshot.hasSettled)
        )
        stateSubject.onNext(newState)
        if (!offlineLoaderPolicy.isEnabled()) {
            return
        }

        // Cancelling the old collector first keeps at most one of them running, so two calls never
        // emit states from two collectors.
        loaderJob?.cancel()
        loaderJob = viewModelScope.launch {
            // Keep the loader state in step with connectivity changes
            connectivityMonitor.onlineState.collect { update ->
                stateSubject.onNext(
                    HomeState(resolveLoaderState(allowSplash, update.isOnline, update.hasSettled))
                )
            }
        }
    }


    /**
     * Checks run in a fixed order and the first match wins: the environment flag hides the loader
     * before connectivity or any feature flag is looked at. Example: with the environment flag
     * off, the policy enabled, the offline check not matching, skipLoader false, firstLaunch true
     * and allowSplash true, the result is SPLASH_LOADER by way of defaultLoader.
     */
    fun resolveLoaderState(
        allowSplash: Boolean, isOffline: Boolean, skipLoader: Boolean
    ): LoaderState {
        val defaultLoader = if (firstLaunch && allowSplash) {
            LoaderState.SPLASH_LOADER
        } else {
            LoaderState.STATIC_LOADER
        }

        return when {
            crossplatformConfig.isEnvironmentFlagEnabled -> LoaderState.HIDDEN
            offlineLoaderPolicy.isEnabledUnless(isOffline) -> LoaderState.OFFLINE_LOADER
            offlineLoaderPolicy.isEnabled() && !skipLoader -> defaultLoader
            flags.isInRange(FeatureFlag.EnableEmojiLoaderForHomeFlag) -> LoaderState.EMOJI_LOADER
            crossplatformConfig.flags.isInRange(FeatureFlag.HideSpinnerForHomeAndEditorFlag) ->
                LoaderState.HIDDEN

            // Reached only when the policy branches and both flag branches did not match, so it
            // gives the same choice as defaultLoader.
            firstLaunch && allowSplash -> LoaderState.SPLASH_LOADER
            else -> LoaderState.STATIC_LOADER
        }
    }

    /**
     * Marks the load as running, publishes the loader, builds the URL for the entry point and
     * emits LoadUrl. A dialog follows only if dialogBody is not null.
     */
    fun openEntryPoint(
        entryPoint: HomeEntryPoint,
        allowSplash: Boolean,
        dialogTitle: String?,
        dialogBody: String?
    ) {
        // homeReadyAt is stamped before the load starts; sendNavigationAnalytics later measures it
        // against editorOpenedAt.
        navigationTracker.homeReadyAt.set(navigationTracker.clock.currentTimeMillis())
        navigating = true
        isLoading = true
        publishState(allowSplash)
        val webUrlUtils = urlProvider.webUrlUtils

        // Build up the URL based on the entry point
        val uriBuilder: Uri.Builder = webUrlUtils.buildUri().run {
            when (entryPoint) {
                HomeEntryPoint.AccountSettings -> {
                    appendPath("account")
                }
                is HomeEntryPoint.BrandKit -> {
                    appendPath("brand")
                        .appendPath(entryPoint.brandId)
                }
                HomeEntryPoint.BrandKitList -> {
                    appendPath("brand")
                }
                is HomeEntryPoint.ContentCalendar -> {
                    appendPath("planner")
                        .appendIfNotBlank("post", entryPoint.post)
                        .appendIfNotBlank("date", entryPoint.date)
                }
                HomeEntryPoint.CreateTeam -> {
                    appendPath("teams")
                        .query("create")
                }
                HomeEntryPoint.Discover -> {
                    appendPath("discover")
                }
                HomeEntryPoint.DiscoverIcons -> {
                    appendPath("icons")
                }
                HomeEntryPoint.DiscoverPhotos -> {
                    appendPath("photos")
                }
                HomeEntryPoint.DiscoverTemplates -> {
                    appendPath("templates")
                }
                HomeEntryPoint.Menu -> {
                    appendPath("menu")
                }
                is HomeEntryPoint.Path -> {
                    // The path of the entry point is appended by appendUriParts, not split here.
                    appendUriParts(entryPoint.path)
                }
                is HomeEntryPoint.Portfolio -> {
                    // ById gives p/id/<brandId>, while ByName gives p/<brandName>.
                    when (val mode = entryPoint.mode) {
                        is OpenPortfolioMode.ById -> {
                            appendPath("p").appendPath("id")
                                .appendPath(mode.brandId)
                        }
                        is OpenPortfolioMode.ByName -> {
                            appendPath("p").appendPath(mode.brandName)
                        }
                    }
                }
                is HomeEntryPoint.RootHome -> {
                    appendHomeParameters(entryPoint)
                }
                is HomeEntryPoint.SearchWithCategory -> {
                    // The category reaches the page as a query parameter next to the search term.
                    appendPath("search")
                        .appendPath("templates")
                        .appendQueryParameter("q", "")
                        .appendQueryParameter("category", entryPoint.categoryId)
                }
                is HomeEntryPoint.Teams -> {
                    // apply returns the builder whether or not a section is added: section
                    // "members" gives teams/members, while a null or blank section leaves just
                    // teams.
                    appendPath("teams").apply {
                        entryPoint.section?.takeIf(String::isNotBlank)?.let { section ->
                            appendPath(section)
                        }
                    }
                }
                is HomeEntryPoint.TemplateSearchWithQuery -> {
                    appendPath("search")
                        .appendPath("templates")
                        .appendQueryParameter("q", entryPoint.searchQuery)
                }
                is HomeEntryPoint.UnifiedSearchWithQuery -> {
                    // The tab becomes a path segment, so a tab of templates gives search/templates
                    // with q set to the query.
                    val searchBuilder = appendPath("search")
                        .appendPath(entryPoint.tab)
                        .appendQueryParameter("q", entryPoint.searchQuery)

                    // Only template options add filters; null and YourDesignsOptions leave the
                    // search URL as built.
                    when (val options = entryPoint.searchOptions) {
                        null -> searchBuilder
                        SearchOptions.YourDesignsOptions -> searchBuilder
                        is SearchOptions.TemplatesOptions -> {
                            searchBuilder
                                .appendIfNotBlank("category", options.category)
                                .appendIfNotBlank("doctype", options.doctype)
                                .appendIfNotBlank("designSpec", options.designSpec)
                                .appendIfNotBlank(
                                    "alternateType", options.alternateType?.let {
                                        when (it) {
                                            AlternateTypeOption.ALL -> SearchProto.AlternateType.ALL
                                            AlternateTypeOption.SIZE -> SearchProto.AlternateType.SIZE
                                            AlternateTypeOption.LOCALE -> SearchProto.AlternateType.LOCALE
                                            AlternateTypeOption.DISABLED ->
                                                SearchProto.AlternateType.DISABLED
                                        }.value
                                    })
                                .appendIfNotBlank("order", options.order?.let {
                                    when (it) {
                                        OrderOption.RELEVANT -> SearchProto.Order.RELEVANT
                                        OrderOption.RECOMMENDED -> SearchProto.Order.RECOMMENDED
                                        OrderOption.NEWEST -> SearchProto.Order.NEWEST
                                        OrderOption.PERSONALIZED -> SearchProto.Order.PERSONALIZED
                                    }.value
                                })
                                .appendIfNotBlank("width", options.width?.toString())
                                .appendIfNotBlank("height", options.height?.toString())
                        }
                    }
                }
                HomeEntryPoint.YourDesigns -> {
                    appendPath("folder").appendPath("all-designs")
                }
                is HomeEntryPoint.ShowInvalidRefereeError -> {
                    appendQueryParameter("showInvalidReferral", "1")
                }
                is HomeEntryPoint.DesignSpecSelectorX -> {
                    appendPath("_design-spec-selector").apply {
                        // Each key adds one more parameter, and appendQueryParameter repeats
                        // names, so two image keys a and b give imageKeys=a&imageKeys=b.
                        entryPoint.typedCrossPageMediaKeys.forEach { item ->
                            val key = item as TypedCrossPageMediaKey
                            // Prefer the local media URI over the media keys when one is present
                            if (key.localMediaUri != null) {
                                appendQueryParameter("localMediaUri", key.localMediaUri)
                            } else when (key.type) {
                                TypedCrossPageMediaKey.KeyType.IMAGE ->
                                    appendQueryParameter("imageKeys", key.value)
                                TypedCrossPageMediaKey.KeyType.VIDEO ->
                                    appendQueryParameter("deviceVideoInfoKeys", key.value)
                            }
                        }
                    }
                }
                HomeEntryPoint.ShowReferFriends -> {
                    appendPath("rewards")
                }
                // Returns the builder unchanged, so only the common parameters are added.
                HomeEntryPoint.Resume -> {
                    // noop
                    this
                }
                is HomeEntryPoint.DeeplinkParam -> {
                    appendQueryParameter("deep_link", entryPoint.deeplinkUrl)
                }
                is HomeEntryPoint.TeamInvite -> {
                    // Builds the same URL as a default RootHome and then adds success=true.
                    appendHomeParameters(HomeEntryPoint.RootHome()).appendQueryParameter("success", "true")
                }
            }
        }
        // Common parameters are added after the entry-point parts, on every entry point.
        val webUrl = webUrlUtils
            .appendCommonParams(uriBuilder)
            .build()
            .toString()
        eventSubject.onNext(Event.LoadUrl(webUrl))
        // designLoadedAt is stamped once LoadUrl is sent; sendNavigationAnalytics reads it to tell
        // whether a load happened before the return.
        navigationTracker.designLoadedAt.set(navigationTracker.clock.currentTimeMillis())

        // The dialog goes out after LoadUrl, so subscribers get the load command first; the title
        // may be null and the button uses the localized OK text.
        if (dialogBody != null) {
            val dialogState = DialogState(
                title = dialogTitle, message = dialogBody,
                positiveButton = strings.formatString(R.string.all_ok)
            )
            eventSubject.onNext(Event.ShowDialog(dialogState))
        }
    }


    /**
     * Reload never shows the splash because allowSplash is false, and it stamps designLoadedAt
     * before the loader state and the Reload event go out.
     */
    fun reload(reloadParams: ReloadParams) {
        navigating = false
        isLoading = true
        isReloading = true
        navigationTracker.designLoadedAt.set(navigationTracker.clock.currentTimeMillis())
        publishState(allowSplash = false)
        eventSubject.onNext(Event.Reload(reloadParams))
    }


    /**
     * Does nothing but reset when editorOpenedAt was never set. Otherwise durations are measured
     * against it: with editorOpenedAt 1000, homeShownAt 1300, homeReadyAt 1500 and now 2500, the
     * event gets 1500 total, 300 to visible, 500 to ready and 1000 since ready.
     */
    fun sendNavigationAnalytics(designEdited: Boolean) {
        // Read before firstLaunch is cleared at the end, so the first call still counts as the
        // first launch.
        val isFirstLaunch = firstLaunch
        val tracker = navigationTracker
        val navigationStartedAt = tracker.editorOpenedAt.get()
        if (navigationStartedAt != null) {
            val now = tracker.clock.currentTimeMillis()
            val designLoadedAt = tracker.designLoadedAt.get()
            val homeVisibleAt = tracker.homeShownAt.get()
            // When homeReadyAt was never stamped, the time the home was shown stands in for it.
            val homeReadyAt = tracker.homeReadyAt.get() ?: tracker.homeShownAt.get()
            val sessionEdited = tracker.designEdited.get()
            val lowResources = tracker.lowResources.get()
            val editedAgain = tracker.designEdited.get()
            val lowResourceReload = isFirstLaunch && lowResources
            val editedSessionReload =
                editedAgain && !tracker.flags.isInRange(FeatureFlag.IgnoreEditedSessionFlag)
            // Example: on the first launch with lowResources true, designEdited true and
            // IgnoreEditedSessionFlag not in range, the reason is "both"; with neither cause it is
            // null.
            val reloadReason = when {
                editedSessionReload && lowResourceReload -> "both"
                lowResourceReload -> "low_resource"
                editedSessionReload -> "edited_session"
                else -> null
            }
            // onNavigated runs in the tracker's app scope, so it goes on after this ViewModel is
            // cleared.
            tracker.appScope.launch {
                tracker.onNavigated(sessionEdited)
            }
            tracker.ixvifen.track(
                CrossplatformEventAnalyticsProto.MobileEditorToHomeNavigatedEventProperties(
                    designLoadedAt != null,
                    reloadReason,
                    designLoadedAt?.let { now - it },
                    now - navigationStartedAt,
                    homeVisibleAt?.let { it - navigationStartedAt },
                    homeReadyAt?.let { it - navigationStartedAt },
                    homeReadyAt?.let { now - it },
                    if (designLoadedAt != null) designEdited else null
                ),
                false,
                false
            )
            // Both branches reset the tracker, so the stamps of one navigation are not read again
            // on the next call.
            tracker.reset()
        } else {
            tracker.reset()
        }
        firstLaunch = false
        analyticsPending = false
    }

    /**
     * One-shot commands to the screen, sent through eventSubject.
     */
    sealed class Event {
        class Empty : Event()
        data class LoadUrl(val url: String) : Event()
        data object RelaunchPage : Event()
        data object ShowOnboarding : Event()
        data class ShowDialog(val dialogState: DialogState) : Event()
        data class SnackbarEvent(val snackbar: SnackbarRequest) : Event()
        data class Reload(val reloadParams: ReloadParams) : Event()
        data object Exit : Event()
    }

    /**
     * The only state the screen reads is which loader to show.
     */
    data class HomeState(val loaderState: LoaderState)
}
