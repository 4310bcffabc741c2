/*
 * Offers each service worker request to the interceptors and returns the first non-null response,
 * and no later interceptor is called. Which interceptor answers first depends on the set's
 * iteration order.
 */
package app.webview.intercept

import android.webkit.ServiceWorkerClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

class InterceptingServiceWorkerClient(
    private val interceptors: Set<RequestInterceptor>
) : ServiceWorkerClient() {

  override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? =
      interceptors.asSequence()
          .mapNotNull { it.shouldInterceptRequest(request) }
          .firstOrNull()
}
