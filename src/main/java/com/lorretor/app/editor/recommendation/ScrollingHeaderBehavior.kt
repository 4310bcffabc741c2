package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.math.roundToInt

/**
 * Translates the child in the y direction on nested scrolls, between its own height above the
 * top and 0.
 */
class ScrollingHeaderBehavior : CoordinatorLayout.Behavior<View> {

  private var skipNextScroll: Boolean = false

  constructor() : super()

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onStartNestedScroll(
          coordinatorLayout: CoordinatorLayout,
          child: View,
          directTargetChild: View,
          target: View,
          axes: Int,
          type: Int
  ): Boolean {
    // Only accept nested scrolls while the child is within its translation range.
    return child.y <= 0 && child.y >= -child.height
  }

  override fun onNestedPreScroll(
          coordinatorLayout: CoordinatorLayout,
          child: View,
          target: View,
          dx: Int,
          dy: Int,
          consumed: IntArray,
          type: Int
  ) {
    // A set skip flag swallows this whole pre-scroll, so the content under the header does not
    // move.
    if (skipNextScroll) {
      skipNextScroll = false
      consumed[1] += dy
      return
    }

    // Scrolling up first hides the header. Only the distance it actually moved is consumed, and
    // the rest goes to the list.
    if (dy > 0) {
      // note that the y value here will decrease as you scroll to reveal more of the
      // list below the header
      consumed[1] += translateChild(child, dy)
      return
    }
  }

  override fun onNestedScroll(
          coordinatorLayout: CoordinatorLayout,
          child: View,
          target: View,
          dxConsumed: Int,
          dyConsumed: Int,
          dxUnconsumed: Int,
          dyUnconsumed: Int,
          type: Int
  ) {
    if (skipNextScroll) {
      skipNextScroll = false
      return
    }

    // The header comes back only with scroll the list could not use, which happens once the list
    // is at its top.
    if (dyUnconsumed < 0) {
      // The amount moved is not needed here, since this callback has no consumed array.
      translateChild(child, dyUnconsumed)
    }
  }

  /**
   * @return the actual amount that it was able to translate the child in the y direction
   */
  private fun translateChild(child: View, dy: Int): Int {
    val yValue = child.y
    val translateTo = yValue - dy
    // With height 120, y -100 and dy 50, translateTo -150 clamps to -120. The change is 20, so 30
    // is left for the list.
    val clampedY = translateTo.coerceAtLeast(-child.height.toFloat()).coerceAtMost(0f)
    val yTranslationChange = yValue - clampedY

    // No change happens at either end of the range, and nothing is consumed.
    if (yTranslationChange != 0f) {
      child.y = clampedY
      // the returned value keeps the scroll consumption correct when the scroll goes past
      // the clamp above
      return yTranslationChange.roundToInt()
    }
    return 0
  }
}
