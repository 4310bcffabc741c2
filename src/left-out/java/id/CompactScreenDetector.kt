package id

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.min
import app.window.m_2
import app.window.n_2
import app.window.o_2

/**
 * Helper for detecting whether the device's screen should be considered "compact".
 * This is determined differently depending on the version of Android.
 */
class CompactScreenDetector {
  /**
   * @return whether the device's screen should be considered "compact".
   */
  fun isCompactScreen(activity: AppCompatActivity): Boolean {
    val metricsCalculator = o2.b_2.a_2.c
    // Selects which window metrics implementation to use, split at SDK 34 and SDK 30.
    val sdkInt = Build.VERSION.SDK_INT
    // The window metrics are computed by the implementation matching the SDK level.
    val windowMetrics = (
      if (sdkInt >= 34) {
        n_2.a
      } else if (sdkInt >= 30) {
        m_2.a
      } else {
        o_2.a
      }
      ).a(activity, metricsCalculator.b)
    val bounds = windowMetrics.a()
    // Compact when the smaller window side is below 600dp.
    val smallestSideDp = min(bounds.width(), bounds.height()) / activity.resources.displayMetrics.density
    return smallestSideDp < 600
  }
}
