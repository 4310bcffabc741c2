/*
 * Supplies a TimeUpdateCondition built on each call from a new TimeSource, the shared
 * TimeoutConstants object and a new DefaultClock.
 */
package app.injection

import app.core.TimeoutConstants
import app.update.TimeUpdateCondition
import app.web.TimeSource
import clock.DefaultClock
import dagger.internal.Provider

class TimeSourceProvider : Provider {
    override fun get(): Any {
        val clock = DefaultClock()

        return TimeUpdateCondition(TimeSource(), TimeoutConstants, clock)
    }
}
