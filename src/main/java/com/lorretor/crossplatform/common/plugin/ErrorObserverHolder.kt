package com.lorretor.crossplatform.common.plugin

import io.reactivex.subjects.PublishSubject as EventSubject

/**
 * Holds an error stream that several components can share.
 */
class ErrorObserverHolder {
  private val errorSubject: EventSubject<WebViewErrorObserver.WebViewErrorEvent> = EventSubject.create()

  val errors = errorSubject

  /** Shares [event] on [errors] when it is a WebView error; other page events are not errors. */
  fun onError(event: app.bridge2.CapabilityEvents.Event) {
    if (event is WebViewErrorObserver.WebViewErrorEvent) errorSubject.onNext(event)
  }
}
