/*
 * Receives the Auth Tab outcome for AuthTabFlowActivity, logs it, and passes it to the view
 * model's result manager before ending the flow. Each branch acts only while the state is not yet
 * finished, so a result that arrives after the flow has finished changes nothing.
 */
package app.services2

import android.content.Intent
import app.provider2.DeepLinkEvent
import com.lorretor.telriria.feature.AuthTabFlowActivity
import com.lorretor.telriria.feature.AuthTabFlowViewModel
import com.lorretor.telriria.feature.TelriRiaFinishResult
import activityresult.ActivityResultCallback
import authtab.AuthTabResult

class AuthTabResultListener(
  val activity: AuthTabFlowActivity,
) : ActivityResultCallback<AuthTabResult> {

  override fun onResult(result: AuthTabResult) {
    val viewModel = activity.viewModel
    val resultCode = result.resultCode
    val resultUri = result.resultUri
    val resultManager = viewModel.resultManager
    val state = viewModel.state
    val log = AuthTabFlowViewModel.LOG
    // The name is used only in the debug log; codes outside the listed ones are logged as
    // unrecognized.
    val resultName = when (resultCode) {
      -2 -> "unknown"
      -1 -> "ok"
      0 -> "canceled"
      2 -> "verification_failed"
      3 -> "verification_timed_out"
      else -> "unrecognized"
    }
    log.debug("auth tab result code=$resultCode result=$resultName url=$resultUri")
    // An ok code with a URI gives that URI to the result manager and also finishes with it as the
    // data of an Intent.
    if (resultCode == -1 && resultUri != null) {
      if (!state.value.isFinished) {
        log.debug("result url=$resultUri")
        resultManager.onResult(resultUri)
        val intent = Intent().setData(resultUri)
        viewModel.finish(TelriRiaFinishResult.DataReceived(intent))
      }
    } else if (resultCode == -1) {
      if (!state.value.isFinished) {
        resultManager.onResult(null)
        viewModel.finish(TelriRiaFinishResult.Canceled)
      }
    } else if (!state.value.isFinished) {
      resultManager.events.onNext(DeepLinkEvent.Canceled)
      viewModel.finish(TelriRiaFinishResult.Canceled)
    }
  }
}
