/*
 * Passes each WebViewClient callback on to a fixed list of observers, in list order. For
 * notification callbacks every observer is told. For SSL errors and HTTP auth the observers run
 * before the superclass default; elsewhere they run after it. Decision callbacks stop at the first
 * observer that claims the event: the first non-null response from shouldInterceptRequest is
 * returned, and the first true from shouldOverrideUrl or onRenderProcessGone ends the loop with
 * true. Title changes are not a WebViewClient callback, so onReceivedTitle has to be called from
 * outside.
 */
package app.webview2

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * a [WebViewClient] implementation that allows multiple observers of how web content would be
 * displayed and reacted to.
 * see [WebViewClientObserver]
 */
class ObserverWebViewClient(webViewClientObservers: List<WebViewClientObserver>) : WebViewClient() {
    private val observers = webViewClientObservers

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        observers.forEach { it.onPageLoadStarted(url) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        observers.forEach { it.onPageFinished(view, url) }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Observers see the error and its handler before the default handling, which cancels the
        // request.
        observers.forEach { it.onSslAuthRequest(view, handler, error) }
        super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        observers.forEach { it.onReceivedHttpError(view, request, errorResponse) }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        observers.forEach { it.onReceivedError(request, error) }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // As with SSL errors, observers can act on the handler before the default handling cancels
        // the request.
        observers.forEach { it.onHttpAuthRequest(view, handler, host, realm) }
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        observers.forEach {
            val newRequest = it.shouldInterceptRequest(view, request)
            if (newRequest != null) {
                // For example, if observer A returns null and observer B returns a response, B's
                // response is served and later observers are not asked.
                return newRequest
            }
        }
        // No observer supplied a response, so the default returns null and WebView loads the
        // request itself.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        observers.forEach {
            if (it.shouldOverrideUrl(request)) {
                return true
            }
        }
        // Reached only when every observer returned false.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        observers.forEach {
            if (it.onRenderProcessGone(view, detail)) {
                return true
            }
        }
        // False is returned directly, not through super, when no observer handled the lost
        // renderer, and WebView then ends the app's process.
        return false
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        observers.forEach { it.onPageCommitVisible(url) }
    }

    /** The page's title changed (its chrome client tells): a new page for the observers. */
    fun onReceivedTitle(title: String?) {
        observers.forEach { it.onPageTitleChanged(title) }
    }

    interface ObserverWebViewClientFactory {
        fun create(observers: ArrayList<WebViewClientObserver>): ObserverWebViewClient
    }
}
