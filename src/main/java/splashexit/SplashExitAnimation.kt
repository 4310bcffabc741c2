package splashexit

import android.app.Activity
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

/**
 * On API 31 and newer, fades the system splash screen out when the activity is ready and then removes it; the
 * activity clears this listener before it finishes. Older versions draw the splash from the theme and need nothing.
 */
fun setSplashExitAnimation(activity: Activity) {
  if (VERSION.SDK_INT >= VERSION_CODES.S) {
    activity.splashScreen.setOnExitAnimationListener { view ->
      view.animate().alpha(0f).withEndAction { view.remove() }.start()
    }
  }
}
