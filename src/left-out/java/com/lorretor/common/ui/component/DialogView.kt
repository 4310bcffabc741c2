package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.DialogViewBinding
import dialoglisteners.DialogButtonListener
import dialogstate.DialogState
import themes.ThemedContext
import viewext.setVisible

@SuppressLint("ViewConstructor")
internal class DialogView(
    context: ThemedContext,
    val dialogState: DialogState,
    val style: DialogState.Style.Variant,
    val dialog: AlertDialog
) : ConstraintLayout(context) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's children at
     * construction time.
     */
    val binding = DialogViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The window background is cleared so only this view's own layout shows as the dialog's
        // frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Title, checkbox and banner stay in their layout-default visibility when their state
        // value is null; only a non-null value makes them visible.
        dialogState.title?.let {
            binding.title.apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        binding.message.text = dialogState.message

        dialogState.checkboxText?.let {
            binding.checkbox.apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        dialogState.banner?.let { banner ->
            binding.bannerTitle.text = banner.title
            binding.bannerMessage.text = banner.message
            binding.bannerIcon.setImageResource(banner.iconRes)
            binding.banner.visibility = View.VISIBLE
        }

        // A button is shown only when its text is non-null; the listener is attached even when it
        // is null, and DialogButtonListener receives this view.
        with(binding.primaryButton) {
            val text = dialogState.primaryText
            val listener = dialogState.primaryListener
            if (text == null) {
                setVisible(false)
            } else {
                setVisible(true)
                this.text = text
                setOnClickListener(DialogButtonListener(this@DialogView, listener))
            }
        }

        // The secondary button follows the same rule as the primary one, so a dialog can have
        // zero, one or two buttons.
        with(binding.secondaryButton) {
            val text = dialogState.secondaryText
            val listener = dialogState.secondaryListener
            if (text == null) {
                setVisible(false)
            } else {
                setVisible(true)
                this.text = text
                setOnClickListener(DialogButtonListener(this@DialogView, listener))
            }
        }
    }
}
