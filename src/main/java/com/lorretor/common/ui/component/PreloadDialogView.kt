/*
 * Builds the body of a consent dialog for DataConsentSplashActivity: a title, a message converted
 * with asHtml, and agree and cancel buttons. Clicks on the buttons go to listener objects
 * constructed with this view. The layout is inflated at construction inside a
 * PositiveNegativeDialogTheme wrapper. Widgets are filled in onAttachedToWindow, so text and
 * listeners are set again on every attach.
 */
package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import com.lorretor.common.ui.R
import consent.AgreeButtonListener
import databinding.PreloadDialogBinding
import dialoglisteners.PreloadDialogAgreeListener
import dialoglisteners.PreloadDialogCancelListener
import splash.CancelButtonListener
import textutil.asHtml
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext

@SuppressLint("ViewConstructor")
internal class PreloadDialogView(
    context: DataConsentSplashActivity,
    val dialog: AlertDialog,
    val agreeButtonListener: AgreeButtonListener,
    val cancelButtonListener: CancelButtonListener,
    val titleRes: Int,
    val messageRes: Int,
    val agreeButtonTextRes: Int?,
    val cancelButtonTextRes: Int?
) : ConstraintLayout(ThemedContext(context, R.style.PositiveNegativeDialogTheme)) {

    /**
     * getContext() returns the themed wrapper rather than the activity, so the inflated layout
     * uses the dialog theme.
     */
    val binding = PreloadDialogBinding.inflate(LayoutInflater.from(getContext()), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The transparent window background keeps the default dialog frame from drawing around
        // this layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.title.setText(titleRes)

        binding.agreeButton.apply {
            // Passing this view gives the click handler access to its public properties, including
            // dialog and both listener fields.
            setOnClickListener(PreloadDialogAgreeListener(this@PreloadDialogView))
            agreeButtonTextRes?.let { setText(it) }
        }

        binding.cancelButton.apply {
            setOnClickListener(PreloadDialogCancelListener(this@PreloadDialogView))
            // A null cancel text resource keeps the label defined in the layout.
            cancelButtonTextRes?.let { setText(it) }
        }

        // The resource string is converted with asHtml. Setting LinkMovementMethod lets any link
        // spans in the result respond to taps.
        binding.message.text = context.getString(messageRes).asHtml()
        binding.message.movementMethod = LinkMovementMethod.getInstance()
    }
}
