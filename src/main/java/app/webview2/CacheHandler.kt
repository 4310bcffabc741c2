package app.webview2

import android.webkit.WebView
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent
import io.reactivex.Observable

/**
 * Clears a WebView's cache before a page load (WebViewController.loadUrl). Written from the caller: only the
 * in-memory resource cache is cleared, the disk cache and the service worker's caches stay. Its [errors] are the
 * page's own load errors, as the [WebViewErrorObserver] among the WebView client's observers reports them (the local
 * renderer's, WebXPresenter).
 */
class CacheHandler(private val errorObserver: WebViewErrorObserver) {
    fun clearCache(webView: WebView) = webView.clearCache(false)

    fun errors(): Observable<WebViewErrorEvent> = errorObserver.observeErrors().ofType(WebViewErrorEvent::class.java)
}
