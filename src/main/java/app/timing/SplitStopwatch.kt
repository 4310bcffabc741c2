package app.timing

import android.os.SystemClock

/**
 * Times named sections of start-up: [start] and [stop] bracket a section, [addSplit] marks a point, measured from the
 * first section started. Times are elapsed-realtime milliseconds.
 */
class SplitStopwatch(private val now: () -> Long = SystemClock::elapsedRealtime) {
    private var origin: Long? = null
    private val running = HashMap<String, Long>()

    /** Section name to its length, in the order the sections ended. */
    val sections = LinkedHashMap<String, Long>()

    /** Split name to its time since the first start, in the order they were marked. */
    val splits = LinkedHashMap<String, Long>()

    @Synchronized
    fun start(name: String) {
        val t = now()
        if (origin == null) origin = t
        running[name] = t
    }

    @Synchronized
    fun addSplit(name: String) {
        val t = now()
        splits[name] = t - (origin ?: t.also { origin = it })
    }

    @Synchronized
    fun stop(name: String) {
        running.remove(name)?.let { sections[name] = now() - it }
    }
}
