package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Measures the list to the full available height rather than to its content, while it stays placed
 * below the anchor.
 */
class BottomListBehavior(context: Context, attrs: AttributeSet) :
        AnchorBelowBehavior(context, attrs) {

  override fun onMeasureChild(
          parent: CoordinatorLayout,
          child: View,
          parentWidthMeasureSpec: Int,
          widthUsed: Int,
          parentHeightMeasureSpec: Int,
          heightUsed: Int
  ): Boolean {
    // only a match_parent or wrap_content child is measured here; any other height
    // is left to CoordinatorLayout's default measurement
    if (child.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT &&
            child.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
      return false
    }

    val dependencies = parent.getDependencies(child)
    val dependency: View? = dependencies.find { it.id == anchorId }
    // Without the anchor among the child's dependencies, CoordinatorLayout's default measurement
    // is used.
    val anchor = dependency ?: return false

    // When ViewCompat.getFitsSystemWindows(anchor) holds, the child is switched to fitsSystemWindows and relaid out instead of
    // measured now. The flag is re-read so no layout is requested if it did not take.
    if (ViewCompat.getFitsSystemWindows(anchor) && !child.fitsSystemWindows) {
      child.fitsSystemWindows = true
      if (child.fitsSystemWindows) {
        child.requestLayout()
        return true
      }
    }

    val height = View.MeasureSpec.getSize(parentHeightMeasureSpec)
    // A size of 0, as an UNSPECIFIED spec can carry, falls back to the parent's current height.
    val availableSpace = if (height == 0) parent.height else height
    val heightSpec = View.MeasureSpec.makeMeasureSpec(availableSpace, View.MeasureSpec.EXACTLY)

    // Measure child
    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed)
    return true // We've measured the child with parent's height
  }
}
