/*
 * Shows a password-reset screen. It fills the email field from the launching intent, sends each
 * text change to the view model, and sends a reset request from the button or the keyboard submit
 * action. Two view-model streams drive the screen. uiState either opens the email screen, carrying
 * on the deep link and email, or updates the field, error and button. generalError shows an
 * indefinite snackbar with a retry. start builds the intent this screen reads back.
 */
package com.lorretor.app.editor.login.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.lorretor.deeplink.DeepLink
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import com.lorretor.app.editor.ActivityInflater
import com.studio.app.editor.databinding.ActivityEmailForgotPasswordBinding
import com.studio.app.editor.login.email.EmailForgotPasswordViewModel
import com.lorretor.common.ui.text.EditorActionListener as SubmitEditorActionListener
import app.viewmodel.ViewModelFactory
import javax.inject.Inject
import javax.inject.Provider

class EmailForgotPasswordActivity : BaseActivity() {

    @Inject
    lateinit var activityInflater: ActivityInflater

    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<EmailForgotPasswordViewModel>>
    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then.
     */
    private val viewModel: EmailForgotPasswordViewModel by viewModels { viewModelFactory.get() }

    /**
     * Keeps the snackbar now on screen so that the next error emission can dismiss it before
     * showing another.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        val binding = ActivityEmailForgotPasswordBinding.bind(
            activityInflater.inflate(this, R.layout.activity_email_forgot_password)
        )

        // Setup toolbar
        setupToolbar(binding.included.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Prefill the email passed in by the caller
        intent.getStringExtra("email_extra")?.let {
            binding.email.setText(it)
            // Puts the cursor after the prefilled text. For example, a 13-character address puts
            // it at index 13.
            binding.email.setSelection(it.length)
        }

        // textChanges also emits the current text on subscription, so the prefilled email reaches
        // the view model before any typing.
        disposables.add(
            binding.email
                .textChanges()
                .map { it.toString() }
                .subscribe { viewModel.setEmail(it) }
        )

        binding.email.setOnEditorActionListener(SubmitEditorActionListener {
            viewModel.onForgotPasswordClick()
        })

        binding.sendButton.setOnClickListener { viewModel.onForgotPasswordClick() }

        // navigateToEmail wins. For that emission, the field and button states are left as they
        // were.
        disposables.add(
            viewModel.uiState()
                .subscribe { state ->
                    when {
                        state.navigateToEmail -> {
                            val emailIntent = Intent(this, EmailActivity::class.java)
                            // Forward the deep link of the current screen to the email screen
                            val deepLink: DeepLink? = intent.getParcelableExtra("DEEPLINK_EXTRAS_KEY")
                            if (deepLink != null) {
                                emailIntent.putExtra("DEEPLINK_EXTRAS_KEY", deepLink)
                            }
                            emailIntent.putExtra("email", state.email)
                            // The cast picks the Parcelable overload so that loginError is stored
                            // explicitly as null.
                            emailIntent.putExtra("loginError", null as Parcelable?)
                            startActivity(emailIntent)
                        }
                        else -> {
                            if (state.emailSent) {
                                // The label only changes when emailSent is true. Nothing here
                                // restores it when emailSent is false.
                                binding.sendButton.setText(getString(R.string.forgot_password_email_sent))
                            }

                            // Disables the field while a request runs, so the address cannot
                            // change mid-request.
                            binding.email.isEnabled = !state.loading
                            binding.email.setState(
                                if (state.emailError.isPresent()) TextInputView.InputState.ERROR
                                else TextInputView.InputState.NONE)
                            // A null message clears any error text on the layout.
                            binding.emailLayout.error = state.emailError.orNull()?.resolveMessage(this)
                            binding.sendButton.isEnabled = state.sendButtonEnabled
                            binding.sendButton.setLoading(state.loading)
                        }
                    }
                }
        )

        // Each emission first removes the current snackbar. An empty optional therefore just
        // clears it, and a present error replaces it.
        disposables.add(
            viewModel.generalError()
                .subscribe { optionalError ->
                    snackbar?.dismiss()
                    snackbar = null
                    optionalError.orNull()?.let { error ->
                        snackbar = Snackbar
                            .make(binding.emailLayout, error.resolveMessage(this), Snackbar.LENGTH_INDEFINITE)
                            .apply {
                                // Retry issues the same request as the send button.
                                setAction(R.string.all_retry) {
                                    viewModel.onForgotPasswordClick()
                                }
                                show()
                            }
                    }
                }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Returns to the parent activity with a slide animation. Returning true marks the up
            // press as handled.
            androidx.core.app.NavUtils.navigateUpFromSameTask(this)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /** Opens the password reset for [email], handing on the deep link of [extrasIntent]. */
        fun start(context: Context, extrasIntent: Intent, email: String) {
            // The email goes under the same key that onCreateInternal reads. The deep link is
            // copied only when the given intent carries one.
            val intent = Intent(context, EmailForgotPasswordActivity::class.java).putExtra("email_extra", email)
            extrasIntent.getParcelableExtra<DeepLink?>("DEEPLINK_EXTRAS_KEY")?.let { intent.putExtra("DEEPLINK_EXTRAS_KEY", it) }
            context.startActivity(intent)
        }
    }
}
