package app.bridge2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface CapabilityEvents {
  /**
   * A marker interface to tie [Event] subclasses to [CapabilityEvents].
   */
  interface Event

  /**
   * Defaults to a shared empty stream cast to Event, so services that report no errors need no
   * override.
   */
  @Suppress("UNCHECKED_CAST")
  fun observeErrors(): io.reactivex.Observable<Event> = ut.o_2.a as io.reactivex.Observable<Event>

  val events: Flow<Event>
    get() = emptyFlow()
}
