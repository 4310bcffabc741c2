package app.deeplink

import androidx.appcompat.app.AppCompatActivity
import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Opens the login screen for a result: [initialize] registers it with the activity, [launchLogin] opens it (for the
 * deep link that needs login, if any), [results] gives each outcome, and [start] drops the registration.
 */
interface LoginResultLauncher {
  val results: MutableSharedFlow<DeepLinkResult>

  fun initialize(activity: AppCompatActivity)

  fun launchLogin(deepLink: DeepLink?)

  fun start()
}
