package app.webview2

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Clears a WebView's cache before a page load (WebViewController.loadUrl). Written from the caller: only the
 * in-memory resource cache is cleared, the disk cache and the service worker's caches stay. As an observer of a
 * WebView's client it also reports the page's own load errors ([errors], the local renderer's, WebXPresenter).
 */
class CacheHandler : WebViewClientObserver {
    private val errorSubject = PublishSubject.create<WebViewErrorEvent>().toSerialized()

    fun clearCache(webView: WebView) = webView.clearCache(false)

    fun errors(): Observable<WebViewErrorEvent> = errorSubject.hide()

    override fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) {
            errorSubject.onNext(WebViewErrorEvent.ClientError(error?.errorCode ?: 0, error?.description?.toString()))
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, response: WebResourceResponse?) {
        if (request?.isForMainFrame == true) {
            errorSubject.onNext(WebViewErrorEvent.HttpError(response?.statusCode ?: 0, response?.reasonPhrase))
        }
    }
}
