package splashscreen

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * The splash screen of API 31 and newer (androidx core-splashscreen's API 31 implementation); install() must run
 * before the activity's super.onCreate.
 */
class Api31SplashScreen(private val activity: Activity) {
  fun install() {
    activity.installSplashScreen()
  }
}
