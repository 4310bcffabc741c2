package app.crossplatform

import app.dispatch.n_2
import androidx.credentials.provider.utils.u_2
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import fu.a_2
import orientation.OrientationHelper

internal class OrientationController(
  val orientationHelper: OrientationHelper
) {
  /**
   * Created only on first access.
   */
  val orientationSignal = lazy(n_2(2))

  @JvmField
  val orientationRelay: a_2<Orientation> = u_2.c("create(...)")
}
