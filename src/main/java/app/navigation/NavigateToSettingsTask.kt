package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToSettingsRequest as CompleteSwitchTeamAndNavigateToSettingsRequest

/** Similar to [NavigateToTeamEditorTask], except it navigates to the Settings page after the
 * switch team API call completes. */
class NavigateToSettingsTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToSettingsRequest
) : DeferredAction {
  override fun run() {
    // Opens Settings inside a section. NEW_TASK with CLEAR_TASK makes it the root of a fresh task,
    // with the previous team's screens removed.
    host.activityRouter.openUriInSection(
      host.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
