/*
 * Keeps its child placed directly below the view whose id is read from the AnchorBelowBehavior
 * styleable. CoordinatorLayout calls layoutDependsOn to find that anchor, then calls
 * onDependentViewChanged whenever the anchor changes.
 */
package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorretor.app.editor.R

open class AnchorBelowBehavior(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<View>(context, attrs) {

  var anchorId: Int = View.NO_ID

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.AnchorBelowBehavior)
    anchorId = ta.getResourceId(0, View.NO_ID)
    ta.recycle()
  }

  override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
    return dependency.id == anchorId
  }

  override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
    // For example, an anchor at y 100 with height 50 puts the child at y 150.
    val maxY = dependency.y + dependency.height
    if (child.y != maxY) {
      child.y = maxY
      return true
    }
    return false
  }
}
