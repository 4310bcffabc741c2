package com.lorretor.app.editor.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import cn.canva.editor.R
import com.google.android.material.appbar.AppBarLayout

/** A behaviour that collapses the header view while the content scrolls. */
class CollapsibleHeaderBehavior : AppBarLayout.ScrollingViewBehavior {

  constructor() : super()

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  // Float.MIN_VALUE until it is computed on the first scroll.
  private var maxCollapseOffset: Float = Float.MIN_VALUE

  private var pendingScrollOffset: Float = 0f

  override fun onStartNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: View,
    directTargetChild: View,
    target: View,
    axes: Int,
    type: Int
  ): Boolean {
    // Only vertical nested scrolls are accepted, so horizontal scrolls never reach the pre-scroll
    // or scroll callbacks below.
    return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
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
    // Positive dy means the content is scrolling up. The header takes that scroll before the
    // content does, and the amount it consumes is reported back so the content scrolls only the
    // rest.
    if (dy > 0) {
      // header collapse should happen first
      consumed[1] = applyScrollOffset(child, dy).toInt()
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
    // Expand the header with the scroll the content did not consume.
    if (dyUnconsumed < 0) {
      applyScrollOffset(child, dyUnconsumed)
    }
  }

  // The header's translation stays between maxCollapseOffset (collapsed) and 0 (expanded).
  private fun applyScrollOffset(view: View, offset: Int): Float {
    // Computed lazily because the resources need a view's context. For example, a height of 200px
    // and a minimum of 80px gives -120.
    if (maxCollapseOffset == Float.MIN_VALUE) {
      val resources = view.context.resources
      maxCollapseOffset = -(resources.getDimensionPixelSize(R.dimen.me_header_height) -
          resources.getDimensionPixelSize(R.dimen.me_header_height_min)).toFloat()
    }
    val previousOffset = view.translationY
    val newOffset = (previousOffset - offset)
        .coerceAtMost(0f)
        .coerceAtLeast(maxCollapseOffset)
    (view as? MeHeader)?.setOffsetY(newOffset)
    // Returns the amount actually absorbed. At translation -100 with a maximum of -120, an offset
    // of 30 clamps to -120 and returns 20.
    return previousOffset - newOffset
  }
}
