package app.crossplatform

import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import app.media4.Optional

class OrientationResolver(
  private val helper: OrientationController,
  private val activity: AppCompatActivity
) : Function2<Orientation, Optional<Int>, Int> {

  /**
   * An explicit orientation value in p2 wins; otherwise the activity's current info orientation is
   * used, and p1 is ignored.
   */
  override fun invoke(p1: Orientation, p2: Optional<Int>): Int {
    return if (p2.isPresent()) {
      p2.get()
    } else {
      helper.orientationHelper.getActivityInfoOrientation(activity)
    }
  }
}
