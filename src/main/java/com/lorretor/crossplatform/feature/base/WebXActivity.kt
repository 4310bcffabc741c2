/*
 * Hosts a web page inside a view holder and ties it to screen-load tracing, load timers, analytics
 * and back handling. onRestoreExtras builds the page dependencies and the view holder.
 * bindViewHolder then publishes the holder to a state flow, subscribes to page and native events,
 * and registers back callbacks. Calls that need the holder before one is bound suspend on that
 * flow. loadUrl counts loads, restarts two timers and swaps the page-load span; onLaunchCompleted
 * reports the load end and stops both timers and the span.
 */
package com.lorretor.crossplatform.feature.base

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.backpress.FragmentBackCallback
import app.backpress.WebViewBackCallback
import app.bridge2.CapabilityEvents
import app.bridge2.IntentProvider
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.common.plugin.AppHostServiceImpl
import com.lorretor.crossplatform.feature.WebviewErrorDialogActivity
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import scheduling.Schedulers
import cookies.HostOnlyCookiesLifecycleObserver
import dependencies.WebViewDependenciesFactory
import featureflags.EpicFeatureFlags
import featureflags.FeatureFlag
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import loadtracking.ExitReason
import app.loadtracking.LoadResult
import location.PageLocation
import com.lorretor.analytics.tracking.TrackingLocation
import logging.Logger
import pageload.PageLoadTimer
import pageload.pageLoadTimerFor
import app.permissions.PermissionsSnackbarHandler
import rating.RatingTracker
import reload.ReloadParams
import reload.WebViewRuntimeReloadStrategy
import kotlinx.coroutines.rx2.asObservable
import screenload.ScreenLoadTracker
import app.media4.resolveScreenName
import analytics5.WebScreenStore
import telemetry.trace.EventOpts
import telemetry.trace.SpanOpts
import telemetry.trace.SpanStatus
import telemetry.trace.TraceSpan
import tracing.Tracer
import telemetry.trace.TracerHolder
import app.webbridge.NativeUrlBuilder
import app.webbridge.parseQueryParams
import webviewupdate.WebViewUpdateHelper
import webx.WebXPageConfig
import webx.WebXViewHolder
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the root layout, the page lifecycle hooks and the handling of native events
 * that are not reload or exit.
 */
abstract class WebXActivity : BaseActivity(), IntentProvider {

    /**
     * Passed to webViewDependenciesFactory.create in createPageHost; null means no interceptor is
     * given.
     */
    open fun getTouchInterceptor(): ((MotionEvent) -> Boolean)? = null

    /**
     * Seconds loadUrl waits before the retry timeout fires.
     */
    open fun getLoadTimeout(): Long = defaultLoadTimeout

    /**
     * Serialized to JSON by logEmu under the JsonProperty keys; msg defaults to null and
     * launchEnded to false.
     */
    data class EmuLog(
        @JsonProperty("sessionId") val sessionId: String,
        @JsonProperty("msg") val msg: String? = null,
        @JsonProperty("launchEnded") val launchEnded: Boolean = false
    )

    companion object {
        /**
         * Used only to log the exception when page creation fails in onRestoreExtras.
         */
        private val log = Logger(WebXActivity::class.java.simpleName)
    }

    /**
     * These public lateinit fields must be assigned before onRestoreExtras runs; reading one
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var hostOnlyCookiesLifecycleObserver: HostOnlyCookiesLifecycleObserver

    lateinit var flags: EpicFeatureFlags

    lateinit var webXViewHolderFactory: WebXViewHolder.Factory

    lateinit var webViewDependenciesFactory: WebViewDependenciesFactory

    lateinit var webViewRuntimeReloadStrategy: WebViewRuntimeReloadStrategy

    lateinit var webViewVersionUpdateHelper: WebViewUpdateHelper

    lateinit var objectMapper: ObjectMapper

    lateinit var webXPageReloadLifeCycleObserverFactory:
        WebXPageReloadLifeCycleObserver.WebXPageReloadLifeCycleObserverFactory

    lateinit var permissionsSnackbarHandlerFactory: PermissionsSnackbarHandler.Factory

    lateinit var ratingTracker: RatingTracker

    lateinit var tracer: Tracer

    /**
     * Invoked anew on each start to set the screen location; createPageHost passes the factory
     * itself rather than a value.
     */
    lateinit var trackingLocationFactory: () -> TrackingLocation

