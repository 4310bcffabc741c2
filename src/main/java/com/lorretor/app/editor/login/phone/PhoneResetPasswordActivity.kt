/*
 * Inflates the password-reset layout, sends every edit of the password field to LoginViewModel,
 * and calls submit from the keyboard action, the confirm button or a snackbar retry. It then
 * renders the view model's streams: uiState drives the button and the field's error, generalError
 * keeps at most one indefinite snackbar on screen, and finishActivity closes the screen. Each
 * subscription is added to disposables. Both back and up hide the keyboard before leaving.
 */
package com.lorretor.app.editor.login.phone

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider
import app.localization.LocalizedStringFormatter as Strings
import com.lorretor.common.ui.text.EditorActionListener
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import shared.app.editor.main.databinding.ActivityPhoneResetPasswordBinding
import shared.app.editor.main.login.phone.LoginViewModel

/**
 * Implements the screen shown to set the user's password.
 */
class PhoneResetPasswordActivity : BaseActivity() {

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>
  /**
   * The factory lambda runs only when viewModel is first read, so injection must finish before
   * that.
   */
  private val viewModel by viewModels<LoginViewModel> {
    viewModelFactory.get()
  }

  @Inject
  lateinit var activityInflater: ActivityInflater
  /**
   * Holds the snackbar currently on screen so the next generalError emission can dismiss it.
   */
  var snackbar: Snackbar? = null
  private lateinit var binding: ActivityPhoneResetPasswordBinding
  @Inject
  lateinit var strings: Strings

  /**
   * binding is assigned first because every later step reads views from it.
   */
  override fun onCreateInternal(savedInstanceState: Bundle?) {
    binding = ActivityPhoneResetPasswordBinding.bind(
      activityInflater.inflate(this, R.layout.activity_phone_reset_password)
    )
    setSupportActionBar(binding.included.toolbar)
    supportActionBar?.apply {
      // Remove title
      setDisplayShowTitleEnabled(false)
      // Add back button
      setDisplayHomeAsUpEnabled(true)
    }
    binding.password.apply {
      setOnEditorActionListener(EditorActionListener { viewModel.submit() })
    }
    binding.confirmButton.setOnClickListener { viewModel.submit() }

    // textChanges also emits the current text on subscribe, so the view model starts with the
    // field's initial content.
    disposables += binding.password.textChanges()
      .map(CharSequence::toString)
      .subscribe { viewModel.setPassword(it) }

    disposables += viewModel.uiState()
      .subscribe {
        binding.confirmButton.isEnabled = it.buttonEnabled
        binding.confirmButton.setLoading(it.isLoading)
        binding.password.setState(
          if (it.passwordError.isPresent()) {
            TextInputView.InputState.ERROR
          } else {
            TextInputView.InputState.NONE
          }
        )
        binding.passwordLayout.setError(it.passwordError.map { error -> error.message(strings) }.orNull())
      }

    disposables += viewModel.generalError()
      .subscribe {
        // The old snackbar is dismissed on every emission, so an empty error simply clears the
        // message.
        snackbar?.dismiss()
        snackbar = null
        it.orNull()?.let { error ->
          val text = error.message(strings)
          val snackbar = Snackbar.make(
            binding.passwordLayout,
            text, Snackbar.LENGTH_INDEFINITE
          )
          // Only retryable errors get a Retry action, which resubmits through the same submit call
          // as the button.
          if (error.canRetry) {
            snackbar.setAction(R.string.all_retry) {
              viewModel.submit()
            }
          }
          snackbar.show()
          this.snackbar = snackbar
        }
      }

    disposables += viewModel.finishActivity()
      .subscribe(::finish)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Returning true stops the superclass from handling the home item as well.
        navigateUpWithoutHere()
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onBackPressed() {
    ViewHelpers.hideKeyboard(this)
    super.onBackPressed()
  }

  private fun navigateUpWithoutHere() {
    // ViewHelpers.hideKeyboard runs before finishing, matching onBackPressed, so both exits do the same work first.
    ViewHelpers.hideKeyboard(this)
    finish()
    // Called after finish, this replaces the default exit animation with the slide pair.
    overridePendingTransition(
      R.anim.slide_in_left,
      R.anim.slide_out_right
    )
  }
}
