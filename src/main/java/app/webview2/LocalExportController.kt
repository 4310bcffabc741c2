package app.webview2

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.device.DeviceHeadersBuilder
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import cookies.CookieManagerHelper
import cookies.CookiesProvider
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import dorvedex.ChannelManager

/**
 * Owns a web view for local export, built with the fixed page location "local_export" and the
 * factory flag set to true, unlike the page controller.
 */
internal class LocalExportController(
    internal val cacheHandler: CacheHandler,
    private val cookiesProvider: CookiesProvider,
    private val eventsManager: WebViewServiceHost,
    private val cookieManagerHelper: CookieManagerHelper,
    private val headersProvider: DeviceHeadersBuilder,
    activity: AppCompatActivity,
    webViewFactory: SystemWebViewFactory,
    webViewJavascriptInterfaceFactory: WebViewJavascriptInterface.Factory,
    webXServiceDispatcherFactory: ChannelManager.ChannelManagerFactory,
) {

    /**
     * Starts disposed so a later dispose call is harmless before any work is started.
     */
    private var disposable: Disposable = Disposables.disposed()

    internal val webView: WebXSystemWebView = webViewFactory.create(
        activity,
        eventsManager,
        webViewJavascriptInterfaceFactory.create("local_export"),
        true
    )

    private val webXServiceDispatcher: ChannelManager

    init {
        // The activity is always an AppCompatActivity here, so services are attached without the
        // type check the page controller makes.
        eventsManager.attachServices(webView, activity)
        // Created after attachServices so the dispatcher gets the services just attached for this
        // web view.
        webXServiceDispatcher = webXServiceDispatcherFactory.create(webView, eventsManager.services)
    }

    /**
     * Loads [url] once its cookies are set, as the page controller does, with headers built without an activity
     * (the left-out step LoadUrlWithoutTimingTask).
     */
    fun loadUrl(url: String) {
        cacheHandler.clearCache(webView)
        disposable.dispose()
        disposable = cookieManagerHelper.setCookies(url, cookiesProvider.getCookies(url))
            .subscribe { webView.loadUrl(url, headersProvider.buildHeaders(null)) }
    }

    /**
     * The pending cookie work, then the dispatcher and services, then the web view they use, taken out of its parent
     * first (the left-out step WebViewDestroyer).
     */
    fun destroy() {
        disposable.dispose()
        webXServiceDispatcher.dispose()
        eventsManager.releaseServices()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    interface LocalExportControllerFactory {
        fun create(activity: AppCompatActivity): LocalExportController
    }
}
