/*
 * A FrameLayout that keeps its own checked flag and adds state_checked to its drawable state while
 * checked. Each click flips the flag, and real changes are reported to one optional listener.
 */
package com.lorretor.recommendation.view.widget

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

open class CheckableFrameLayout (context: Context) : FrameLayout(context), Checkable {

    private var checkedChangeListener: OnCheckedChangeListener? = null

    private var checked: Boolean = false

    init {
        isFocusable = true
        isClickable = true
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Only a real change refreshes the drawable state and notifies the listener, so setting
        // the same value twice notifies once.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            checkedChangeListener?.onCheckedChanged(this, this.checked)
        }
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (checked) {
            // One extra slot is reserved so state_checked can be merged in.
            View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), intArrayOf(android.R.attr.state_checked))
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun performClick(): Boolean {
        // The toggle runs before super.performClick, so click listeners already see the new
        // checked state.
        toggle()
        return super.performClick()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkableFrameLayout: CheckableFrameLayout, checked: Boolean)
    }
}
