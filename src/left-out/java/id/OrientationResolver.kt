/*
 * Maps an activity's current display state to one of four orientation values. On Android R and
 * newer it compares the window's width and height to choose landscape or portrait, then checks the
 * display rotation against the rotation counted as upright for that shape. That upright rotation
 * depends on the injected detector's compact-screen answer. Older versions combine the
 * configuration's orientation with the same width/height comparison.
 */
package id

import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.Surface
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import com.lorretor.crossplatform.dto.OrientationProto.Orientation.LANDSCAPE
import com.lorretor.crossplatform.dto.OrientationProto.Orientation.LANDSCAPE_INVERSE
import com.lorretor.crossplatform.dto.OrientationProto.Orientation.PORTRAIT
import com.lorretor.crossplatform.dto.OrientationProto.Orientation.PORTRAIT_INVERSE

/**
 * Helper for working out the device's screen orientation (one of the values defined in
 * [Orientation]) from an [AppCompatActivity].
 */
class OrientationResolver(
  val compactScreenDetector: CompactScreenDetector,
) {
  fun resolveOrientation(activity: AppCompatActivity): Orientation {
    // Activity.display exists only from API 30, so the rotation-based path is limited to R and
    // newer.
    return if (SDK_INT >= Build.VERSION_CODES.R) {
      activity.resources.displayMetrics.let { displayMetrics ->
        val isLandscapeEnough = displayMetrics.widthPixels > displayMetrics.heightPixels
        val isCompactScreen = compactScreenDetector.isCompactScreen(activity)
        val rotation = activity.display.rotation
        // For example, on a compact 2400x1080 screen the expected rotation is ROTATION_90, so
        // ROTATION_90 gives LANDSCAPE and ROTATION_270 gives LANDSCAPE_INVERSE.
        val isNaturalOrientation = rotation == naturalRotation(isCompactScreen, isLandscapeEnough)
        if (isLandscapeEnough) {
          when (isNaturalOrientation) {
            true -> LANDSCAPE
            false -> LANDSCAPE_INVERSE
          }
        } else {
          when (isNaturalOrientation) {
            true -> PORTRAIT
            false -> PORTRAIT_INVERSE
          }
        }
      }
    } else {
      activity.resources.configuration.let { configuration ->

        activity.resources.displayMetrics.let { displayMetrics ->
          when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
              // A landscape configuration whose pixels are not wider than tall is reported as
              // inverse.
              if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                LANDSCAPE
              } else {
                LANDSCAPE_INVERSE
              }
            }
            // Portrait follows the same rule; any other configuration value falls through to
            // PORTRAIT.
            Configuration.ORIENTATION_PORTRAIT -> {
              if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
                PORTRAIT
              } else {
                PORTRAIT_INVERSE
              }
            }
            else -> PORTRAIT
          }
        }
      }
    }
  }

  companion object {

    /**
     * Display rotation at which the current landscape or portrait layout is not inverted.
     */
    private fun naturalRotation(
      compactScreen: Boolean,
      landscapeEnough: Boolean,
    ): Int {
      return if (compactScreen) {
        when (landscapeEnough) {
          true -> Surface.ROTATION_90
          else -> Surface.ROTATION_0
        }
      } else {
        // So a tall, non-compact screen at ROTATION_0 resolves to PORTRAIT_INVERSE.
        when (landscapeEnough) {
          true -> Surface.ROTATION_0
          else -> Surface.ROTATION_270
        }
      }
    }
  }
}
