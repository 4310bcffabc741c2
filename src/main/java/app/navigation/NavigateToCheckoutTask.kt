package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest as CompleteSwitchTeamAndNavigateToCheckoutRequest

/** Similar to [NavigateToTeamEditorTask], except it navigates to the Checkout page after the switch
 * team API call completes. */
class NavigateToCheckoutTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToCheckoutRequest
) : DeferredAction {
  override fun run() {
    // Opened for a result, as Cart is. The task-clearing flags mean Back from Checkout cannot
    // return to screens from before the team switch.
    host.activityRouter.openUriForResult(
      host.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
