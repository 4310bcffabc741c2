/*
 * Hands out one PerformanceContext per name, each with its own Stopwatch, created on first request
 * and reused after.
 */
package timing

object TimerRegistry {

    val stopwatch = Stopwatch()
    val timers = mutableMapOf<String, PerformanceContext>()

    fun timerFor(name: String): PerformanceContext {
        var timer = timers[name]
        if (timer == null) {
            timer = PerformanceContext(Stopwatch())
            timers[name] = timer
        }
        return timer
    }

}
