package screenload

import logging.Logger
import pageload.PageLoadTimer
import telemetry.trace.TraceSpan
import java.util.concurrent.atomic.AtomicReference

/** Holds the span of the screen load in progress and the WebView creation timer (written from WebXActivity). */
class ScreenLoadTracker {
    val activeSpanRef = AtomicReference<TraceSpan?>(null)
    val webViewTimer = PageLoadTimer()

    fun activeSpan(): TraceSpan? = activeSpanRef.get()

    companion object {
        val log = Logger(ScreenLoadTracker::class.java.simpleName)
        private val instance = ScreenLoadTracker()
        fun getInstance(): ScreenLoadTracker = instance
    }
}
