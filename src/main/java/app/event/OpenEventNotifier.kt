package app.event

import app.util.DebugLog

/**
 * Reports the tracker's steps (init, receive, save, pack, send) by name with the event or text
 * they concern, to the debug log.
 */
object OpenEventNotifier {
    @JvmStatic
    fun onEvent(step: String, data: Any?) {
        DebugLog.logDebug("OpenEventNotifier", step, data)
    }

    @JvmStatic
    fun notify(step: String, data: Any?) {
        onEvent(step, data)
    }
}
