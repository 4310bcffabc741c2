/*
 * A handler returns a response to answer a request, or null to pass it on.
 */
package app.webview.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

interface RequestInterceptor {
  fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse?
}
