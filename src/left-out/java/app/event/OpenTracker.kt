package app.event

import android.content.Context
import analytics.config.EventConfigs

object OpenTracker {

    val tracker = TrackerState()

    fun init(context: Context, config: TrackerConfig) {
        // Touches the event config before the tracker is set up.
        EventConfigs.getEventConfig()
        tracker.init(context, config)
        // Without autoStart, start() must be called separately before the sync worker runs.
        if (config.autoStart) {
            EventConfigs.getEventConfig()
            tracker.start()
        }
    }






}
