/*
 * Relays page lifecycle messages, each a type and a URL, from the Cordova plugin manager to
 * subscribers of observeEvents. PageLifecycleMessage.send posts a message under MESSAGE_ID_KEY.
 * The manager then calls onMessage, which forwards any PageLifecycleMessage payload to the shared
 * subject and ignores every other payload.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import org.apache.cordova.CordovaWebViewEngine
import reactive.Observable
import service.WebviewEventSource
import subjects.PublishSubject

public class WebviewPageLifecyclePlugin : BaseCordovaPlugin(), WebviewEventSource {
  companion object {
    internal val lifecycleMessages = ThreadLocal<PageLifecycleMessage>()
  }

  private val lifecycleSubject = PublishSubject<WebviewEventSource.Event>()

  override fun getServiceName() = "WebviewPageLifecyclePlugin"

  /**
   * hide() hands out a read-only view, so subscribers can observe the subject but can't push
   * events into it.
   */
  override fun observeEvents(): Observable<WebviewEventSource.Event> = lifecycleSubject.hide()

  override fun onMessage(id: String, data: Any?): Any? {
    (data as? PageLifecycleMessage)?.let {
      lifecycleSubject.onNext(it)
    }
    return null
  }

  public class PageLifecycleMessage(
    val type: Int,
    val url: String,
  ) : WebviewEventSource.Event {

    public companion object {
      /**
       * Built from the class's simple name, so the key reads "PageLifecycleMessage_message_id".
       */
      val MESSAGE_ID_KEY = "${PageLifecycleMessage::class.java.simpleName}_message_id"

      fun send(
        engine: CordovaWebViewEngine,
        type: Int,
        url: String,
      ) {
        // The safe calls make this a no-op when the engine has no web view or the web view has no
        // plugin manager.
        engine.getCordovaWebView()?.pluginManager?.postMessage(
          MESSAGE_ID_KEY,
          PageLifecycleMessage(type, url),
        )
      }
    }
  }
}
