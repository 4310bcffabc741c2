/*
 * Gathers web-view load failures into one stream for the host. onMessage receives
 * RequestErrorEvent or HttpErrorEvent objects, logs them and pushes them into a relay. Separately,
 * dispatcher events are moved to the main thread and kept only where ErrorMapper accepts them.
 * events() merges both sources.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.WebViewClient
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import com.lorretor.crossplatform.core.plugin.WebviewEventSource
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import logging.Logger
import scheduling.Schedulers

/**
 * Plugin that lets host know that there was a network error on the web frontend.
 */
class WebviewErrorPlugin(
  private val dispatcher: Dispatcher,
  private val schedulers: Schedulers
) : BaseCordovaPlugin(), WebviewEventSource {
  sealed class ErrorEvent(
      val url: String,
      val localisedMessage: String
  ): WebviewEventSource.Event {
    class RequestErrorEvent(
            url: String,
            localisedMessage: String,
            val statusCode: Int,
            val errorName: String
    ): ErrorEvent(url, localisedMessage) {
      /**
       * SSL handshake, host lookup, timeout, I/O and connect failures count as network errors. Any
       * other code, such as ERROR_BAD_URL, gives false.
       */
      val isNetworkError: Boolean
        get() = statusCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE || statusCode == WebViewClient.ERROR_HOST_LOOKUP ||
              statusCode == WebViewClient.ERROR_TIMEOUT || statusCode == WebViewClient.ERROR_IO || statusCode == WebViewClient.ERROR_CONNECT

      companion object {
        /**
         * Built from the simple class name, giving "RequestErrorEvent_message_id". The
         * HttpErrorEvent key differs only in its prefix.
         */
        val messageIdKey: String = RequestErrorEvent::class.java.simpleName + "_message_id"
      }
    }

    class HttpErrorEvent(
            url: String,
            localisedMessage: String,
            val errorCode: Int
    ): ErrorEvent(url, localisedMessage) {
      companion object {
        val messageIdKey: String = HttpErrorEvent::class.java.simpleName + "_message_id"
      }
    }
  }

  class WebviewException(message: String) : Exception(message)

  companion object {
    private val logger = Logger("WebviewErrorPlugin")
  }

  override val serviceName: String = "WebviewErrorPlugin"

  /**
   * PublishRelay keeps no history and cannot terminate. Events accepted before anyone subscribes
   * are lost, and this source never ends the merged stream.
   */
  private val events = PublishRelay.create<ErrorEvent>()

  override fun events(): Observable<WebviewEventSource.Event> {
    return Observable.merge(dispatcher.events
        .observeOn(schedulers.mainThread())
        .filter(ErrorMapper(this)),
    events)
        // Widens the element type to the event interface
        .map { it }
  }

  override fun onMessage(action: String?, data: Any?): Any? {
    // Matching is by the runtime type of data, and action is never read. So any action whose
    // payload is a RequestErrorEvent is handled here.
    ErrorEvent.RequestErrorEvent.messageIdKey.let {
      val e: ErrorEvent.RequestErrorEvent? = data as? ErrorEvent.RequestErrorEvent
      if (e != null) {
        logger.debug(WebviewException("${serviceName}.onRequestError"))
        logger.debug("ClientError: ${e.url} ${e.localisedMessage}")
        events.accept(e)
        return true
      }
    }

    // Reached only when data is not a RequestErrorEvent, because a match above returns true first.
    ErrorEvent.HttpErrorEvent.messageIdKey.let {
      val e: ErrorEvent.HttpErrorEvent? = data as? ErrorEvent.HttpErrorEvent
      if (e != null) {
        logger.debug(WebviewException("${serviceName}.onPageHttpError"))
        logger.debug("HttpError: ${e.url} ${e.errorCode}")
        events.accept(e)
        return true
      }
    }

    // Null signals that the message was not handled, for example when data is null or of an
    // unrelated type.
    return null
  }
}
