/*
 * Turns main-frame WebView load failures into error events on a stream. The two WebView client
 * callbacks filter failures, wrap them as ClientError or HttpError, log them and push them onto
 * one publish subject. observeErrors exposes that subject and updates the connectivity monitor as
 * each event passes. Only events emitted while a subscriber is attached are delivered, and the
 * monitor update runs once per subscriber.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge2.CapabilityEvents
import app.connectivity.ConnectivityMonitor
import app.logging.TagLogTree
import io.reactivex.Observable as EventStream
import io.reactivex.subjects.PublishSubject as EventSubject
import app.webview2.WebViewClientObserver

class WebViewErrorObserver(
  private val connectivityMonitor: ConnectivityMonitor,
) : WebViewClientObserver, CapabilityEvents {
  private val errorSubject: EventSubject<WebViewErrorEvent> = EventSubject.create()

  /**
   * Requires isForMainFrame, so subresource errors are dropped, and a null request or error is
   * ignored.
   */
  override fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
    // Navigation preload requests made by a service worker are not reported.
    if (
      request != null &&
      error != null &&
      request.isForMainFrame &&
      request.requestHeaders[HEADER_SW_NAVIGATION_PRELOAD] != VALUE_SW_NAVIGATION_PRELOAD_ENABLED
    ) {
      val url = request.url.toString()
      val errorEvent = WebViewErrorEvent.ClientError(
          url = url,
          localisedMessage = error.description.toString(),
          errorCode = error.errorCode,
          errorName = error.errorCode.toErrorName(),
      )
      // The error log carries only a fixed message; the URL and description reach only the debug
      // log.
      logger.logError(WebViewException("WebViewErrorPlugin.onRequestError"))
      logger.logDebug("ClientError: $url ${errorEvent.localisedMessage}")
      errorSubject.onNext(errorEvent)
    }
  }

  override fun onReceivedHttpError(
    view: WebView,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?,
  ) {
    // Uses the same main-frame rule as client errors but has no preload header check, so HTTP
    // failures on preload requests are still reported.
    if (request != null && errorResponse != null && request.isForMainFrame) {
      val url = request.url.toString()
      val errorEvent = WebViewErrorEvent.HttpError(
          url = url,
          localisedMessage = errorResponse.reasonPhrase,
          statusCode = errorResponse.statusCode,
          responseHeaders = errorResponse.responseHeaders,
      )
      logger.logError(WebViewException("WebViewErrorPlugin.onPageHttpError"))
      logger.logDebug("HttpError: $url ${errorEvent.statusCode}")
      errorSubject.onNext(errorEvent)
    }
  }

  /**
   * A client network error (SSL handshake, host lookup, timeout, IO or connect) calls
   * reevaluate(false), and any HTTP error calls reevaluate(true). Other client errors, such as
   * ERROR_BAD_URL, leave the monitor untouched.
   */
  override fun observeErrors(): EventStream<CapabilityEvents.Event> {
    return errorSubject
        .doOnNext { error ->
          when {
            error is WebViewErrorEvent.ClientError && error.isNetworkError ->
              connectivityMonitor.reevaluate(false)

            error is WebViewErrorEvent.HttpError ->
              connectivityMonitor.reevaluate(true)
          }
        }
        .map<CapabilityEvents.Event> { error -> error }
  }

  /**
   * Names a WebViewClient error code, for example ERROR_HOST_LOOKUP gives "HOST_LOOKUP". An
   * unlisted code n gives "UNKNOWN:n", while ERROR_UNKNOWN itself gives plain "UNKNOWN".
   */
  private fun Int.toErrorName(): String {
    return when (this) {
      WebViewClient.ERROR_AUTHENTICATION -> "AUTHENTICATION"
      WebViewClient.ERROR_BAD_URL -> "BAD_URL"
      WebViewClient.ERROR_CONNECT -> "CONNECT"
      WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> "FAILED_SSL_HANDSHAKE"
      WebViewClient.ERROR_FILE -> "FILE"
      WebViewClient.ERROR_FILE_NOT_FOUND -> "FILE_NOT_FOUND"
      WebViewClient.ERROR_HOST_LOOKUP -> "HOST_LOOKUP"
      WebViewClient.ERROR_IO -> "IO"
      WebViewClient.ERROR_PROXY_AUTHENTICATION -> "PROXY_AUTHENTICATION"
      WebViewClient.ERROR_REDIRECT_LOOP -> "REDIRECT_LOOP"
      WebViewClient.ERROR_TIMEOUT -> "TIMEOUT"
      WebViewClient.ERROR_TOO_MANY_REQUESTS -> "TOO_MANY_REQUESTS"
      WebViewClient.ERROR_UNKNOWN -> "UNKNOWN"
      WebViewClient.ERROR_UNSAFE_RESOURCE -> "UNSAFE_RESOURCE"
      WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> "UNSUPPORTED_AUTH_SCHEME"
      WebViewClient.ERROR_UNSUPPORTED_SCHEME -> "UNSUPPORTED_SCHEME"
      else -> "UNKNOWN:$this"
    }
  }

  class WebViewException(message: String) : Exception(message)

  /**
   * url and localisedMessage are open so that each subclass redeclares them as its own constructor
   * properties.
   */
  abstract class WebViewErrorEvent(open val url: String, open val localisedMessage: String)
      : CapabilityEvents.Event {
    data class ClientError constructor(
      override val url: String,
      override val localisedMessage: String,
      val errorCode: Int,
      val errorName: String,
    ) : WebViewErrorEvent(url, localisedMessage) {
      /**
       * Computed from errorCode on each read; observeErrors uses it to decide whether a client
       * error triggers reevaluate(false).
       */
      val isNetworkError: Boolean
        get() =
          errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE ||
              errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
              errorCode == WebViewClient.ERROR_TIMEOUT ||
              errorCode == WebViewClient.ERROR_IO ||
              errorCode == WebViewClient.ERROR_CONNECT
    }

    /**
     * A plain class whose hand-written equals, hashCode and toString cover all four properties
     * like a data class, but unlike ClientError it has no copy or component functions.
     */
    class HttpError constructor(
      override val url: String,
      val statusCode: Int,
      val responseHeaders: Map<String, String>,
      override val localisedMessage: String,
    ) : WebViewErrorEvent(url, localisedMessage) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpError) return false
        return url == other.url &&
            localisedMessage == other.localisedMessage &&
            statusCode == other.statusCode &&
            responseHeaders == other.responseHeaders
      }

      /**
       * Combines the properties with the usual multiplier of 31, in the same order as equals, so
       * equal events hash equally.
       */
      override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + localisedMessage.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + responseHeaders.hashCode()
        return result
      }

      override fun toString(): String =
          "HttpError(url=$url, localisedMessage=$localisedMessage, statusCode=$statusCode, " +
              "responseHeaders=$responseHeaders)"
    }
  }

  companion object {
    private val logger = TagLogTree(WebViewErrorObserver::class.java.simpleName)
    /**
     * onReceivedError drops a request only when this header's value is exactly the string below.
     */
    private const val HEADER_SW_NAVIGATION_PRELOAD = "Service-Worker-Navigation-Preload"
    private const val VALUE_SW_NAVIGATION_PRELOAD_ENABLED = "true"
  }
}
