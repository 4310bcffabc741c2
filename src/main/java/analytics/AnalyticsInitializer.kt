/*
 * Holds everything the app-open and user id collectors read, and start launches both collectors in
 * the given scope, where they run side by side.
 */
package analytics

import app.logging.TagLogTree
import app.ixvifen.IxvifenHolder
import io.reactivex.Maybe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsInitializer(
  val userProvider: UserDataSource,
  val analytics: Analytics,
  val analyticsAnalyticsClient: IxvifenHolder,
  val instanceId: Maybe<String>,
  val appOpenListener: AppOpenTracker,
  val appLaunchId: String,
  val scope: CoroutineScope
) {

  /**
   * Shared with AppOpenCollector, which clears it after the first app-opened event, so the launch
   * event is tracked once per initializer.
   */
  var firstLaunch = true

  /** Starts tracking app opens and closes and following the user id, in [scope]. */
  fun start() {
    scope.launch { AppOpenCollector(this@AnalyticsInitializer).collect() }
    scope.launch { InstanceIdCollector(this@AnalyticsInitializer).collect() }
  }

  companion object {
    val logger = TagLogTree(AnalyticsInitializer::class.java.simpleName)
  }
}
