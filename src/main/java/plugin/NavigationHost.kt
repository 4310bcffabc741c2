package plugin

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import navigation.NavigationResult

/** A bridge service that opens screens for the page and hands their results back to it. */
interface NavigationHost {
  fun observeResults(): Observable<NavigationHostEvents.Result>

  fun getResultRelay(): Subject<NavigationResult>
}
