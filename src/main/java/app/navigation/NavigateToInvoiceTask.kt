package app.navigation

import com.lorretor.crossplatform.feature.plugins.SessionServiceImpl
import io.reactivex.functions.Action as DeferredAction
import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToInvoiceRequest as CompleteSwitchTeamAndNavigateToInvoiceRequest

/** Similar to [NavigateToTeamEditorTask], except it navigates to the Invoices page after the switch
 * team API call completes. */
class NavigateToInvoiceTask(
  private val host: SessionServiceImpl,
  private val request: CompleteSwitchTeamAndNavigateToInvoiceRequest
) : DeferredAction {
  override fun run() {
    // Unlike Cart and Checkout, this opens in an activity rather than for a result. The flags
    // still clear the old task so Invoices becomes its root.
    host.activityRouter.openUriInActivity(
      host.activity,
      Uri.parse(request.path),
      Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
    )
  }
}
