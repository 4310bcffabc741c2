package app.crossplatform

import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import app.media4.Optional
import io.reactivex.subjects.BehaviorSubject
import orientation.OrientationHelper

class OrientationController(
  val orientationHelper: OrientationHelper
) {
  /**
   * The orientation the web app asked for: present holds an ActivityInfo orientation, absent means
   * the activity's own default.
   */
  val orientationSignal: BehaviorSubject<Optional<Int>> = BehaviorSubject.create()

  @JvmField
  val orientationRelay: BehaviorSubject<Orientation> = BehaviorSubject.create()
}
