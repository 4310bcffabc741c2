package app.navigation

import action.DeferredAction

/**
 * Deferred action that sends the user Home once the switch completes.
 */
class NavigateToHomeTask(
  private val host: SessionHostPlugin
) : DeferredAction {
  override fun run() {
    // A null deep link is relied on to route to the default Home screen.
    host.activityRouter.routeDeepLink(host.activity, null)
  }
}
