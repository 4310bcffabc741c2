/*
 * Forwards each login activity result into the launcher's result flow. Because emit suspends, it
 * runs in a coroutine on the activity's lifecycle scope.
 */
package app.login2

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.deeplink.DeepLinkResult
import kotlinx.coroutines.launch

class LoginResultCallback(
  private val activity: AppCompatActivity,
  private val launcher: LoginResultLauncherImpl
) : ActivityResultCallback<DeepLinkResult> {
  override fun onActivityResult(result: DeepLinkResult) {
    activity.lifecycleScope.launch {
      launcher.resultFlow.emit(result)
    }
  }
}
