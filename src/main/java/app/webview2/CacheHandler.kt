package app.webview2

import android.webkit.WebView

/**
 * Clears a WebView's cache before a page load (WebViewController.loadUrl). Written from the caller: only the
 * in-memory resource cache is cleared, the disk cache and the service worker's caches stay.
 */
class CacheHandler {
    fun clearCache(webView: WebView) = webView.clearCache(false)
}
