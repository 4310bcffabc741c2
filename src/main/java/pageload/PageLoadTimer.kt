package pageload

import java.util.concurrent.ConcurrentHashMap

/** Times a page load of one screen: the start time and whether it is the first load or a reload. */
class PageLoadTimer {
    enum class Type { INITIAL, RELOAD }

    var type: Type = Type.INITIAL
        private set
    var startMillis: Long? = null
        private set

    fun start() = restart(Type.INITIAL)

    fun restart(type: Type) {
        this.type = type
        startMillis = System.currentTimeMillis()
    }
}

private val timers = ConcurrentHashMap<String, PageLoadTimer>()

/** The one timer of the named screen. */
fun pageLoadTimerFor(screenName: String): PageLoadTimer = timers.getOrPut(screenName) { PageLoadTimer() }
