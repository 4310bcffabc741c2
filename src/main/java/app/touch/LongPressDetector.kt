package app.touch

import android.view.View
import android.view.ViewConfiguration
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import scheduling.Schedulers

/**
 * Tells a held pen from a moving one: after [start], [onHeld] runs once the system's long-press time has passed
 * unless the pen moved more than [touchSlop] pixels first. Written from its caller (StylusInkView's stroke session);
 * the class is in no file of the tree.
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

  fun start(x: Float, y: Float, onHeld: () -> Unit) {
    subscription?.dispose()
    startX = x
    startY = y
    subscription = Completable.timer(ViewConfiguration.getLongPressTimeout().toLong(), TimeUnit.MILLISECONDS)
        .observeOn(schedulers.mainThread())
        .subscribe { if (view.isAttachedToWindow) onHeld() }
  }

  /** A move beyond the slop ends the pending hold. */
  fun move(x: Float, y: Float) {
    if (abs(x - startX) > touchSlop || abs(y - startY) > touchSlop) {
      subscription?.dispose()
    }
  }
}
