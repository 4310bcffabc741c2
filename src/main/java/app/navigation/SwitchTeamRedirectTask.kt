/*
 * Runs after a team switch and picks where to go from the request's redirect. A design-access
 * redirect opens the editor. An onboarding redirect, or no redirect, navigates with task-clearing
 * flags.
 */
package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import com.lorretor.crossplatform.editor.dto.EditV2Parameters
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamRedirect2.HomeInviteOnboardingRedirect
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamRedirect2.RequestDesignAccessRedirect
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamRequest as SwitchTeamRequest

class SwitchTeamRedirectTask(
  private val request: SwitchTeamRequest,
  private val host: SessionServiceImpl
) : DeferredAction {
  override fun run() {
    // Use the redirect from the SwitchTeamRequest first - otherwise, default to the Home Activity.
    val activityFlags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
      // These flags replace the whole back stack, so Back cannot reach pre-switch screens.
      Intent.FLAG_ACTIVITY_TASK_ON_HOME
    when (val redirect = request.redirect2) {
      is RequestDesignAccessRedirect -> {
        // Opens the design by id and extension without the flags, so the stack is kept.
        host.activityRouter.openEditor(host.activity,
          EditorDocumentContext.WebEditV2(EditV2Parameters(redirect.designId, redirect.extension)))
      }
      is HomeInviteOnboardingRedirect -> {
        // Same flags, but with no transition animation.
        host.activityRouter.navigate(host.activity, activityFlags, animated = false)
      }
      // No redirect: the same flags and the default animation.
      null -> host.activityRouter.navigate(host.activity, activityFlags)
    }
  }
}
