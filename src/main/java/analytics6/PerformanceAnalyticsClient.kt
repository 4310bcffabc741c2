/*
 * Holds an EventTracker reference and declares no behavior of its own.
 */
package analytics6

import events.EventTracker

class PerformanceAnalyticsClient(
    val ixvifen: EventTracker
) {
}
