package app.time

import java.util.concurrent.TimeUnit

/**
 * The system clock. [now] is wall-clock time in nanoseconds, the time base that span start and end
 * times use.
 */
open class Clock : app.clock.Clock {
    override fun nanoTime(): Long = System.nanoTime()

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun elapsedRealtime(): Long = android.os.SystemClock.elapsedRealtime()

    fun now(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
}
