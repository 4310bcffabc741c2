package com.lorretor.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.pow

class ScanView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  private val scanLine = View(context).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    setBackgroundResource(R.drawable.render)
  }

  init {
    addView(scanLine)
  }

  private var progress = 0f
  private var duration = 0
  private var animator: ViewPropertyAnimator? = null

  fun setProgress(progress: Float, duration: Int) {
    this.progress = progress
    this.duration = duration
    refresh()
  }

  /**
   * This returns early until measured; onLayout calls it again, so progress set earlier still
   * applies.
   */
  private fun refresh() {
    // Wait until we've been measured.
    if (measuredWidth <= 0) return

    animator?.cancel()

    if (progress == 0f) {
      visibility = View.GONE
      // This parks the line one full width to the left, fully hidden.
      scanLine.x = measuredWidth.toFloat() * -1
    } else {
      visibility = View.VISIBLE
      // At progress 0.5 on a 400px view, translationX is -200, so half the line shows; at progress
      // 1 it is 0.
      animator = scanLine.animate()
          .translationX((progress - 1) * measuredWidth)
          .setInterpolator(CurveInterpolator(CURVE))
          .setDuration(duration.toLong())
      animator?.start()
    }
  }

  /**
   * Smoothly starts the animation from some progress.
   *
   * @param startAt Time in ms since epoch time when the animation
   *                should have started at.
   * @param progress The progress to animate to starting at startAt.
   * @param duration The duration of the animation from startAt to
   *                 the given progress.
   */
  fun start(startAt: Long, progress: Float, duration: Int) {
    // Compute new elapsed time
    val diff = System.currentTimeMillis() - startAt
    if (diff <= 0) {
      // Special case, start at 0 progress.
      this.progress = progress
      this.duration = duration
      refresh()
    } else {
      // Snap the progress bar to the position before starting the timer.
      val elapsed = diff.toInt()
      // With duration 1000, elapsed 250 and progress 1, this jumps to about 0.66 (0.25^0.3) with
      // no animation.
      setProgress(CURVE(elapsed.toFloat() / duration) * progress, 0)

      // Start the timer.
      val newDuration = max(0, duration - elapsed)
      this.progress = progress
      this.duration = newDuration
      refresh()
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The animator is only assigned for non-zero progress and never cleared, so this runs only
    // before the first animation.
    if (animator == null) {
      // No timers in progress, adjust the scan line.
      scanLine.x = measuredWidth.toFloat() * -1
    }
    if (changed) refresh()
  }

  companion object {
    /**
     * The curve maps 0 to 0 and 1 to 1, rising fast early and slowing near the end.
     */
    val CURVE = { x: Float -> x.toDouble().pow(0.3).toFloat() }
  }
}
