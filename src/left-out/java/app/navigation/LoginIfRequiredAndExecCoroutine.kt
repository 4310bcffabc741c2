/*
 * Starts the login launcher when collection begins and then reacts to its results. The callback
 * gets true on success and false when no login was required; cancel and exit are ignored.
 */
package app.navigation

import app.deeplink.DeepLinkResult
import kotlinx.coroutines.flow.onStart

private suspend fun BaseNavigationServiceImpl.loginIfRequiredAndExec(callback: (Boolean) -> Unit) {
  gv.b0_2(
    loginResultLauncher
      .results()
      .onStart { loginResultLauncher.launch(null) }
  )
    .collect { result ->
      when (result) {
        is DeepLinkResult.Success -> callback(true)
        is DeepLinkResult.NotRequired -> callback(false)
        is DeepLinkResult.Cancelled, DeepLinkResult.Exit -> { // no op
        }
      }
    }
}
