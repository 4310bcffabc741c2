package analytics

import app.logging.TagLogTree
import analytics2.AnalyticsHolder
import io.reactivex.Maybe
import kotlinx.coroutines.CoroutineScope

class AnalyticsInitializer(
  val userProvider: UserDataSource,
  val analytics: Analytics2,
  val analyticsAnalyticsClient: AnalyticsHolder,
  val instanceId: Maybe<String>,
  val appOpenListener: AppOpenTracker,
  val appLaunchId: String,
  val scope: CoroutineScope
) {

  /**
   * Mutable and unsynchronized; starts true so the first app-open event records a launch.
   */
  var firstLaunch = true

  companion object {
    /**
     * One logger shared by the collectors, tagged with this class name.
     */
    val logger = TagLogTree(AnalyticsInitializer::class.java.simpleName)
  }
}
