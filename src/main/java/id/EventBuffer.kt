package id

import android.app.Activity
import android.content.res.Configuration

/**
 * Gives the size of the window an activity is shown in, in dp, for the viewport headers. Written from its caller
 * (DeviceHeadersBuilder); the class is not in the tree.
 */
class EventBuffer {

  /** Null while the activity's configuration does not know its size yet. */
  fun getViewportSize(activity: Activity): ViewportSize? {
    val configuration = activity.resources.configuration
    if (configuration.screenWidthDp == Configuration.SCREEN_WIDTH_DP_UNDEFINED ||
        configuration.screenHeightDp == Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
      return null
    }
    return ViewportSize(configuration.screenWidthDp, configuration.screenHeightDp)
  }
}
