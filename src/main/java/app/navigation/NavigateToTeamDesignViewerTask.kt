package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToDesignViewerRequest as CompleteSwitchTeamAndNavigateToDesignViewerRequest

/** Navigates to the Design Viewer for the requested document after the switch team API call
 * completes. */
class NavigateToTeamDesignViewerTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToDesignViewerRequest
) : DeferredAction {
  /**
   * Runs after the team switch completes. Clearing the task stack stops Back from reaching screens
   * belonging to the previous team, and remixDocumentId is null because viewers take no remix.
   */
  override fun run() {
    // Interact with the ActivityRouter here directly, so that we can clear the Task Stack.
    host.activityRouter.openUriWithMetadata(
      host.activity,
      /* createNewTask = */ false,
      /* uri = */ Uri.parse(request.path),
      /* originDocumentId = */ request.documentId,
      /* remixDocumentId = */ null,
      /* activityFlags = */ Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
        Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