    /**
     * Invoked once in createPageHost, and only its name is used.
     */
    lateinit var pageLocationFactory: () -> PageLocation

    lateinit var screenStore: WebScreenStore

    /**
     * Enabled only while the fragment back stack is non-empty, through the listener added in
     * bindViewHolder.
     */
    lateinit var fragmentBackPressedCallback: FragmentBackCallback

    lateinit var schedulers: Schedulers

    lateinit var webXPageConfig: WebXPageConfig

    /**
     * Assigned in onRestoreExtras; it stays unset if createPageHost throws, hence the
     * isInitialized check in onBackPressed.
     */
    private lateinit var webViewFeatureDependencies: WebViewFeatureDependencies
    var screenName: String? = null

    /**
     * Created only after the page host and view holder succeed, so onLaunchCompleted and
     * onBackPressed check isInitialized.
     */
    lateinit protected var mobileFeaturePageAnalytics: WebXPageAnalytics

    /**
     * Captured at construction and handed to the analytics factory, so loading time counts from
     * activity creation.
     */
    private val createdAtMillis = System.currentTimeMillis()

    private val defaultLoadTimeout = 10L

    /**
     * Set only by the first loadUrl; reloads keep the original start time for analytics.
     */
    private var loadStartTimeMillis: Long? = null

    /**
     * Incremented by every loadUrl, reloads included, and reported with each loading-ended event.
     */
    private var loadCount = 0

    /**
     * Span of the current page load; it ends on the next loadUrl, on the 300-second timer, or in
     * onLaunchCompleted.
     */
    private var pageLoadTrace: TraceSpan? = null

    // Holds the bound view holder; coroutines below wait until one has been set.
    private val webXViewHolderFlow = MutableStateFlow<WebXViewHolder?>(null)

    /**
     * Starts already disposed so the first dispose() in loadUrl does nothing.
     */
    private var loadTimeoutDisposable: Disposable = Disposables.disposed()

    private var longLoadTimeoutDisposable: Disposable = Disposables.disposed()

    /**
     * Cleared on each bind so the previous holder's subscriptions stop, and added to disposables
     * so it is disposed with them.
     */
    private val viewHolderDisposables = CompositeDisposable()

    /**
     * Disabled while a page loads and re-enabled when its preload completes.
     */
    private var webViewBackCallback: WebViewBackCallback? = null

    /**
     * Final, so subclasses cannot turn resize off; only the feature flag in onRestoreExtras
     * switches to pan.
     */
    final override val useSoftInputAdjustResize = true

    open fun whenPageReloads() = Unit

    open fun saveWebState(outState: Bundle) = Unit

    /**
     * A restart reuses the launching intent unchanged.
     */
    override fun getRestartIntent(): Intent = intent

