package orientation

import android.app.Activity
import android.content.pm.PackageManager
import android.view.Surface
import com.lorretor.crossplatform.dto.OrientationProto.Orientation

/** Reads an activity's orientation: the one it shows now, and the one its manifest entry declares. */
class OrientationHelper {

  /** The display's rotation as an orientation; a device's natural orientation counts as portrait. */
  fun currentActivityOrientation(activity: Activity): Orientation =
      @Suppress("DEPRECATION")
      when (activity.windowManager.defaultDisplay.rotation) {
        Surface.ROTATION_90 -> Orientation.LANDSCAPE
        Surface.ROTATION_180 -> Orientation.PORTRAIT_INVERSE
        Surface.ROTATION_270 -> Orientation.LANDSCAPE_INVERSE
        else -> Orientation.PORTRAIT
      }

  /** The screenOrientation of the activity's manifest entry (unspecified where it names none). */
  fun getActivityInfoOrientation(activity: Activity): Int =
      activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA).screenOrientation
}
