/*
 * Adapts one stored target to three callback interfaces. Each method casts the target to the type
 * it needs, so only the method that matches the target's actual type can succeed.
 */
package app.media

import app.rx2.OptionalPayloadGetter
import io.sentry.ScopeCallback

internal class MediaResultAdapter(private val target: Any) :
    io.reactivex.functions.Function<Any, Any>,
    io.reactivex.functions.Predicate<Any>,
    ScopeCallback {
  override fun apply(p1: Any): Any {
    return (target as LocalMediaResultFunction)(p1)
  }

  override fun run(it: io.sentry.IScope) {
    val captureStrategy = target as io.sentry.android.replay.capture.y_2

    return it.w(captureStrategy.c())
  }

  override fun test(p1: Any): Boolean {
    return (target as OptionalPayloadGetter)(p1) as Boolean
  }
}
