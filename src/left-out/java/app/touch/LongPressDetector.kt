/*
 * Passes points into a subject only when they move farther than slop from the last point it
 * accepted. It also builds a debounced stream over that subject on the computation scheduler.
 */
package app.touch

import android.graphics.PointF
import androidx.credentials.provider.utils.u_2
import com.lorretor.crossplatform.editor.feature.views.StylusInkView
import fu.a_2
import gt.p_2
import nt.b_2
import pt.k_2
import scheduling.Schedulers
import ut.e_2
import java.util.concurrent.TimeUnit
import kotlin.math.hypot

class LongPressDetector(
    val slop: Int,
    val onLongPressListener: StylusInkView,
    val schedulers: Schedulers
) {
  var subscription: k_2? = null
  val debounced: e_2<PointF>
  val pointSubject: a_2<PointF> = u_2.c("create(...)")

  fun dispatchIfMoved(point: PointF) {
    val last = pointSubject.o()
    // A first point, with no last value, always passes; e.g. with slop 8 and last (0,0), a new
    // point at (6,6) is about 8.49 away and passes.
    if (last == null || hypot((last.x - point.x).toDouble(), (last.y - point.y).toDouble())
            .toFloat() > slop) {
      pointSubject.onNext(point)
    }
  }

  init {
    val unit = TimeUnit.MILLISECONDS
    val scheduler: p_2 = schedulers.computation()
    b_2.b(unit, "unit is null")
    b_2.b(scheduler, "scheduler is null")
      debounced = e_2(pointSubject, scheduler)
  }
}
