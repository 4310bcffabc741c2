/*
 * Lets a user type a password for the email taken from the launching intent and sign in with it,
 * or through SSO when that flag is on. Views push input into LoginViewModel: password text, the
 * keyboard submit action and button clicks. The activity subscribes to the view model's streams
 * for UI state, general errors, MFA navigation, finishing and URLs, and applies each emission to
 * the views. Every subscription is added to the inherited disposables. Since every later step uses
 * it, binding must be set before any wiring.
 */
package com.lorretor.app.editor.login.email

import androidx.core.text.HtmlCompat
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityEmailLoginBinding
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.lorretor.common.ui.text.EditorActionListener as SubmitActionListener
import app.viewmodel.ViewModelFactory
import com.lorretor.flags.Flag
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class EmailLoginActivity : BaseActivity() {

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>

  @Inject
  lateinit var activityInflater: ActivityInflater

  private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }

  private lateinit var binding: ActivityEmailLoginBinding

  /**
   * Holds the snackbar shown for the current general error, so the next error emission can dismiss
   * it. It is null when no snackbar is shown.
   */
  private var snackbar: Snackbar? = null

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    val view = activityInflater.inflate(this, R.layout.activity_email_login)
    binding = ActivityEmailLoginBinding.bind(view)
    setSupportActionBar(binding.included.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }

    // Show the email passed in the extras in the login instructions.
    val extras = EmailExtras(intent)
    binding.label.text = HtmlCompat.fromHtml(resources.getString(R.string.login_instructions, extras.email), HtmlCompat.FROM_HTML_MODE_LEGACY)

    // Give the password field focus automatically.
    binding.password.requestFocus()

    // Every edit sends the current password text to the view model as a String.
    disposables += binding.password.textChanges()
      .map { it.toString() }
      .subscribe { viewModel.setPassword(it) }
    binding.password.setOnEditorActionListener(SubmitActionListener {
      viewModel.onLoginSubmit()
    })

    // Clear error when the user makes changes after a failed login.
    val emailInputChanges = binding.password.textChanges().skipInitialValue()
    val emailInputFocuses = binding.password.focusChanges().skipInitialValue()
    // merge<Any> lets text events and focus events, which have different types, share one
    // subscriber.
    disposables += Observable.merge<Any>(emailInputChanges, emailInputFocuses)
      .subscribe { viewModel.clearError() }

    // Login button.
    binding.loginButton.setOnClickListener { viewModel.onLoginSubmit() }

    // Each state emission sets both buttons' enabled and loading flags. When passwordError is
    // absent, the field goes back to NONE and the layout error is set to null.
    disposables += viewModel.uiState()
      .subscribe { state ->
        binding.loginButton.isEnabled = state.isLoginEnabled
        binding.loginButton.setLoading(state.isLoginLoading)
        binding.loginSsoButton.isEnabled = state.isSsoEnabled
        binding.loginSsoButton.setLoading(state.isSsoLoading)
        binding.password.setState(
          if (state.passwordError.isPresent()) TextInputView.InputState.ERROR else TextInputView.InputState.NONE
        )
        binding.passwordLayout.error = state.passwordError.orNull()?.resolveMessage(this)
      }

    // "Forgotten password".
    binding.forgotPassword.setOnClickListener {
      EmailForgotPasswordActivity.start(this, intent, extras.email)
    }

    // Button for logging in using SSO.
    ViewHelpers.setVisibleOrGone(binding.loginSsoButton, viewModel.flags.isEnabled(Flag.SsoLogin))
    binding.loginSsoButton.setOnClickListener { viewModel.onLoginSsoSubmit() }

    // Each emission first dismisses any earlier snackbar, so an empty error leaves none on screen.
    // An error stays shown until dismissed. When it is dismissible, a retry action is added.
    disposables += viewModel.generalError()
      .subscribe { error ->
        snackbar?.dismiss()
        snackbar = null

        error.orNull()?.let { loginError ->
          snackbar = Snackbar.make(binding.root, loginError.resolveMessage(this), Snackbar.LENGTH_INDEFINITE)
            .apply {
              if (loginError.isDismissible) {
                setAction(R.string.all_retry) {
                  // retryAction is read when the button is tapped, not when the snackbar is built.
                  when (viewModel.retryAction) {
                    LoginError.RetryAction.DISMISS -> Unit
                    LoginError.RetryAction.RETRY_LOGIN -> viewModel.onLoginSubmit()
                    LoginError.RetryAction.RETRY_LOGIN_SSO -> viewModel.onLoginSsoSubmit()
                  }
                }
              }
              show()
            }
        }
      }

    disposables += viewModel.openMfaActivity().subscribe {
      MfaVerifyActivity.start(this)
    }

    disposables += viewModel.finishActivity().subscribe(::finish)

    disposables += viewModel.openWebUrlEvents().subscribe { url ->
      ViewHelpers.openUrl(this, url)
    }
  }

  override fun onBackPressed() {
    // Hides the soft keyboard before the default back handling runs.
    ViewHelpers.hideKeyboard(this)
    super.onBackPressed()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      ViewHelpers.hideKeyboard(this)
      // Navigates up to the parent activity in the same task, then replaces the transition with
      // slide animations.
      androidx.core.app.NavUtils.navigateUpFromSameTask(this)
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }
}
