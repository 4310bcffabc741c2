/*
 * Deferred action that, when run, routes the host activity with a null deep link.
 */
package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction

class NavigateToHomeTask(
  private val host: SessionServiceImpl
) : DeferredAction {
  override fun run() {
    host.activityRouter.routeDeepLink(host.activity, null)
  }
}
