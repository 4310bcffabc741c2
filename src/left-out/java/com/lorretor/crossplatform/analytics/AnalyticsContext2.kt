package com.lorretor.crossplatform.analytics

import analytics5.WebScreenStore
import androidx.lifecycle.LifecycleOwner
import app.logging.TagLogTree
import app.clock.Clock
import app.context.UniqueWorkEnqueuer

/**
 * A container that stores objects that are needed to generate analytics events.
 */
class AnalyticsContext2(
  val clock: Clock,
  val screenStore: WebScreenStore,
  val processLifecycle: LifecycleOwner,
  val workManager: UniqueWorkEnqueuer,
  val appLaunchId: String,
) {
  /**
   * The logger is tagged with the class's simple name.
   */
  companion object {
    private val LOG = TagLogTree(AnalyticsContext2::class.java.simpleName)
  }
}
