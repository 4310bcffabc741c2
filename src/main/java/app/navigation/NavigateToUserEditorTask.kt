package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToEditorRequest as CompleteSwitchUserAndNavigateToEditorRequest

/** Navigates to the editor for the requested document after the switch user API call completes. */
class NavigateToUserEditorTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchUserAndNavigateToEditorRequest
) : DeferredAction {
  /**
   * Runs after the user switch completes. The request's origin and remix document ids are
   * forwarded so the editor opens the intended design under the new account.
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
