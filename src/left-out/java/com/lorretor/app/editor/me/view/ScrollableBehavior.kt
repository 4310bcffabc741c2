/*
 * Keeps the content view directly below the collapsing MeHeader. Whenever the header moves, the
 * child is translated down to the header's visible bottom edge, capped at the full expanded header
 * height.
 */
package com.lorretor.app.editor.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cn.canva.editor.R

class ScrollableBehavior : CoordinatorLayout.Behavior<View> {

  // Float.MAX_VALUE until it is computed on the first dependency change.
  private var maxTranslation = Float.MAX_VALUE

  constructor() : super()

  constructor(
    context: Context,
    attrs: AttributeSet
  ) : super(context, attrs)

  override fun layoutDependsOn(
    parent: CoordinatorLayout,
    child: View,
    dependency: View
  ): Boolean {
    return dependency is MeHeader
  }

  override fun onDependentViewChanged(
    parent: CoordinatorLayout,
    child: View,
    dependency: View
  ): Boolean {
    // This is the header's bottom edge: with height 200 and translationY -80, the child sits at
    // 120. A header moved up past its own height gives 0 rather than a negative value.
    val translation = (dependency.height + dependency.translationY).coerceAtLeast(0f)
    if (maxTranslation == Float.MAX_VALUE) {
      maxTranslation = child.context.resources.getDimension(R.dimen.me_header_height)
    }
    child.translationY = translation.coerceAtMost(maxTranslation)
    // Returning true reports that the child's position changed.
    return true
  }
}
