/*
 * Process-wide entry point owning one TrackerState; init configures it and also starts it when
 * autoStart is set.
 */
package app.event

import android.content.Context

object OpenTracker {

    val tracker = TrackerState()

    fun init(context: Context, config: TrackerConfig) {
        tracker.init(context, config)
        if (config.autoStart) {
            tracker.start()
        }
    }






}
