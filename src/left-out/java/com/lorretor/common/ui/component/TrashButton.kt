/*
 * Shows a trash icon on a circular background and animates it between open and closed. setOpen
 * swaps in a freshly created opening or closing animation and starts it, ignores a repeat of the
 * current state, and passes the new state on for the red view.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lorretor.common.ui.R
import com.lorretor.common.ui.databinding.TrashBinding
import f4.b0.ViewHelpers

class TrashButton(
    context: Context,
    val attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  private val binding: TrashBinding
  /**
   * Null until the first setOpen, so that call always animates.
   */
  private var open: Boolean? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.trash, this)
    binding = TrashBinding.bind(this)

    // Shown unstarted until setOpen.
    val opening = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_trash_opening)!!
    binding.image.setImageDrawable(opening)

    background = ContextCompat.getDrawable(context, R.drawable.circle_fab)
  }

  fun setOpen(isOpen: Boolean) {
    if (open == isOpen) return

    open = isOpen

    val animation = if (isOpen) R.drawable.anim_trash_opening else R.drawable.anim_trash_closing
    val drawable = AnimatedVectorDrawableCompat.create(context, animation)!!
    binding.image.setImageDrawable(drawable)
    drawable.start()

    // Update the red view for the new state.
    ViewHelpers.H(binding.red, isOpen, null, null, 0L, null, 30)
  }
}
