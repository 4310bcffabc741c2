package id

import androidx.appcompat.app.AppCompatActivity
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.min

/**
 * Helper for detecting whether the device's screen should be considered "compact".
 * This is determined differently depending on the version of Android.
 */
class CompactScreenDetector {
  /**
   * @return whether the device's screen should be considered "compact".
   */
  fun isCompactScreen(activity: AppCompatActivity): Boolean {
    // The window metrics, as androidx.window computes them for the SDK level (API 34, 30 and below).
    val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
    // Compact when the smaller window side is below 600dp.
    val smallestSideDp = min(bounds.width(), bounds.height()) / activity.resources.displayMetrics.density
    return smallestSideDp < 600
  }
}
