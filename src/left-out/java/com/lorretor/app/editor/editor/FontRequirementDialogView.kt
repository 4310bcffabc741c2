/*
 * Forms the content of an AlertDialog that shows the view model's font requirement state as a
 * title, a message, a progress button and a secondary button. Attaching to the window hooks up
 * cancel handling and subscribes to state and dismiss events. Detaching dismisses the dialog and
 * disposes both this view's subscriptions and the view model's disposables.
 */
package com.lorretor.app.editor.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.core.common.ui.databinding.DialogBinding
import app.core.editor.screen.editing.FontRequirementViewModel
import cn.canva.editor.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("ViewConstructor")
class FontRequirementDialogView(
  context: Context,
  private val viewModel: FontRequirementViewModel,
  private val alertDialog: AlertDialog
) : ConstraintLayout(ContextThemeWrapper(context, R.style.PositiveNegativeDialogTheme)) {
  /**
   * Inflated from the themed context and attached to this layout, so the dialog's views are its
   * children.
   */
  private val dialogBinding =
    DialogBinding.inflate(LayoutInflater.from(getContext()), this, true)

  private val disposables = CompositeDisposable()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // A color of 0 gives a transparent window background, so only the layout's own background
    // shows.
    alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))

    dialogBinding.title.isVisible = true
    dialogBinding.progressButton.root.isVisible = true
    // The progress button takes the place of the primary button.
    dialogBinding.primaryButton.isVisible = false
    dialogBinding.secondaryButton.isVisible = true

    // Back press or an outside tap cancels the dialog and reports it to the view model.
    alertDialog.setOnCancelListener { viewModel.onCancel() }

    disposables += viewModel.uiState()
      .subscribe { state ->
        dialogBinding.apply {
          title.text = state.title
          message.text = state.message
          progressButton.apply {
            text.text = state.buttonText
            progressBar.progress = state.progress
            // Listeners are replaced on every state, so clicks run the actions of the latest
            // emitted state.
            root.setOnClickListener { state.buttonAction() }
          }
          secondaryButton.text = state.secondaryText
          secondaryButton.setOnClickListener { state.secondaryAction() }
        }
      }
    disposables += viewModel.dismissDialog()
      .subscribe { alertDialog.dismiss() }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    alertDialog.dismiss()
    // The view model's disposables are disposed here too, tying its subscriptions to this view's
    // attachment.
    viewModel.viewModelDisposables.dispose()
    disposables.dispose()
  }
}
