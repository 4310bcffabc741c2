package app.webview2

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Every callback has a no-op or pass-through default, so observers override only what they need.
 */
interface WebViewClientObserver {
  fun onPageFinished(view: WebView?, url: String?) {}
  fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {}
  /**
   * Returning false leaves the URL to the WebView.
   */
  fun shouldOverrideUrl(request: WebResourceRequest?): Boolean = false
  fun onPageTitleChanged(title: String?) {}
  fun onUrlChanged(url: String?) {}
  /**
   * Returning false means the observer did not handle the lost render process.
   */
  fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean = false
  fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
      null

  fun onActivityReady(activity: AppCompatActivity) =
      Unit // notifies observer when the activity is ready
  fun onReceivedHttpError(
      view: WebView,
      request: WebResourceRequest?,
      response: WebResourceResponse?,
  ){}
}
