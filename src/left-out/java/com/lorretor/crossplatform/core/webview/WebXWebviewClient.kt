/*
 * Forwards WebView navigation events into the Cordova plugin layer and into analytics. The
 * main-frame request, page start, visible commit and finish callbacks each send a lifecycle
 * message tagged 1, 2, 3 and 4. Main-frame HTTP and network failures are posted to the plugin
 * manager as typed error messages. When a page finishes and analytics allows it, the client reads
 * an app-name meta tag through JavaScript. Loss of the render process is counted in analytics and
 * logged, and every override still lets the Cordova base client run.
 */
package com.lorretor.crossplatform.core.webview

import analytics.WebViewAnalytics
import android.graphics.Bitmap
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import appname.AppNameCallback
import com.lorretor.crossplatform.common.plugin.WebviewErrorPlugin
import com.lorretor.crossplatform.common.plugin.WebviewPageLifecyclePlugin
import logging.Logger
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine

/**
 * Keeps the Cordova engine so that every callback can reach its web view's plugin manager, which
 * also receives the lifecycle messages.
 */
class WebXWebviewClient(
    val engine: SystemWebViewEngine,
    private val webViewAnalytics: WebViewAnalytics
) : SystemWebViewClient(engine) {

    /**
     * Carries the reason text so a render-process loss can be handed to the logger as a throwable
     * with a stack trace.
     */
    class RenderProcessGoneException(override val message: String) : Exception(message)

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        /**
         * Lifecycle messages need a URL, so a null URL sends nothing; the base client has already
         * run by this point.
         */
        if (url == null) return
        WebviewPageLifecyclePlugin.PageLifecycleMessage.send(engine, 3, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url == null) return
        WebviewPageLifecyclePlugin.PageLifecycleMessage.send(engine, 2, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        WebviewPageLifecyclePlugin.PageLifecycleMessage.send(engine, 4, url)

        // The app-name read needs a live view and is skipped when analytics reports tracking off;
        // the lifecycle message above is sent either way.
        if (view != null && webViewAnalytics.isAppNameTrackingEnabled()) {
            // Evaluates to the content attribute of the first meta element named app-name in the
            // document head; the result goes to AppNameCallback, which is given this client.
            val js = "document.head.querySelector('meta[name=app-name]').content"
            // Any exception while reading the app name is silently swallowed
            try {
                view.evaluateJavascript(js, AppNameCallback(this))
            } catch (e: Exception) {

            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This deprecated overload only delegates to the base client and posts no plugin message;
        // errors are reported from the request-based overload below.
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Only main-frame requests count as navigation, so subresource loads such as images or
        // scripts send nothing; Android calls this method off the UI thread, so stage 1 is sent
        // from a background thread.
        if (request != null && request.isForMainFrame) {
            WebviewPageLifecyclePlugin.PageLifecycleMessage.send(
                engine,
                1,
                request.url.toString()
            )
        }

        // Interception is left to the base client; this override only observes.
        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, response)
        // Without a request or a response there is no URL or status to report, so nothing is
        // posted.
        if (request == null || response == null) return
        if (request.isForMainFrame) {
            // The ?. chain turns this into a no-op when the engine has no Cordova web view or
            // plugin manager.
            engine.cordovaWebView?.pluginManager?.postMessage(
                WebviewErrorPlugin.Messages.HttpError.MESSAGE_TYPE,
                WebviewErrorPlugin.Messages.HttpError(
                    url = request.url.toString(),
                    reasonPhrase = response.reasonPhrase,
                    statusCode = response.statusCode
                )
            )
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        if (request == null || error == null) return
        if (request.isForMainFrame) {
            // Uses the same main-frame filter and null-tolerant posting as the HTTP error path,
            // and also turns the numeric code into a readable name.
            engine.cordovaWebView?.pluginManager?.postMessage(
                WebviewErrorPlugin.Messages.ResourceError.MESSAGE_TYPE,
                WebviewErrorPlugin.Messages.ResourceError(
                    url = request.url.toString(),
                    description = error.description.toString(),
                    errorCode = error.errorCode,
                    errorName = when (error.errorCode) {
                        // Each listed constant maps to its name without the ERROR_ prefix, so
                        // ERROR_TIMEOUT gives "TIMEOUT"; an unlisted code c yields "UNKNOWN:c",
                        // unlike ERROR_UNKNOWN, which gives plain "UNKNOWN".
                        WebViewClient.ERROR_CONNECT -> "CONNECT"
                        WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "FAILED_SSL_HANDSHAKE"
                        WebViewClient.ERROR_BAD_URL -> "BAD_URL"
                        WebViewClient.ERROR_FILE -> "FILE"
                        WebViewClient.ERROR_FILE_NOT_FOUND -> "FILE_NOT_FOUND"
                        WebViewClient.ERROR_HOST_LOOKUP -> "HOST_LOOKUP"
                        WebViewClient.ERROR_TOO_MANY_REQUESTS -> "TOO_MANY_REQUESTS"
                        WebViewClient.ERROR_UNSAFE_RESOURCE -> "UNSAFE_RESOURCE"
                        WebViewClient.ERROR_UNKNOWN -> "UNKNOWN"
                        WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "UNSUPPORTED_AUTH_SCHEME"
                        WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "UNSUPPORTED_SCHEME"
                        WebViewClient.ERROR_AUTHENTICATION -> "AUTHENTICATION"
                        WebViewClient.ERROR_PROXY_AUTHENTICATION -> "PROXY_AUTHENTICATION"
                        WebViewClient.ERROR_IO -> "IO"
                        WebViewClient.ERROR_TIMEOUT -> "TIMEOUT"
                        WebViewClient.ERROR_REDIRECT_LOOP -> "REDIRECT_LOOP"
                        else -> "UNKNOWN:${error.errorCode}"
                    }
                )
            )
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // RenderProcessGoneDetail.didCrash needs API 26 (Android O), so on older versions neither
        // analytics nor logging runs and only the base result is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null detail counts as not crashed, the same as a system kill.
            webViewAnalytics.trackRenderProcessGone(detail?.didCrash() ?: false)

            // A false didCrash means the system reclaimed memory rather than the renderer failing;
            // both branches log at the same level with a fresh exception.
            if (detail != null && detail.didCrash()) {
                logger.log(6, RenderProcessGoneException("The WebView rendering process crashed!"), null)
            } else {
                logger.log(
                    6,
                    RenderProcessGoneException(
                        "System killed the WebView rendering " +
                                "process to reclaim memory."
                    ),
                    null
                )
            }
        }
        // The return value tells WebView whether the loss was handled, and that decision is left
        // to the Cordova base client.
        return super.onRenderProcessGone(view, detail)
    }

    companion object {
        /**
         * One logger is shared by all instances and tagged with the class's simple name.
         */
        val logger = Logger(WebXWebviewClient::class.java.simpleName)
    }
}
