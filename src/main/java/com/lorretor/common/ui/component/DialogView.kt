/*
 * Renders a DialogState into a custom layout hosted by an existing AlertDialog. All binding
 * happens in onAttachedToWindow. The message is always set, while the title, checkbox and banner
 * are revealed only when the state supplies them; otherwise they keep their layout visibility.
 * Each of the two buttons is hidden when its text is null. When its text is present, a click runs
 * the state's action and then dismisses the dialog.
 */
package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import databinding.DialogViewBinding
import dialog.DialogState

@SuppressLint("ViewConstructor")
internal class DialogView(
    context: ContextThemeWrapper,
    val state: DialogState,
    val style: DialogState.Style.CustomThemedDialog,
    val dialog: AlertDialog
) : ConstraintLayout(context) {

    /**
     * Inflated with the theme wrapper passed in, so the caller decides the styling of this layout.
     */
    val binding = DialogViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A null title leaves the title view at its layout visibility rather than hiding it
        // explicitly.
        state.title?.let {
            binding.title.apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        binding.message.text = state.message

        state.checkBoxMessage?.let {
            binding.checkbox.apply {
                text = it
                visibility = View.VISIBLE
                // The action fires only when the box becomes checked, not when it is unchecked.
                // Checking it again after an uncheck fires the action again.
                setOnCheckedChangeListener { _, checked -> if (checked) state.checkboxCheckedAction() }
            }
        }

        // The banner's title, message and icon are filled before the container is made visible. A
        // null bannerState leaves the banner as the layout declares it.
        state.bannerState?.let { banner ->
            binding.bannerTitle.text = banner.title
            binding.bannerMessage.text = banner.message
            binding.bannerIcon.setImageResource(banner.iconRes)
            binding.banner.visibility = View.VISIBLE
        }

        // A button is shown only when its text is non-null; a click runs its action, then closes the
        // dialog.
        with(binding.primaryButton) {
            val text = state.positiveButton
            val listener = state.positiveButtonAction
            if (text == null) {
                isVisible = false
            } else {
                isVisible = true
                this.text = text
                setOnClickListener {
                    listener()
                    dialog.dismiss()
                }
            }
        }

        with(binding.secondaryButton) {
            val text = state.negativeButton
            val listener = state.negativeButtonAction
            if (text == null) {
                isVisible = false
            } else {
                isVisible = true
                this.text = text
                setOnClickListener {
                    listener()
                    dialog.dismiss()
                }
            }
        }
    }
}
