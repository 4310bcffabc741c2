/*
 * Turns each app-open value into AppOpenedEventProperties, keyed by the given event name, and
 * passes its event type and property map to GeTuiAnalyticsTracker.track, where eligibility decides
 * whether it is queued, sent or dropped.
 */
package app.analytics4

import analytics.AppEventProperties
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppOpenedEventProperties
import kotlinx.coroutines.flow.FlowCollector

class AppOpenEventCollector(
    private val eventName: String?,
    private val tracker: GeTuiAnalyticsTracker
) : FlowCollector<AppEventProperties> {
    override suspend fun emit(value: AppEventProperties) {
        // The cast throws ClassCastException if toEventProperties returns any other properties type.
        val properties = value.toEventProperties<AppOpenedEventProperties>(eventName)
        tracker.track(properties.eventType, properties.toMap())
    }
}
