/*
 * Keeps the child below its anchor exactly as AnchorBelowBehavior does, since its only override
 * just delegates to super.
 */
package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class SnapHeaderBehavior(context: Context, attrs: AttributeSet) :
        AnchorBelowBehavior(context, attrs) {

  override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
    return super.onDependentViewChanged(parent, child, dependency)
  }
}
