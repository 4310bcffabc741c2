package app.crossplatform

import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import app.media4.Optional

class OrientationResolver(
  private val helper: OrientationController,
  private val activity: AppCompatActivity
) : Function2<Orientation, Optional<Int>, Int> {

  /**
   * An explicit orientation value in [explicitOrientation] wins; otherwise the activity's current
   * info orientation is used, and [orientation] is ignored.
   */
  override fun invoke(orientation: Orientation, explicitOrientation: Optional<Int>): Int {
    return if (explicitOrientation.isPresent()) {
      explicitOrientation.get()
    } else {
      helper.orientationHelper.getActivityInfoOrientation(activity)
    }
  }
}
