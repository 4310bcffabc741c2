/*
 * Stacks three full-size children in one frame: an image button at the bottom, a selection overlay
 * shown only while selected, and a top view with a borderless selectable background. All three
 * share one LayoutParams instance.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import com.lorretor.common.ui.R

class ImageButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val imageView: AppCompatImageButton
    private val selectedView: AppCompatImageButton

    init {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        imageView = AppCompatImageButton(context, null)
        imageView.setLayoutParams(layoutParams)
        imageView.setBackgroundColor(android.R.attr.windowBackground)
        // Both inner buttons are made non-clickable so they do not consume touches.
        imageView.setClickable(false)
        imageView.setPadding(0, 0, 0, 0)

        selectedView = AppCompatImageButton(context, null)
        selectedView.setLayoutParams(layoutParams)
        selectedView.setClickable(false)
        selectedView.setBackgroundResource(R.drawable.button_imagelist_selector)
        // Stays hidden until setSelected(true).
        selectedView.setVisibility(View.GONE)

        val clickView = View(context)
        clickView.setLayoutParams(layoutParams)
        clickView.setBackgroundResource(R.drawable.selectable_background_borderless)

        // Add order is drawing order, so the last view added is drawn on top of the others.
        addView(imageView)
        addView(selectedView)
        addView(clickView)
    }

    /**
     * Calls super first so the selected state is stored, then toggles the overlay.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        selectedView.setVisibility(if (selected) View.VISIBLE else View.GONE)
    }
}
