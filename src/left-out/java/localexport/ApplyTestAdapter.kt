package localexport

import app.analytics4.GeTuiAnalyticsTracker
import app.callbacks.AlipayResultMapper
import app.navigation.EventHandler
import functions.FilterFunction
import functions.MapFunction

/**
 * Adapts a Kotlin function to [MapFunction] and [FilterFunction]; [caseIndex] selects the mapping
 * done by [apply].
 */
class ApplyTestAdapter(
    val delegate: Function1<Any?, Any?>,
    val caseIndex: Int
) : MapFunction<Any?, Any>, FilterFunction<Any?> {

  /**
   * Used as a filter, the delegate must be the result mapper and must return a Boolean, or the
   * cast throws.
   */
  override fun test(p1: Any?): Boolean {
    return (delegate as AlipayResultMapper).invoke(p1) as Boolean
  }

  /**
   * Case 0 expects the delegate to yield a List; any other case expects an event handler returning
   * a GetuiEvent.
   */
  override fun apply(p1: Any?): Any {
    when (caseIndex) {
      0 -> return delegate.invoke(p1) as List<*>
      else -> return (delegate as EventHandler).invoke(p1) as GeTuiAnalyticsTracker.GetuiEvent
    }
  }
}
