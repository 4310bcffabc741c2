/*
 * Combines two injected trackers into one set of analytics sinks; each get call fetches both from
 * their providers and returns a new set.
 */
package app.injection

import analytics.AnalyticsSink
import analytics.IxvifenAnalyticsTrackerImpl
import app.analytics4.SensorsDataTracker
import dagger.internal.Provider

class AnalyticsTrackersProvider(
    private val sensorsTrackerProvider: Provider<SensorsDataTracker>,
    private val ixvifenTrackerProvider: Provider<IxvifenAnalyticsTrackerImpl>
) :
    Provider {
    override fun get(): Any = setOf<AnalyticsSink>(
        sensorsTrackerProvider.get(),
        ixvifenTrackerProvider.get()
    )
}
