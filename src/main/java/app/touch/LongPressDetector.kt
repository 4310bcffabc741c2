package app.touch

import android.view.View
import android.view.ViewConfiguration
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.hypot
import scheduling.Schedulers

/**
 * Tells a held pen from a moving one: after [start], [onHeld] runs once the pen has stayed within [touchSlop] pixels
 * of its last point for the system's long-press time; a move beyond the slop times the hold again from there, as the
 * left-out version debounces the points that moved. Written from its caller (StylusInkView's stroke
 * session).
 */
class LongPressDetector(
    private val touchSlop: Int,
    private val view: View,
    private val schedulers: Schedulers,
) {
  /** The pending hold, while one is timed. */
  var subscription: Disposable? = null
    private set
  private var startX = 0f
  private var startY = 0f

  private var onHeld: () -> Unit = {}

  fun start(x: Float, y: Float, onHeld: () -> Unit) {
    this.onHeld = onHeld
    subscription?.dispose()
    startX = x
    startY = y
    subscription = Completable.timer(ViewConfiguration.getLongPressTimeout().toLong(), TimeUnit.MILLISECONDS)
        .observeOn(schedulers.mainThread())
        .subscribe { if (view.isAttachedToWindow) this.onHeld() }
  }

  /** A move beyond the slop (a distance, as the left-out version measures it) times the hold again from the new point. */
  fun move(x: Float, y: Float) {
    if (hypot(x - startX, y - startY) > touchSlop) {
      start(x, y, onHeld)
    }
  }
}
