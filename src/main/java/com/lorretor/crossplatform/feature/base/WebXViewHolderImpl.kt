/*
 * Hosts a reusable web view inside a FrameLayout for an AppCompatActivity and connects it to
 * lifecycle, font scale, insets, native services and page events. onCreate builds or reuses the
 * controller through the dependencies, adds its view to the container and subscribes script,
 * error, event and url streams into one CompositeDisposable that onDestroy disposes. Events from
 * the view model, the services and the service worker errors are merged, re-emitted on
 * nativeEvents and handled by WebViewEventHandler. Until onCreate has stored the controller, the
 * other methods return early or do nothing, and setPageUrl's url only loads once the onCreate
 * subscription exists.
 */
package com.lorretor.crossplatform.feature.base

import android.content.Intent
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import timing.BenchmarkLogger
import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder
import app.partnership.PartnershipState
import featureflags.FeatureFlag
import host.FontScaleHierarchyListener
import app.webx.FontSizeViewModel
import app.webx.JavascriptEventForwarder
import webx.WebXViewHolder as PageHost
import app.webx.WebViewEventHandler
import app.webx.WindowInsetsListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging.TagLogTree
import scheduling.Schedulers
import app.screenload.ScreenLoadProvider
import app.bridge2.ActivityResultListener
import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import app.snackbar.SnackbarQueue
import analytics.WebViewSpecificationProvider
import app.webview2.FileDropListener
import webview.JavascriptEventFilter
import app.webview2.NoOpValueCallback
import webview.ServiceWorkerErrorFilter
import app.webview2.WebViewController as WebXViewHolder
import app.webview2.WebViewChromeClient
import app.webx.SafeInsetParameters
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class WebXViewHolderImpl(
    private val webViewContainer: FrameLayout,
    private val webViewDependencies: ScreenLoadProvider,
    private val activity: AppCompatActivity,
    internal val fontSizeViewModel: FontSizeViewModel,
    private val snackbarHandler: SnackbarQueue,
    private val crossplatformConfig: PartnershipState,
    private val schedulersProvider: Schedulers,
    private val webViewSpecificationProviderProvider: javax.inject.Provider<WebViewSpecificationProvider>,
    private val benchmarkLogger: BenchmarkLogger,
    private val serviceWorkerErrorDispatcher: ErrorObserverHolder,
) : PageHost {

    interface Factory {
        fun create(
            webViewContainer: FrameLayout,
            webViewDependencies: ScreenLoadProvider
        ): WebXViewHolderImpl
    }

    companion object {
        private val logger = TagLogTree(WebXViewHolderImpl::class.java.simpleName)
    }

    /**
     * The cast throws ClassCastException when the injected ScreenLoadProvider is not a
     * WebViewFeatureDependencies, so construction fails for any other provider.
     */
    private val webViewFeatureDependencies = webViewDependencies as WebViewFeatureDependencies
    private val webViewModel = webViewFeatureDependencies.viewState
    /**
     * Null until onCreate stores the controller, which is why every later use goes through a null
     * check.
     */
    private var webXViewHolder: WebXViewHolder? = null
    private val disposables = CompositeDisposable()
    private val eventSubject = io.reactivex.subjects.PublishSubject.create<CapabilityEvents.Event>()
    /**
     * A buffer of one lets an emit succeed without a waiting collector, holding a single pending
     * value.
     */
    internal val preloadCompleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    internal val closeRequests = io.reactivex.subjects.PublishSubject.create<Unit>()

    override val pageEvents = PageHost.PageEvents(preloadCompleted, closeRequests.hide())
    override val nativeEvents: Observable<CapabilityEvents.Event> = eventSubject.hide()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive before onCreate are dropped. Afterwards they go to every service
        // that implements ActivityResultListener.
        val holder = webXViewHolder ?: return
        holder.eventsManager.services
            .filterIsInstance<ActivityResultListener>()
            .forEach { handler ->
                handler.onActivityResult(requestCode, resultCode, data)
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        benchmarkLogger.onStarted("viewHolderOnCreate")
        ViewCompat.setOnApplyWindowInsetsListener(
            webViewContainer,
            WindowInsetsListener(
                shouldAdjustPan = crossplatformConfig.flags.isInRange(FeatureFlag.EnableAdjustPanSoftInputModeFlag),
                pageHost = this,
            )
        )

        owner.lifecycleScope.launch {
            // Both the distinct filter and the comparison are needed. For the values 1.0, 1.0, 1.3
            // with the stored scale at 1.0, only 1.3 reaches applyFontSize.
            fontSizeViewModel.readonlyFontSizeFlow.distinctUntilChanged().collectLatest { fontScale ->
                if (webViewModel.fontScale != fontScale) {
                    webViewModel.fontScale = fontScale
                    webViewModel.applyFontSize()
                }
            }
        }

        // Read before createWebViewHolder so that it records whether a view existed before this
        // call, which decides updateContext and the url skip below.
        val webViewWasActuallyCreated = webViewFeatureDependencies.isWebViewCreated()
        val holder = try {
            webViewFeatureDependencies.createWebViewHolder()
        } catch (t: Throwable) {
            // The cached WebView specification is logged for diagnosis, then the error is
            // rethrown, so onCreate fails and nothing is subscribed.
            logger.logError("Could not create webview. ${webViewSpecificationProviderProvider.get().getCachedSpecification()}")
            throw t
        }
        // A web view that already exists is moved over to this activity
        if (webViewWasActuallyCreated) {
            holder.updateContext(activity)
        }
        webXViewHolder = holder
        // The controller observes the same lifecycle as this holder, so it receives the same
        // lifecycle callbacks.
        owner.lifecycle.addObserver(holder)
        val view = holder.webView
        val javascriptInterface = holder.javascriptInterface
        // The view's rootView is what gets attached, not the WebView itself.
        webViewContainer.addView(view.rootView)

        disposables.add(
            Observable.merge(webViewModel.insetsScripts.hide(), webViewModel.fontSizeScripts.hide())
                .subscribe { script -> holder.webView.evaluateJavascript(script, NoOpValueCallback()) }
        )

        // The same error stream is read twice: service worker errors go to the shared dispatcher
        // here, and JavaScript events are forwarded below.
        disposables.add(
            javascriptInterface.observeErrors().filter(ServiceWorkerErrorFilter)
                .subscribe { serviceWorkerErrorDispatcher.onError(it) }
        )

        disposables.add(holder.interfaceEvents.subscribe { eventSubject.onNext(it) })

        disposables.add(
            javascriptInterface.observeErrors().filter(JavascriptEventFilter)
                .subscribe(JavascriptEventForwarder(this))
        )

        // Service worker errors are moved to the main thread and wrapped as ServiceWorkerError, so
        // they match the other event types in the merge.
        val events = Observable.mergeArray(
            webViewModel.jsEventStream,
            webViewModel.jsResultStream,
            webViewModel.errorEventStream,
            holder.eventsManager.observeServiceEvents(),
            serviceWorkerErrorDispatcher.errors.observeOn(schedulersProvider.mainThread()).map<CapabilityEvents.Event> { error ->
                CapabilityEvents.Event.ServiceWorkerError(error)
            },
        )
        // Each event is re-emitted on nativeEvents before WebViewEventHandler acts on it.
        disposables.add(
            events.doOnNext { event -> eventSubject.onNext(event) }
                .subscribe(WebViewEventHandler(this, holder))
        )

        // The first url is skipped when the web view had already been created
        var skipNextUrl = webViewWasActuallyCreated
        // With a reused view, the first url emitted is not loaded and every later url is. With a
        // new view, all urls load.
        disposables.add(
            webViewModel.jsEvents.hide().subscribe { url ->
                if (skipNextUrl) {
                    skipNextUrl = false
                } else {
                    // through the controller, so the page's first request carries the app's cookies and headers
                    holder.loadUrl(url)
                }
            }
        )

        webViewContainer.setOnHierarchyChangeListener(FontScaleHierarchyListener(holder))

        view.setOnDragListener(
            FileDropListener(
                dropDependencies = holder.webXDragListener,
                windowId = activity.taskId,
                dropTarget = view,
            )
        )
        benchmarkLogger.onStopped("viewHolderOnCreate")
    }

    /**
     * Only the stream subscriptions are disposed. The container's listeners and the attached view
     * are left in place.
     */
    override fun onDestroy(owner: LifecycleOwner) = disposables.dispose()

    override fun onPause(owner: LifecycleOwner) {
        dispatchPageVisibility(visible = false)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        dispatchPageVisibility(visible = true)
        super.onResume(owner)
    }

    override fun setPageUrl(url: String) {
        with(webViewModel) {
            // Insets are cleared and re-applied, the font size is re-applied and pending results
            // are dropped before the url is emitted, so the new page starts from reset state.
            insets = null
            applyInsets()
            applyFontSize()
            pendingEvent = null
            pendingScriptResult = null
            jsEvents.onNext(url)
        }
    }

    private fun dispatchPageVisibility(visible: Boolean) {
        if (crossplatformConfig.flags.isInRange(FeatureFlag.EnablePageshowAndPagehideEventsFlag)) {
            // Runs only when the flag allows it, and does nothing before onCreate.
            webXViewHolder?.webView?.evaluateJavascript(
                """window.dispatchEvent(new Event("${if (visible) "crossplatform_pageshow" else "crossplatform_pagehide"}"))""",
                NoOpValueCallback()
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        webXViewHolder?.apply {
            // A full-screen video is laid out again for the new configuration.
            (webView.webChromeClient as? WebViewChromeClient)?.onConfigurationChanged(newConfig)
            // Every BaseCrossplatformService gets onWebViewCreate again after a configuration
            // change.
            eventsManager.services.filterIsInstance<BaseCrossplatformService>().forEach { service ->
                service.onWebViewCreate()
            }
        }
        // Runs even when no controller exists yet.
        fontSizeViewModel.onConfigChanged()
    }

    /**
     * Null before onCreate or while the view has no url.
     */
    override fun getPageName(): String? = webXViewHolder?.webView?.url

    /** A back press goes to the page (WebViewBackCallback). */
    override fun onBackPressed() {
        // The boolean result is ignored.
        isPageLoaded()
    }

    /** The page's safe-area insets (WindowInsetsListener), applied to the page at once. */
    fun setInsets(insets: SafeInsetParameters) {
        webViewModel.insets = insets
        webViewModel.applyInsets()
    }

    /**
     * Returns true only when a controller exists and back is enabled, after dispatching
     * backbuttonpress to the page. Otherwise it returns false and dispatches nothing.
     */
    fun isPageLoaded(): Boolean {
        val webView = webXViewHolder ?: return false
        if (!webView.isBackEnabled) {
            return false
        }
        webView.webView.evaluateJavascript(
            "document.dispatchEvent(new Event(\"backbuttonpress\"))",
            NoOpValueCallback()
        )
        return true
    }
}
