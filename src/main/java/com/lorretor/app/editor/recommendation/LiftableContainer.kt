package com.lorretor.app.editor.recommendation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorretor.app.editor.R

class LiftableContainer(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

  /**
   * One slot for the lifted state, reused on every drawable state rebuild.
   */
  private val extraStates = IntArray(1)

  var lifted: Boolean = false
    set(value) {
      if (field != value) {
        field = value
        // Rebuilding only on change makes drawables switch between lifted and unlifted looks.
        refreshDrawableState()
      }
    }

  init {
    val a =
            context.theme.obtainStyledAttributes(
                    set, R.styleable.LiftableContainer, 0 /* defStyleAttr */, 0 /* defStyleRes */)
    lifted = a.getBoolean(0, false)
    a.recycle()
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // The extra space asked for leaves room to merge the lifted entry.
    // The super constructor may call in here before the field is assigned.
    val states: IntArray = (extraStates as IntArray?) ?: IntArray(1)
    val drawableState = super.onCreateDrawableState(extraSpace + states.size)
    // The positive attr is present only while lifted. Otherwise its negated value fills the slot.
    states[0] = if (lifted) cn.canva.editor.R.attr.lifted else -cn.canva.editor.R.attr.lifted
    return mergeDrawableStates(drawableState, states)
  }
}
