/*
 * Bridges a page's JavaScript to native code. JsInterface methods, called from the web view,
 * return the page location and back-button event name or push marker events onto a subject.
 * observeErrors delivers that subject on the main thread, and it carries these readiness and
 * offline markers rather than errors.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.bridge2.CapabilityEvents
import scheduling.Schedulers
import io.reactivex.Observable as EventStream
import io.reactivex.subjects.PublishSubject as EventSubject

class WebViewJavascriptInterface(
    private val schedulersProvider: Schedulers,
    private val pageLocation: String,
) : CapabilityEvents {

  private val eventSubject: EventSubject<CapabilityEvents.Event> = EventSubject.create()

  /**
   * hide() stops callers from casting back to the subject. observeOn is needed because the web
   * view calls JavaScript interface methods on a background thread.
   */
  override fun observeErrors(): EventStream<CapabilityEvents.Event> =
      eventSubject.hide().observeOn(schedulersProvider.mainThread())

  // Methods of this class are called from JavaScript running in the web view.
  @Keep
  inner class JsInterface {
    @JavascriptInterface
    fun getPageLocation(): String = pageLocation

    @JavascriptInterface
    fun getBackButtonEventName(): String = BUTTON_BACK_EVENT_NAME

    @JavascriptInterface
    fun onWebPreloadReady() = eventSubject.onNext(WebPreloadReady)

    @JavascriptInterface
    fun onEditorSkeletonMounted() = eventSubject.onNext(EditorSkeletonMounted)

    @JavascriptInterface
    fun detectedOfflineStatus() = eventSubject.onNext(OfflineStatusDetected)
  }

  /**
   * These events are data-free singletons, so subscribers match them by identity or with is.
   */
  object WebPreloadReady : CapabilityEvents.Event
  object EditorSkeletonMounted : CapabilityEvents.Event
  object OfflineStatusDetected : CapabilityEvents.Event

  interface Factory {
    fun create(pageLocation: String): WebViewJavascriptInterface
  }

  private companion object {
    private const val BUTTON_BACK_EVENT_NAME = "backbuttonpress"
  }
}