    fun loadUrl(url: String) {
        loadCount++
        if (loadStartTimeMillis == null) {
            loadStartTimeMillis = System.currentTimeMillis()
        }
        loadTimeoutDisposable.dispose()
        // Each load replaces the retry timer, so only the latest load is timed; after
        // getLoadTimeout() seconds (10 by default) the current span is only marked as a retry
        // timeout, not ended, and the screen hears that its page stopped (the page's ready call cancels it).
        loadTimeoutDisposable = Completable.timer(getLoadTimeout(), TimeUnit.SECONDS)
            .observeOn(schedulers.mainThread())
            .subscribeBy(onComplete = { pageLoadTrace?.setAttribute("page_retry_timeout", "true"); onPageStopped() })
        // The 300-second timer ends the span even if the page never becomes ready, matching the
        // span's own timeoutMs.
        longLoadTimeoutDisposable.dispose()
        longLoadTimeoutDisposable = Completable.timer(300L, TimeUnit.SECONDS)
            .observeOn(schedulers.mainThread())
            .subscribeBy(onComplete = { pageLoadTrace?.let { it.end() } })
        // The previous span ends before a new one starts, so at most one page-load span stays
        // open.
        pageLoadTrace?.let { it.end() }
        val parentSpan = ScreenLoadTracker.getInstance().activeSpan()
        val activeTracer: telemetry.trace.Tracer = TracerHolder.tracer.get()
        val name = resolveScreenName()
        val span = activeTracer.startSpan(
            "$name.screen.page.load",
            parentSpan,
            opts = SpanOpts(timeoutMs = TimeUnit.SECONDS.toMillis(300L))
        )
        span.setAttribute("page_retry_timeout", "false")
        span.setAttribute("page_lifecycle", "init")
        // Reads "true" while the lifecycle is below STARTED, e.g. CREATED; onStart and onStop
        // update it afterwards.
        span.setAttribute(
            "in_background",
            (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)).toString()
        )
        pageLoadTrace = span
        // While loading, back presses skip the page callback until preloadCompleted re-enables it.
        webViewBackCallback?.isEnabled = false
        // If no holder is bound yet, this coroutine suspends until bindViewHolder sets one;
        // lifecycleScope cancels it if the activity is destroyed first.
        lifecycleScope.launch { webXViewHolderFlow.filterNotNull().first().setPageUrl(url) }
    }

    fun logEmu(emuLog: EmuLog) {
        Log.d("emu", objectMapper.writeValueAsString(emuLog))
    }

    open fun createPageHost(): WebViewFeatureDependencies =
        webViewDependenciesFactory.create(
            this,
            trackingLocationFactory,
            pageLocationFactory().name,
            getTouchInterceptor(),
            false
        )

    final override fun onRestoreExtras(
        savedInstanceState: Bundle?
    ) {
        // Starts the benchmark measure named webXActivityOnCreateToLoadUrl.
        benchmarkLogger()
            .onStarted("webXActivityOnCreateToLoadUrl")
        // When EnableAdjustPanSoftInputModeFlag is in range, pan mode replaces the resize mode set by
        // useSoftInputAdjustResize.
        if (flags.isInRange(FeatureFlag.EnableAdjustPanSoftInputModeFlag)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // log the creation of a new webview
        val screenLoadTracker = ScreenLoadTracker.getInstance()
        val createdName = resolveScreenName()
        ScreenLoadTracker.log.debug("webview created $createdName")
        // The webview timer starts before the page host is built, so creation time is included.
        screenLoadTracker.webViewTimer.start()

        // Added before the try block, so the cookie observer is registered even when creation
        // fails.
        lifecycle.addObserver(hostOnlyCookiesLifecycleObserver)
        try {
            // If either step throws, the error screen opens, the activity finishes and all
            // remaining setup is skipped.
            webViewFeatureDependencies = createPageHost()
            bindViewHolder(webXViewHolderFactory.create(createRootLayout(), webViewFeatureDependencies))
        } catch (e: Exception) {
            log.error(e)
            startActivity(
                Intent(
                    this,
                    WebviewErrorDialogActivity::class.java
                )
            )
            finish()
            // mark the active screen load span as failed
            val failedTracker = ScreenLoadTracker.getInstance()
            val failedName = resolveScreenName()
            ScreenLoadTracker.log.debug("activity webview failed $failedName")
            // getAndSet(null) takes the span out of the tracker so it is ended exactly once here:
            // status ERROR, the exception message when present, then end.
            val failedSpan = failedTracker.activeSpanRef.getAndSet(null)
            if (failedSpan != null) {
                failedSpan.setStatus(SpanStatus.ERROR)
                val message = e.message
                if (message != null) {
                    failedSpan.setAttribute("exception", message)
                }
                failedSpan.end()
            }
            return
        }

        mobileFeaturePageAnalytics =
            webViewFeatureDependencies.mobileFeaturePageAnalyticsFactory().create(createdAtMillis)

        mobileFeaturePageAnalytics.trackFeatureLoadingStarted()

        // When the helper emits an intent, it is started; the subscription lives in disposables.
        disposables += webViewVersionUpdateHelper.outdatedWebViewIntent()
            .subscribeBy(onSuccess = { startActivity(it) })

        val rootView = window.decorView.rootView

        // set up helper for showing permissions snackbar
        lifecycle.addObserver(
            permissionsSnackbarHandlerFactory.create(rootView))

        disposables += ratingTracker.trackState(this)

        // Runs after the holder is bound, so subclasses can restore state into it.
        onRestoreWebState(savedInstanceState)

        // The created observer is not kept here; it gets the reload hook and recreate as its two
        // actions.
        webXPageReloadLifeCycleObserverFactory.create(lifecycle, { whenPageReloads() }, ::recreate)
    }

    final override fun onStart() {
        super.onStart()
        // The store receives the tracking location's name on every start.
        screenStore.screenLocation(trackingLocationFactory().name)
        // The store keeps no separate debug location (screenName is only kept on the activity).

        pageLoadTrace?.setAttribute("in_background", "false")
    }

    final override fun onStop() {
        super.onStop()
        // Marks a load that is still running as continuing in the background.
        pageLoadTrace?.setAttribute("in_background", "true")
    }

    abstract fun onNativeEvent(event: CapabilityEvents.Event)

    /**
     * Adds a preload event to the active screen span's user operation, with EventOpts built from
     * that span's start time, then hands off to onPreloadPage.
     */
    open fun onPreloadReady() {
        val screenLoadTracker = ScreenLoadTracker.getInstance()
        val name = resolveScreenName()
        ScreenLoadTracker.log.debug("preload ready $name")
        val pageLoadSpan = screenLoadTracker.activeSpan()
        if (pageLoadSpan != null) {
            pageLoadSpan.getUserOperation()?.addEvent(
                "$name.screen.page.preload",
                EventOpts(pageLoadSpan.getStartTimeNanos()),
                null
            )
        }

        onPreloadPage()
    }

    /**
     * Called from [onPreloadReady].
     */
    abstract fun onPreloadPage()

    /**
     * Run when the page's AppHost sends Exit.
     */
    abstract fun onPreparePage()

    /**
     * Run when the retry timeout in loadUrl fires.
     */
    abstract fun onPageStopped()

    abstract fun onRestoreWebState(savedInstanceState: Bundle?)

    /**
     * Returns the root layout that the view holder is created in.
     */
    abstract fun createRootLayout(): FrameLayout

    /**
     * Run for the page's AppHost ReloadRequest; by default it reloads straight away.
     */
    open fun requestReload(reloadParams: ReloadParams) {
        reloadPage(reloadParams)
    }

    fun reloadPage(reloadParams: ReloadParams) {
        // The RELOAD timer restarts even when buildReloadUrl returns null and nothing is loaded.
        pageLoadTimerFor(resolveScreenName()).restart(PageLoadTimer.Type.RELOAD)
        buildReloadUrl(reloadParams)?.let {
            loadUrl(it)
        }
    }

    fun bindViewHolder(viewHolder: WebXViewHolder) {
        // Setting the value resumes every coroutine waiting on the flow for a holder.
        webXViewHolderFlow.value = viewHolder

        viewHolderDisposables.clear()

        // The page is ready: its load is no longer timed, and back presses go to the page again.
        viewHolderDisposables += viewHolder.pageEvents.preloadCompleted.asObservable()
            .subscribe { loadTimeoutDisposable.dispose(); webViewBackCallback?.isEnabled = true; onPreloadReady() }

        // finish() runs only once closeRequests completes; lastElement then ignoreElement turns
        // completion, with or without items, into the finish signal.
        viewHolderDisposables += viewHolder.pageEvents.closeRequests
            .lastElement()
            .ignoreElement()
            .observeOn(schedulers.mainThread())
            .subscribe { finish() }

        viewHolderDisposables += viewHolder.nativeEvents
            .hide()
            .observeOn(schedulers.mainThread())
            .subscribe {
                // the page's AppHost reload asks this screen to reload with its search parameters; its exit is the
                // screen's own exit (onPreparePage: home when the screen is the task root, ...)
                when (it) {
                    is AppHostServiceImpl.ReloadRequest -> requestReload(ReloadParams(it.queryParams))
                    AppHostServiceImpl.Exit -> onPreparePage()
                    else -> onNativeEvent(it)
                }
            }

        // The composite is added once per bind; disposing disposables also stops the current
        // holder's subscriptions.
        disposables += viewHolderDisposables

        webViewBackCallback = WebViewBackCallback(viewHolder)
        // Each bind adds another listener; each one sets the fragment callback from the current
        // back stack count.
        supportFragmentManager.addOnBackStackChangedListener {
            fragmentBackPressedCallback.isEnabled = supportFragmentManager.backStackEntryCount > 0
        }
        // The dispatcher runs the most recently added enabled callback first, so the fragment
        // callback, added next, outranks the page callback whenever it is enabled.
        webViewBackCallback?.let { onBackPressedDispatcher.addCallback(this, it) }
        onBackPressedDispatcher.addCallback(this, fragmentBackPressedCallback)
        // The holder follows this activity's lifecycle as an observer.
        lifecycle.addObserver(viewHolder)
    }

    /**
     * Reports a system exit with unknown reason, stops both timers, and ends and clears the span
     * so later onStart or onStop do not touch it.
     */
    final override fun onLaunchCompleted() {
        if (::mobileFeaturePageAnalytics.isInitialized) {
            mobileFeaturePageAnalytics.trackFeatureLoadingEnded(
                LoadResult.SystemExit(ExitReason.UNKNOWN),
                loadStartTimeMillis,
                loadCount
            )
        }
        loadTimeoutDisposable.dispose()
        longLoadTimeoutDisposable.dispose()
        pageLoadTrace?.let { it.end() }
        pageLoadTrace = null
    }

    /**
     * Left empty, so orientation updates from the base class do nothing here.
     */
    final override fun updateOrientation() {
    }

    /**
     * Returns null when no holder is bound or it has no page name. Otherwise the common params are
     * appended, the query is parsed to a map and the reload params are added last so they win on
     * equal keys; e.g. page "p?a=1" with common "c=2" and reload "a=9" gives a=9 and c=2, written
     * back onto a cleared query.
     */
    fun buildReloadUrl(reloadParams: ReloadParams): String? {
        val viewHolder = webXViewHolderFlow.value ?: return null
        val reloadStrategy = webViewRuntimeReloadStrategy
        val pageUrl = viewHolder.getPageName() ?: return null

        val reloadUriBuilder = Uri.parse(pageUrl).buildUpon()
        reloadStrategy.urlBuilder.appendCommonParams(reloadUriBuilder)
        val reloadUri = reloadUriBuilder.build()

        val reloadQueryParams = reloadUri.parseQueryParams().toMap() + reloadParams.queryParams

        val uriBuilder = reloadUri.buildUpon().clearQuery()
        NativeUrlBuilder.appendQueryParams(uriBuilder, reloadQueryParams)
        return uriBuilder.build().toString()
    }

    final override fun onBackPressed() {
        if (::webViewFeatureDependencies.isInitialized) {
            webViewFeatureDependencies.crossplatformAnalytics().trackBackButtonPressed()
        }
        // if we don't have any active callbacks we assume the page will exit
        if (::mobileFeaturePageAnalytics.isInitialized && !onBackPressedDispatcher.hasEnabledCallbacks()) {
            mobileFeaturePageAnalytics.trackFeatureLoadingEnded(LoadResult.Canceled.CANCELED, loadStartTimeMillis, loadCount)
        }
        // Super passes the press to the highest-priority enabled callback, or finishes when none
        // is enabled.
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // lifecycleScope runs on Dispatchers.Main.immediate, so with a holder bound saveWebState
        // runs before super; without one it runs later, after the bundle has been saved.
        lifecycleScope.launch {
            webXViewHolderFlow.filterNotNull().first()
            saveWebState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded to the holder now, or once one is bound.
        lifecycleScope.launch {
            webXViewHolderFlow.filterNotNull().first()
                .onActivityResult(requestCode, resultCode, data)
        }

        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The new configuration reaches the holder now if one is bound, otherwise when it is
        // bound.
        lifecycleScope.launch { webXViewHolderFlow.filterNotNull().first().onConfigurationChanged(newConfig) }
        super.onConfigurationChanged(newConfig)
    }
}
