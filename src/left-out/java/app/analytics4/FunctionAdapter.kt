/*
 * Wraps a Kotlin lambda as an RxJava 3 Function whose apply simply returns the lambda's
 * GetuiEvent.
 */
package app.analytics4

import io.reactivex.rxjava3.functions.Function

class FunctionAdapter(
    private val function: (Any) -> GeTuiAnalyticsTracker.GetuiEvent
) : Function<Any, GeTuiAnalyticsTracker.GetuiEvent> {
    override fun apply(p0: Any): GeTuiAnalyticsTracker.GetuiEvent = function(p0)
}
