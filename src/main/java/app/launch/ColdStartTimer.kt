package app.launch

import app.clock.Clock
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration

/**
 * Holds the process start time until the first screen reports its cold start; [pending] is cleared when the start
 * is not to be measured (the process did not start in the foreground, or a push started it).
 */
class ColdStartTimer(startTime: Duration, @JvmField val clock: Clock) {
    @JvmField
    val pending = AtomicReference<Duration?>(startTime)
}
