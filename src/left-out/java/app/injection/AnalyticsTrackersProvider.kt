package app.injection

import analytics.AnalyticsSink
import analytics.IxvifenAnalyticsTrackerImpl
import app.analytics4.SensorsDataTracker
import dagger.internal.Provider
import inject.Provider2

/**
 * Returns a two-element set of analytics sinks; if both providers return equal trackers, the set
 * collapses to one.
 */
class AnalyticsTrackersProvider(
    private val sensorsTrackerProvider: Provider2<SensorsDataTracker>,
    private val ixvifenTrackerProvider: Provider2<IxvifenAnalyticsTrackerImpl>
) :
    Provider {
    override fun get(): Any = setOf<AnalyticsSink>(
        sensorsTrackerProvider.get(),
        ixvifenTrackerProvider.get()
    )
}
