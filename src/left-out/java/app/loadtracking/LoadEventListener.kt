package app.loadtracking

import loadtracking.ExitReason
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent

/**
 * Interface for reporting page load events.
 */
interface LoadEventListener {
  /**
   * Must be called when monitoring should start.
   */
  fun startTracking()

  // Reports a system exit event.
  fun onSystemExit(type: ExitReason)

  // Reports an error occurring in the page
  fun onWebViewError(clientError: WebViewErrorEvent.ClientError)

  // Reports a successful load event.
  fun onLoadSuccess()

  // Reports an http error.
  fun onHttpLoadError(httpError: WebViewErrorEvent.HttpError)

  // Must be called when the page is rendered
  fun markVisible()
}
