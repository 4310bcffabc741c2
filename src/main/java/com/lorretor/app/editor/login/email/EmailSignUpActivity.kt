/*
 * Runs a password sign-up screen whose logic lives in EmailSignUpViewModel. Password edits, the
 * keyboard action and the sign-up button feed the view model, and its streams of UI state, general
 * errors and finish signals update the views, so the activity only wires them together. Each
 * subscription is added to the inherited disposables. handleIntent runs only after every
 * subscription is in place, both on creation and on each new intent. The snackbar field holds the
 * single error bar on screen.
 */
package com.lorretor.app.editor.login.email

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.MenuItem
import androidx.activity.viewModels
import com.lorretor.common.ui.text.EditorActionListener
import app.media4.Optional
import com.lorretor.app.editor.login.phone.map
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import app.shared.editor.main.databinding.ActivityEmailSignupBinding
import app.shared.editor.main.login.email.EmailSignUpViewModel
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class EmailSignUpActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<EmailSignUpViewModel>>
    @Inject
    lateinit var activityInflater: ActivityInflater

    /**
     * At most one error bar exists at a time: each general error dismisses the current one, and an
     * error with no message leaves none.
     */
    private var snackbar: Snackbar? = null

    /**
     * The provider is asked for a factory only when viewModel is first read, so the injected
     * fields must be set before then.
     */
    private val viewModel by viewModels<EmailSignUpViewModel> { viewModelFactory.get() }

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        val binding = ActivityEmailSignupBinding.bind(
            activityInflater.inflate(this, R.layout.activity_email_signup)
        )
        setupToolbar(binding.included.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.password.requestFocus()

        // update password
        disposables += (
            binding.password.textChanges()
                .map { it.toString() }
                .subscribe(viewModel::setPassword)
        )

        // The keyboard's action key starts the same signUp call as the button below.
        binding.password.setOnEditorActionListener(
            EditorActionListener(viewModel::signUp)
        )

        binding.signupButton.setOnClickListener {
            viewModel.signUp()
        }

        // update UI based on view state
        disposables += (
            viewModel.uiState().subscribe { uiState ->
                binding.signupButton.isEnabled = uiState.isEnabled
                binding.signupButton.setLoading(uiState.isLoading)
                // The field shows the error look exactly when the state holds an error, and the
                // same Optional sets the layout's error text, which becomes null when the Optional
                // is empty.
                binding.password.setState(
                    if (uiState.error.isPresent()) TextInputView.InputState.ERROR else TextInputView.InputState.NONE
                )
                binding.passwordLayout.error = uiState.error.formatError()
                ViewHelpers.setTextOrGone(binding.strengthHint, uiState.strengthHintText)
            }
        )

        // The bar stays until it is replaced or dismissed, and its retry action calls signUp again
        // with the password already held by the view model.
        disposables += (
            viewModel.generalError()
                .subscribe { error ->
                    snackbar?.dismiss()
                    snackbar = null
                    error.formatError()?.let { formattedError ->
                        snackbar = Snackbar.make(
                            binding.root,
                            formattedError,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        snackbar?.run {
                            setAction(R.string.all_retry) {
                                viewModel.signUp()
                            }
                            show()
                        }
                    }
                }
        )

        disposables += (
            viewModel.finishActivity().subscribe {
                finish()
            }
        )

        // This comes last, so anything it sets off reaches the subscriptions made above.
        viewModel.handleIntent(intent)
    }

    override fun onBackPressed() {
        ViewHelpers.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent the view model was
        // just given.
        setIntent(intent)
        viewModel.handleIntent(intent)
    }

    /**
     * An empty Optional gives null, and a present error gives its resolved message wrapped as a
     * SpannedString.
     */
    private fun Optional<LoginError>.formatError(): Spanned? =
        map { SpannedString(it.resolveMessage(this@EmailSignUpActivity)) }.orNull()

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Up hides the keyboard, goes back to the parent activity in this task, and slides the
            // screens in the reverse direction.
            android.R.id.home -> {
                ViewHelpers.hideKeyboard(this)
                androidx.core.app.NavUtils.navigateUpFromSameTask(this)
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
