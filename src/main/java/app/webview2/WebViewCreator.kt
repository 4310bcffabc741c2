/*
 * Builds a WebFlowComponent from a context wrapper, a lazy WebView factory, a start URL, an
 * optional URL-to-LocalInterceptUrl mapper and a platform-authenticator availability flag.
 */
package app.webview2

import android.content.ContextWrapper
import app.webbridge.LocalInterceptUrl
import app.webflow.WebFlowComponent
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

interface WebViewCreator {
  fun createWebView(
      contextWrapper: ContextWrapper,
      webView: () -> WebXSystemWebView,
      initialUrl: String,
      navigationInterceptor: ((String) -> LocalInterceptUrl)?,
      isUserVerificationPlatformAuthenticatorAvailable: Boolean,
  ): WebFlowComponent
}
