/*
 * Builds a dark bar with cancel and confirm buttons from the edit_bar layout and places an
 * optional child declared in XML between them. The constructor reads the margin for that child and
 * sets the padding. onFinishInflate inflates the buttons, creates the binding and positions the
 * child. The listener setters use that binding, so they must run after inflation.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorretor.common.ui.R
import com.lorretor.common.ui.databinding.EditBarBinding

class EditBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {

    private lateinit var binding: EditBarBinding

    private val horizontalMargin: Int

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.almost_black))

        // Consume taps so they don't leak into the views below
        isClickable = true

        val arr = context.obtainStyledAttributes(
            attrs, R.styleable.EditBar, 0, R.style.EditBar
        )
        horizontalMargin = arr.getDimensionPixelSize(R.styleable.EditBar_horizontalMargin, 0)
        arr.recycle()

        val keyline8 = resources.getDimensionPixelSize(R.dimen.keyline_8)
        setPadding(keyline8, 0, keyline8, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This is checked before inflating, so it counts only children given in XML; inflate
        // appends, which leaves that child at index 0.
        val actionView = childCount > 0
        inflate(context, R.layout.edit_bar, this)
        binding = EditBarBinding.bind(this)
        if (actionView) {
            getChildAt(0).apply {
                bringToFront() // place action view above cancel and confirm buttons
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    leftMargin = horizontalMargin
                    rightMargin = horizontalMargin
                    // The child is anchored by id between the two buttons, with horizontalMargin
                    // on each side, and centred vertically.
                    addRule(RelativeLayout.START_OF, R.id.confirm)
                    addRule(RelativeLayout.END_OF, R.id.cancel)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                }
            }
        }
    }

    fun setOnCancelListener(listener: (() -> Unit)?) {
        // A null listener passes null through and removes the click handler.
        binding.cancel.setOnClickListener(listener?.let {
            View.OnClickListener {
                listener()
            }
        })
    }

    fun setOnConfirmListener(listener: (() -> Unit)?) {
        binding.confirm.setOnClickListener(listener?.let { OnClickListener {
            listener()
        } })
    }
}
