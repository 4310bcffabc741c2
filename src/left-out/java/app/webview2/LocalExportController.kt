package app.webview2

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
    private val cacheHandler: CacheHandler,
    private val cookiesProvider: CookiesProvider,
    private val eventsManager: WebViewServiceHost,
    private val cookieManagerHelper: CookieManagerHelper,
    private val headersProvider: DeviceHeadersBuilder,
    activity: AppCompatActivity,
    webViewFactory: WebViewFactory2,
    webViewJavascriptInterfaceFactory: WebViewJavascriptInterface.Factory,
    webXServiceDispatcherFactory: ChannelManager.ChannelManagerFactory,
) {

    /**
     * Starts disposed so a later dispose call is harmless before any work is started.
     */
    private var disposable: Disposable = Disposables.disposed()

    private val webView: WebXSystemWebView = webViewFactory.create(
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

    interface LocalExportControllerFactory {
        fun create(activity: AppCompatActivity): LocalExportController
    }
}
