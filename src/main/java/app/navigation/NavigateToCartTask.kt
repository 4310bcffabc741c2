package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCartRequest as CompleteSwitchTeamAndNavigateToCartRequest

/** Similar to [NavigateToTeamEditorTask], except it navigates to the Cart page after the switch
 * team API call completes. */
class NavigateToCartTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToCartRequest
) : DeferredAction {
  override fun run() {
    // Opened for a result, unlike Help, which opens in a tab. The clearing flags still drop the
    // previous back stack, so the Cart page becomes the task root.
    host.activityRouter.openUriForResult(
      host.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
