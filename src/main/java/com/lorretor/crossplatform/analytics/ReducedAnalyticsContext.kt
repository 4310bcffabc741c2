package com.lorretor.crossplatform.analytics

import androidx.lifecycle.LifecycleOwner
import app.logging.TagLogTree
import app.clock.Clock
import app.context.UniqueWorkEnqueuer

/**
 * A container that stores objects that are needed to generate analytics events.
 */
class ReducedAnalyticsContext(
  val clock: Clock,
  val processLifecycle: LifecycleOwner,
  val workManager: UniqueWorkEnqueuer,
  val appLaunchId: String,
) {
  /**
   * The logger is tagged with the class's simple name; this context carries the same fields as
   * AnalyticsContext2 minus the screen store.
   */
  companion object {
    private val LOG = TagLogTree(ReducedAnalyticsContext::class.java.simpleName)
  }
}
