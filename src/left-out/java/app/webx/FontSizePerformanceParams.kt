/*
 * Bundles a performance context, an analytics client, a connectivity monitor and a function that
 * produces PageLocation values.
 */
package app.webx

import app.location.PageLocation
import app.connectivity.ConnectivityMonitor
import app.performance.PerformanceContext
import app.analytics.PerformanceAnalyticsClient

/**
 * Holds no logic; every property is read-only.
 */
class FontSizePerformanceParams(
    val performanceContext: PerformanceContext,
    val performanceAnalyticsClient: PerformanceAnalyticsClient,
    val pageLocationFactory: () -> PageLocation,
    val connectivityMonitor: ConnectivityMonitor
)
