/*
 * Launches the login screen through the activity result API and publishes its outcome on
 * resultFlow. initialize registers the launcher under "loginResult" and must run before
 * launchLogin, while start unregisters and clears it. The contract builds the Intent through the
 * navigator, and LoginResultCallback emits each parsed result.
 */
package app.login2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.DeepLinkResult
import app.deeplink.LoginResultLauncher
import app.media4.getParcelableExtraCompat
import navigation.DeepLinkNavigator
import app.preferences.UserContextManager
import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.flow.MutableSharedFlow

class LoginResultLauncherImpl(
  private val activityRouter: DeepLinkNavigator,
  private val userContextManager: UserContextManager
) : LoginResultLauncher {
  private var resultLauncher: ActivityResultLauncher<DeepLink?>? = null
  /**
   * The flow has no replay or buffer, so results emitted while nothing collects are dropped.
   */
  val resultFlow = MutableSharedFlow<DeepLinkResult>()

  override val results: MutableSharedFlow<DeepLinkResult> = resultFlow

  override fun start() {
    resultLauncher?.unregister()
    resultLauncher = null
  }

  override fun initialize(activity: AppCompatActivity) {
    resultLauncher = activity.activityResultRegistry.register(
        "loginResult",
        object: ActivityResultContract<DeepLink?, DeepLinkResult>() {
          override fun createIntent(
            context: Context,
            input: DeepLink?
          ): Intent =
            activityRouter.intentForDeepLink(context, input)

          override fun getSynchronousResult(
            context: Context,
            input: DeepLink?
          ): SynchronousResult<DeepLinkResult>? =
            when {
              // A valid user context returns NotRequired at once, without launching the screen.
              userContextManager.isUserContextValid() ->
                SynchronousResult(DeepLinkResult.NotRequired)
              else ->
                null
            }

          override fun parseResult(
            resultCode: Int,
            intent: Intent?
          ): DeepLinkResult =
            when (resultCode) {
              Activity.RESULT_OK -> {
                // A missing intent counts as not from signup and as having no suggested deep link.
                val fromSignup = intent?.getBooleanExtra("from_signup", false) ?: false
                val deepLink = intent?.getParcelableExtraCompat("suggested_deeplink", DeepLink::class.java)
                DeepLinkResult.Success(fromSignup, deepLink)
              }
              // Result code 2 maps to Exit, and any other code that is not OK, including canceled,
              // becomes Cancelled.
              2 ->
                DeepLinkResult.Exit
              else ->
                DeepLinkResult.Cancelled
            }
        },
        LoginResultCallback(activity, this)
    )
  }

  override fun launchLogin(deepLink: DeepLink?) {
    // Throws IllegalArgumentException if initialize has not run, or if start has since cleared the
    // launcher.
    requireNotNull(resultLauncher) {
      "LoginResultLauncher.initialize() must be called before launchLogin()"
    }
    resultLauncher!!.launch(deepLink)
  }
}
