package app.bridge2

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface CapabilityEvents {
  /**
   * A marker interface to tie [Event] subclasses to [CapabilityEvents].
   */
  interface Event {
    /** A service worker error of the page, as the page host reports it. */
    data class ServiceWorkerError(
        val error: com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent,
    ) : Event
  }

  /**
   * Defaults to a shared empty stream cast to Event, so services that report no errors need no
   * override.
   */
  @Suppress("UNCHECKED_CAST")
  fun observeErrors(): Observable<Event> = Observable.empty<Any>() as Observable<Event>

  val events: Flow<Event>
    get() = emptyFlow()
}
