/*
 * Builds the body of a consent-style dialog from string resources: a title, a message converted
 * with asHtml, and an agree and a cancel button. The view is constructed with its owning
 * AlertDialog and two button listeners, held as public properties, and inflates its layout right
 * away. Every widget is filled and wired only in onAttachedToWindow, so text and click handlers
 * are set again each time the view is attached.
 */
package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorretor.common.ui.R
import com.google.android.material.textfield.n_2
import databinding.PreloadMobileWebDialogBinding
import dialoglisteners.PreloadMobileWebAgreeListener
import app.dispatch.MobileWebCancelListener
import app.file.MobileWebAgreeListener
import textutil.asHtml
import themes.ThemedContext

@SuppressLint("ViewConstructor")
internal class PreloadMobileWebDialogView(
    context: Context,
    val dialog: AlertDialog,
    val agreeButtonListener: MobileWebAgreeListener,
    val cancelButtonListener: MobileWebCancelListener,
    val titleRes: Int,
    val messageRes: Int,
    val agreeButtonTextRes: Int?,
    val cancelButtonTextRes: Int?
) : ConstraintLayout(ThemedContext(context, R.style.PositiveNegativeDialogTheme)) {

    /**
     * Inflated with getContext(), which is the themed wrapper passed to the superclass, so the
     * layout picks up PositiveNegativeDialogTheme; the result is attached under this view.
     */
    val binding = PreloadMobileWebDialogBinding.inflate(LayoutInflater.from(getContext()), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The transparent window background keeps the dialog's default frame from painting behind
        // this layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.title.setText(titleRes)

        binding.agreeButton.apply {
            setOnClickListener(PreloadMobileWebAgreeListener(this@PreloadMobileWebDialogView))
            // A null resource leaves whatever label the layout already declares.
            agreeButtonTextRes?.let { setText(it) }
        }

        binding.cancelButton.apply {
            setOnClickListener(n_2(this@PreloadMobileWebDialogView, 1))
            cancelButtonTextRes?.let { setText(it) }
        }

        binding.message.text = context.getString(messageRes).asHtml()
        // Without LinkMovementMethod, link spans in the converted message would not respond to
        // taps.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
    }
}
