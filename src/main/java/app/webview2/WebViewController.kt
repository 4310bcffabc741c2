package app.webview2

import android.content.Context
import android.content.MutableContextWrapper
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge2.CapabilityEvents
import app.device.DeviceHeadersBuilder
import timing.BenchmarkLogger
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import cookies.CookieManagerHelper
import cookies.CookiesProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import keys.KeyDownListener
import com.lorretor.analytics.tracking.TrackingLocation
import webviewanalytics.WebViewCreatedAnalytics
import dorvedex.ChannelManager

/**
 * This manages the work needed to create and operate on a web view.
 *
 * It handles the setup of the web view as well as the interface, the services, etc.
 *
 * It also implements lifecycle callbacks to record the last resumed web view and to release
 * the web view when destroyed.
 */
class WebViewController(
    private val cacheHandler: CacheHandler,
    private val cookiesProvider: CookiesProvider,
    val webXDragListener: FileDropDependencies,
    private val cookieManagerHelper: CookieManagerHelper,
    private val benchmarkLogger: BenchmarkLogger,
    val eventsManager: WebViewServiceHost,
    private val headersProvider: DeviceHeadersBuilder,
    private val webViewFactory: SystemWebViewFactory,
    private val lastResumedWebViewStore: LastResumedWebViewStore,
    webViewCreatedAnalytics: WebViewCreatedAnalytics,
    private val context: Context,
    pageLocation: String,
    private val touchEventInterceptor: ((MotionEvent) -> Boolean)?,
    trackingLocationFactory: () -> TrackingLocation,
    webViewJavascriptInterfaceFactory: WebViewJavascriptInterface.Factory,
    keyDownListener: KeyDownListener,
    webXServiceDispatcherFactory: ChannelManager.ChannelManagerFactory,
) : DefaultLifecycleObserver {
    private val webViewJavascriptInterface =
        webViewJavascriptInterfaceFactory.create(pageLocation)

    /** The page's lifecycle interface (its events reach the screen through the view holder). */
    val javascriptInterface: WebViewJavascriptInterface get() = webViewJavascriptInterface

    /** Whether a back press goes to the page (as its backbuttonpress event) rather than to the screen. */
    var isBackEnabled = true

    /**
     * Reset whenever a load is started, so callers can set it to defer a load until later.
     */
    var pendingLoad = false

    val interfaceEvents: Observable<CapabilityEvents.Event> =
        webViewJavascriptInterface.observeErrors()
            .filter { it is CapabilityEvents.Event }
            // connects right away and keeps the latest event for later subscribers
            .replay(1)
            .autoConnect(0)

    val webView: WebXSystemWebView =
        webViewFactory.create(context, eventsManager, webViewJavascriptInterface, false)

    /**
     * Starts disposed so the first load and dispose can call dispose without a null check.
     */
    private var disposable: Disposable = Disposables.disposed()

    private val webXServiceDispatcher: ChannelManager

    init {
        webViewCreatedAnalytics.trackWebViewCreated(trackingLocationFactory().name, webView.instanceId)
        // Services are only attached when the context is an AppCompatActivity; other contexts get
        // a web view without them.
        if (context is AppCompatActivity) {
            eventsManager.attachServices(webView, context)
        }
        // Created after attaching services so the dispatcher sees the services the host holds at
        // this point.
        webXServiceDispatcher = webXServiceDispatcherFactory.create(webView, eventsManager.services)
        webView.touchEventInterceptor = touchEventInterceptor
        // Only key-down events reach the listener; key-up, other actions and null events return
        // false and stay unhandled.
        webView.keyEventInterceptor = setOf({ event: KeyEvent? ->
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                keyDownListener.onKeyDown(event.keyCode)
            } else {
                false
            }
        })
    }

    /**
     * Moves an already created WebView (the preloaded editor's, made on a MutableContextWrapper of the application) over
     * to [activity]: its context, its chrome client (file input, camera requests, full-screen video) and its services
     * now act on that screen.
     */
    fun updateContext(activity: AppCompatActivity) {
        (webView.context as? MutableContextWrapper)?.baseContext = activity
        webViewFactory.attachChromeClient(webView, activity)
        eventsManager.attachServices(webView, activity)
    }

    fun loadUrl(url: String) {
        pendingLoad = false
        cacheHandler.clearCache(webView)

        // Cancels a cookie write still running from an earlier call so its load cannot fire after
        // this one.
        disposable.dispose()
        val cookies = cookiesProvider.getCookies(url)
        // The page loads only once cookies are set, so the first request carries them; if setting
        // them fails, no load happens.
        disposable = cookieManagerHelper.setCookies(url, cookies)
            .subscribe {
                webView.loadUrl(url, headersProvider.buildHeaders(context as? AppCompatActivity))
            }
    }

    /**
     * Order matters: pending cookie work stops first, then the dispatcher and services are
     * released before the web view they use is destroyed.
     */
    internal fun dispose() {
        disposable.dispose()
        webXServiceDispatcher.dispose()
        eventsManager.releaseServices()
        webView.destroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Stores the hash code, not the instance id used for analytics, so readers of the store
        // must compare against hashCode.
        lastResumedWebViewStore.lastResumedWebViewId = webView.hashCode()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dispose()
    }
}
