package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToEditorRequest as CompleteSwitchTeamAndNavigateToEditorRequest

/** Navigates to the editor for the requested document after the switch team API call completes. */
class NavigateToTeamEditorTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToEditorRequest
) : DeferredAction {
  /**
   * Runs after the team switch completes. createNewTask is false because the flags passed here
   * already start a fresh, cleared task.
   */
  override fun run() {
    // Interact with the ActivityRouter here directly, so that we can clear the Task Stack.
    host.activityRouter.openUriWithMetadata(
      host.activity,
      /* createNewTask = */ false,
      /* uri = */ Uri.parse(request.path),
      /* originDocumentId = */ request.documentId,
      /* remixDocumentId = */ request.remixDocumentId,
      /* activityFlags = */ Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
        Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
