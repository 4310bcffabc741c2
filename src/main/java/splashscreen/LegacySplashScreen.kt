package splashscreen

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * The splash screen before API 31 (androidx core-splashscreen's theme-based implementation); install() must run
 * before the activity's super.onCreate.
 */
class LegacySplashScreen(private val activity: Activity) {
  fun install() {
    activity.installSplashScreen()
  }
}
