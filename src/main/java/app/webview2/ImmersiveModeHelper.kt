package app.webview2

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Hides the system bars while a page's video plays full screen (a swipe shows them for a moment), and shows them
 * again as they were. Written from its caller (WebViewFullscreenHelper).
 */
class ImmersiveModeHelper {

  fun applyImmersive(activity: Activity) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      hide(WindowInsetsCompat.Type.systemBars())
    }
  }

  @Suppress("DEPRECATION")
  fun restore(activity: Activity, systemUiVisibility: Int?, systemBarsBehavior: Int?) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).show(WindowInsetsCompat.Type.systemBars())
    systemUiVisibility?.let { activity.window.decorView.systemUiVisibility = it }
    if (systemBarsBehavior != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      activity.window.insetsController?.systemBarsBehavior = systemBarsBehavior
    }
  }
}
