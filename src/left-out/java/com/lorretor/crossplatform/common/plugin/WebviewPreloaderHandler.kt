/*
 * Turns a JavaScript call to onWebPreloadReady on JsInterface into a single WebPreloadReadyEvent
 * for subscribers of observeEvents, delivered on the main-thread scheduler.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import scheduling.Schedulers
import reactive.Observable
import service.WebviewEventSource
import subjects.PublishSubject

public class WebviewPreloaderHandler(
  private val schedulersProvider: Schedulers,
) : WebviewEventSource {

  private val preloadSubject = PublishSubject<WebviewEventSource.Event>()

  @Keep
  inner class JsInterface {
    @JavascriptInterface
    fun onWebPreloadReady() {
      preloadSubject.onNext(WebPreloadReadyEvent)
    }
  }

  override fun observeEvents(): Observable<WebviewEventSource.Event> {
    // Methods on a JavascriptInterface run on the WebView's bridge thread, so observeOn moves
    // delivery to the main thread.
    return preloadSubject.hide().observeOn(schedulersProvider.mainThread())
  }

  object WebPreloadReadyEvent : WebviewEventSource.Event
}
