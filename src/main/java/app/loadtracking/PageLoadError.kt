package app.loadtracking

import java.util.Locale

/**
 * Represents potential errors returned from the client.
 */
sealed class PageLoadError(val message: String) {
  // The device has an outdated version of the system webview
  class WebViewOutdated(message: String) : PageLoadError(message) {
    /**
     * Shared instance; its message becomes the detail of the reported error result.
     */
    companion object {
      val WEBVIEW_OUTDATED = WebViewOutdated("webview_outdated")
    }
  }

  // The device is offline
  class Offline(message: String) : PageLoadError(message) {
    companion object {
      val OFFLINE = Offline("offline")
    }
  }

  // The request took too long to respond
  class Timeout(message: String) : PageLoadError(message) {
    companion object {
      /**
       * Message strings are the reported detail, e.g. HttpError(404) gives "page_http_error:404"
       * and RequestError("TIMED_OUT") gives "page_request_error:timed_out".
       */
      val TIMEOUT = Timeout("timeout")
    }
  }

  // A request returned a HTTP-level error
  class HttpError(statusCode: Int) :
    PageLoadError("page_http_error:${statusCode}")

  // A request failed due to some other (e.g., local) error
  class RequestError(error: String) :
    PageLoadError("page_request_error:${error.lowercase(Locale.US)}")
}
