package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * A SwipeRefreshLayout that stops intercepting touch events once a horizontal swipe beyond the
 * touch slop is detected, until the gesture ends.
 */
class RecommendationContentRefresher(context: Context, set: AttributeSet?) :
        SwipeRefreshLayout(context, set) {

  /**
   * Movement under this scaled distance does not count as a swipe.
   */
  private val touchSlop: Int
  private var downX: Float = 0f
  private var downY: Float = 0f
  private var horizontalSwipeDetected: Boolean = false

  init {
    val vc = ViewConfiguration.get(context)
    touchSlop = vc.scaledTouchSlop
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      // The start point of the gesture. ACTION_MOVE distances are measured from here.
      MotionEvent.ACTION_DOWN -> {
        downX = event.x
        downY = event.y
        horizontalSwipeDetected = false
      }

      MotionEvent.ACTION_MOVE -> {
        // horizontalSwipeDetected is only reset on ACTION_DOWN, ACTION_UP and ACTION_CANCEL, so the rest of
        // the gesture is not intercepted once a horizontal swipe was detected.
        if (horizontalSwipeDetected) {
          return false
        }

        // Check if we should detect a horizontal swipe here.
        val x = event.x
        val y = event.y
        val xDiff = abs(x - downX)
        val yDiff = abs(y - downY)
        // Horizontal needs x travel past the slop and beyond y travel. With slop 8, dx 12 and dy 5
        // count, but dx 12 and dy 15 do not.
        if (xDiff > touchSlop && xDiff > yDiff) {
          horizontalSwipeDetected = true
          return false
        }
      }

      MotionEvent.ACTION_UP -> horizontalSwipeDetected = false
      MotionEvent.ACTION_CANCEL -> horizontalSwipeDetected = false
    }
    // Everything else goes to SwipeRefreshLayout, so vertical pull-to-refresh still works.
    return super.onInterceptTouchEvent(event)
  }
}
