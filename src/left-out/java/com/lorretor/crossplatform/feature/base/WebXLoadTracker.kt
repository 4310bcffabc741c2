/*
 * Reports the end of a WebX page load to error analytics as a token-injector load record. The
 * timing counts from the start time given at construction, and a factory supplies that start time
 * for each tracker.
 */
package com.lorretor.crossplatform.feature.base

import app.loadtracking.LoadResult
import app.clock.Clock
import app.webx.ErrorDialogAnalytics

class WebXLoadTracker(
    private val clock: Clock,
    private val webXAnalytics: ErrorDialogAnalytics,
    private val startTimeMillis: Long,
) {

    val loadEndedEvents: fu.a_2<LoadEndedEvent> = fu.a_2.create()

    init {
        // Time is read when each event is handled, since the event carries no end time. For
        // example, a clock at 5300 with startTimeMillis 5000 records 300.
        ut.m_2(loadEndedEvents)
            .f(
                { event: LoadEndedEvent ->
                    webXAnalytics.error(
                        WebXAnalyticViewContext.LOAD_TOKEN,
                        TokenInjectorEventData(
                            process = TokenInjectorProcess.TOKEN_INJECTOR_LOAD,
                            totalTimeMillis = clock.currentTimeMillis() - startTimeMillis,
                            reason = event.reason,
                            loadAttempt = event.loadAttempts,
                            viewMountTime = event.webViewStartTime,
                            error = SafeText("")
                        )
                    )
                },
                nt.a_2.e,
                nt.a_2.c
            )
    }

    /**
     * Carries the load outcome, the WebView start time if known, and the attempt count into the
     * report.
     */
    data class LoadEndedEvent(
        val reason: LoadResult,
        val webViewStartTime: Long?,
        val loadAttempts: Int,
    )

    interface WebXLoadTrackerFactory {
        fun create(startTimeMillis: Long): WebXLoadTracker
    }
}
