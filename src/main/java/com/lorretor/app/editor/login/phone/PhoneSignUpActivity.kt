/*
 * Binds a password sign-up screen to PhoneSignUpViewModel. Password edits go into the view model,
 * and the button, the keyboard action and the snackbar retry all call signUp. Two uiState
 * subscriptions render the field state and a general-error snackbar, and finishActivity closes the
 * screen. Each subscription is added to the base class's disposables.
 */
package com.lorretor.app.editor.login.phone

import android.os.Bundle
import android.text.Spanned
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import androidx.core.app.NavUtils
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider
import com.lorretor.common.ui.text.EditorActionListener
import app.media4.Optional
import com.lorretor.app.editor.login.email.LoginError
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityPhoneSignupBinding

/** This activity handles the case of Phone Signing Up */
class PhoneSignUpActivity : BaseActivity() {

  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<PhoneSignUpViewModel>>
  /**
   * Holds the snackbar currently on screen so that the next distinct general error can dismiss it
   * first.
   */
  private var snackbar: Snackbar? = null

  /**
   * Built lazily by the injected factory, so it must first be read after injection has run.
   */
  private val viewModel: PhoneSignUpViewModel by viewModels { viewModelFactory.get() }

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    val binding = ActivityPhoneSignupBinding.bind(
        activityInflater.inflate(this, R.layout.activity_phone_signup)
    )
    setSupportActionBar(binding.included.toolbar)
    with(supportActionBar) {
      this?.setDisplayShowTitleEnabled(false)
      this?.setDisplayHomeAsUpEnabled(true)
    }

    // Each text change, including the first value that textChanges emits on subscription, replaces
    // the view model's password.
    disposables += binding.password.textChanges()
        .map(CharSequence::toString)
        .subscribe(viewModel::setPassword)

    binding.password.setOnEditorActionListener(
        EditorActionListener {
          viewModel.signUp()
        }
    )

    binding.signupButton.setOnClickListener { viewModel.signUp() }

    disposables += viewModel.uiState()
        .subscribe { model ->
          binding.signupButton.isEnabled = model.enabled
          binding.signupButton.setLoading(model.loading)
          // The field's visual state depends only on whether a field error is present. The enabled
          // and loading flags are applied separately.
          binding.password.setState(
              if (model.error.isPresent()) TextInputView.InputState.ERROR else TextInputView.InputState.NONE)
          binding.passwordLayout.error = errorMessage(model.error)
        }

    // distinctUntilChanged prevents the snackbar being rebuilt on every state emission, such as a
    // loading toggle, while generalError stays equal.
    disposables += viewModel.uiState()
        .map { it.generalError }
        .distinctUntilChanged()
        .subscribe { error ->
          // dismiss previous error if necessary
          snackbar?.dismiss()
          @Suppress("AssignedValueIsNeverRead")
          snackbar = null

          // display a new error if necessary
          errorMessage(error)?.let { message ->
            @Suppress("AssignedValueIsNeverRead")
            snackbar = Snackbar
                .make(binding.root, message, BaseTransientBottomBar.LENGTH_INDEFINITE)
                .apply {
                  // The snackbar is indefinite, so it stays until the next distinct error
                  // dismisses it or its retry action calls signUp again.
                  setAction(R.string.all_retry) {
                    viewModel.signUp()
                  }
                  show()
                }
          }
        }

    disposables += viewModel.finishActivity().subscribe(::finish)
  }

  override fun onBackPressed() {
    ViewHelpers.hideKeyboard(this)
    super.onBackPressed()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      ViewHelpers.hideKeyboard(this)
      NavUtils.navigateUpFromSameTask(this)
      // Runs right after the up navigation so the slide animation applies to that transition.
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  /**
   * Converts a present error through ErrorMessageMapper. A null result clears the field error and
   * shows no snackbar.
   */
  private fun errorMessage(error: Optional<LoginError>): Spanned? =
      error.map(ErrorMessageMapper(this)).orNull()
}
