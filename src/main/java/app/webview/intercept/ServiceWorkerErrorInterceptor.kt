/*
 * Turns service worker error reports, carried as request headers, into WebView error events and
 * answers each report with an empty 400 response. A request counts only when it has both an
 * error-code header and a navigation-url header. Otherwise null is returned and the request passes
 * on. A code of -1 becomes a ClientError, and any other integer becomes an HttpError with that
 * status.
 */
package app.webview.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.logging.TagLogTree
import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import java.io.ByteArrayInputStream

internal class ServiceWorkerErrorInterceptor(
    private val dispatcher: ErrorObserverHolder
) : RequestInterceptor {

  override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
    val headers = request.requestHeaders
    // Header names are compared in lowercase, so any capitalization matches. If either header is
    // missing, swError is null.
    val swError = headers.entries.firstOrNull {
      it.key.lowercase() == "x-serviceworker-error-code"
    }?.value?.let { errorCode ->
      headers.entries.firstOrNull {
        it.key.lowercase() == "x-serviceworker-error-navigation-url"
      }?.value?.let { pageUrl ->
        PageLoadErrorInfo(errorCode, pageUrl)
      }
    }

    if (swError != null) {
      LOG.logInfo("ServiceWorker error: ${swError.errorCode} ${swError.pageUrl}")
      val errorCode = swError.errorCode.toIntOrNull()
      val pageUrl = swError.pageUrl
      // For example, "503" publishes an HttpError with status 503. A non-numeric value such as
      // "abc" parses to null, so it is logged but publishes no event.
      if (errorCode == null || errorCode != -1) {
        if (errorCode != null) {
          dispatcher.errors.onNext(
              WebViewErrorObserver.WebViewErrorEvent.HttpError(
                  url = pageUrl,
                  statusCode = errorCode,
                  responseHeaders = emptyMap(),
                  localisedMessage = "server error $errorCode"
              )
          )
        }
      } else {
        dispatcher.errors.onNext(
            WebViewErrorObserver.WebViewErrorEvent.ClientError(
                url = pageUrl,
                localisedMessage = "client error",
                errorCode = -1,
                errorName = "Unknown"
            )
        )
      }

      // The 400 reply is returned for every detected report, including one that published no
      // event.
      return WebResourceResponse(
          "text/plain",
          "UTF-8",
          400,
          "Request error",
          emptyMap(),
          ByteArrayInputStream(ByteArray(0))
      )
    }
    return null
  }

  private data class PageLoadErrorInfo(
      val errorCode: String,
      val pageUrl: String
  )

  companion object {
    private val LOG = TagLogTree(ServiceWorkerErrorInterceptor::class.java.simpleName)
  }
}
