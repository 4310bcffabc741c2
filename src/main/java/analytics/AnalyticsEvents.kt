/*
 * Exposes a shared stream of analytics event records, each with a name, two property maps and a
 * priority flag, which can also be read as an RxJava Observable.
 */
package analytics

import io.reactivex.Observable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.rx2.asObservable

interface AnalyticsEvents {
  data class EventInfo(
    val eventName: String,
    val importantProperties: Map<String, Any?>,
    val eventProperties: Map<String, Any?>,
    val highPriority: Boolean
  )

  fun events(): SharedFlow<EventInfo>

  fun toObservable(): Observable<EventInfo> {
    return events().asObservable()
  }
}
