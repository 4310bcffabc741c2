package com.lorretor.crossplatform.feature.base

import app.clock.Clock
import app.connectivity.ConnectivityMonitor
import app.loadtracking.LoadResult
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileFeatureLoadingEndedEventProperties
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileFeatureLoadingStartedEventProperties
import com.lorretor.analytics.tracking.TrackingLocation
import events.EventTracker

/**
 * The loading of one web screen's page as analytics events: started when the screen sets up its page, ended with
 * the screen's result, the time from the screen's creation to its first load (native) and from that load to the end
 * (webview), the load attempts and whether the device was online.
 */
class MobileFeaturePageAnalytics(
    private val eventTracker: EventTracker,
    private val clock: Clock,
    private val connectivityMonitor: ConnectivityMonitor,
    private val trackingLocation: () -> TrackingLocation,
    private val createdAtMillis: Long,
) : WebXPageAnalytics {

    override fun trackFeatureLoadingStarted() {
        eventTracker.track(MobileFeatureLoadingStartedEventProperties(location = trackingLocation().name))
    }

    override fun trackFeatureLoadingEnded(result: LoadResult, loadStartTimeMillis: Long?, loadCount: Int) {
        val now = clock.currentTimeMillis()
        val loadStart = loadStartTimeMillis ?: now
        eventTracker.track(
            MobileFeatureLoadingEndedEventProperties(
                location = trackingLocation().name,
                nativeLoadDuration = loadStart - createdAtMillis,
                canceled = result is LoadResult.Canceled,
                webviewLoadDuration = now - loadStart,
                reason = result.type,
                message = result.detail,
                loadAttempts = loadCount,
                isOnline = connectivityMonitor.isOnline(),
            )
        )
    }
}
