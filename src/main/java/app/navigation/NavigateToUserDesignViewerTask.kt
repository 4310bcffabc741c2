package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchUserAndNavigateToDesignViewerRequest as CompleteSwitchUserAndNavigateToDesignViewerRequest

/** Similar to [NavigateToTeamEditorTask], except it navigates to the User's Design Viewer after the
 * switch user API call completes. */
class NavigateToUserDesignViewerTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchUserAndNavigateToDesignViewerRequest
) : DeferredAction {
  /**
   * Same routing as the team editor task, but only the origin document id is forwarded. A design
   * viewer has no remix, so remixDocumentId is always null here.
   */
  override fun run() {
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
