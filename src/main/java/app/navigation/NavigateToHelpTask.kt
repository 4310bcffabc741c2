/*
 * Deferred action that, when run, opens the request's path in a tab of the host activity.
 */
package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToHelpRequest as CompleteSwitchTeamAndNavigateToHelpRequest

/** Navigates to the Help page after the switch team API call completes. */
class NavigateToHelpTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToHelpRequest
) : DeferredAction {
  override fun run() {
    // Uses openUriInTab rather than the other router calls. Its flags start a new task, clear the
    // old one and place it above the home screen.
    host.activityRouter.openUriInTab(
      host.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
