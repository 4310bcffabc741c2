package com.lorretor.crossplatform.common.plugin

import io.reactivex.subjects.PublishSubject as EventSubject

/**
 * Holds an error stream that several components can share.
 */
class ErrorObserverHolder {
  private val errorSubject: EventSubject<WebViewErrorObserver.WebViewErrorEvent> = EventSubject.create()

  val errors = errorSubject
}
