/*
 * Callbacks for WebView client and lifecycle events; every method has a default, so an implementer
 * overrides only what it needs. The defaults leave the WebView's own behaviour in place: no URL
 * override, no intercepted response, and render-process loss is not handled. WebViewServiceHost
 * calls onActivityReady after its services have been given their activity and WebView.
 */
package app.webview2

import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

interface WebViewClientObserver {
  fun onPageLoadStarted(url: String?) {}
  fun onPageFinished(view: WebView?, url: String?) {}
  fun onPageCommitVisible(url: String?) {}
  fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {}
  fun shouldOverrideUrl(request: WebResourceRequest?): Boolean = false
  fun onPageTitleChanged(title: String?) {}
  fun onUrlChanged(url: String?) {}
  fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean = false
  fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
      null

  /** Called before the WebView's default, which cancels the request. */
  fun onSslAuthRequest(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}
  /** Called before the WebView's default, which cancels the request. */
  fun onHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {}

  fun onActivityReady(activity: AppCompatActivity) =
      Unit // notifies observer when the activity is ready
  fun onReceivedHttpError(
      view: WebView,
      request: WebResourceRequest?,
      response: WebResourceResponse?,
  ){}
}
