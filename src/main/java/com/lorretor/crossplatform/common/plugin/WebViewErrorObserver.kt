package com.lorretor.crossplatform.common.plugin

import app.bridge2.CapabilityEvents

/**
 * The errors a hosted page's WebView reports: a failed load ([WebViewErrorEvent.ClientError]) or an HTTP error answer
 * ([WebViewErrorEvent.HttpError]), as events on the page's streams. Written from its callers (ErrorObserverHolder,
 * the page load tracker and the consent screen's event handler).
 */
interface WebViewErrorObserver {
  sealed class WebViewErrorEvent : CapabilityEvents.Event {
    abstract val localisedMessage: String?

    data class ClientError(val errorCode: Int, override val localisedMessage: String?) : WebViewErrorEvent()

    data class HttpError(val statusCode: Int, override val localisedMessage: String?) : WebViewErrorEvent()
  }
}
