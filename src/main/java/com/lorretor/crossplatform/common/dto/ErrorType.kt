/*
 * Names known page-load failures by a message string. The two classes build that string from their
 * argument.
 */
package com.lorretor.crossplatform.common.dto

import java.util.Locale

sealed class ErrorType(val message: String) {
  object WebviewOutdated : ErrorType("webview_outdated")
  object Offline : ErrorType("offline")
  class PageHttpError(code: Int) : ErrorType("page_http_error:$code")
  /**
   * Locale.US keeps lowercasing independent of the device locale. For example, "TIMEOUT" gives
   * "page_request_error:timeout".
   */
  class PageRequestError(error: String) : ErrorType("page_request_error:${error.lowercase(Locale.US)}")
}
