/*
 * An Android screen where the user enters the code sent to their phone as a second login factor.
 * On create it inflates the layout and links the pin field to the view model in both directions.
 * Typed text flows into setVerificationCode and clears any error. The uiState stream drives the
 * resend button, the progress bar, the pin box colour and the inline error. A separate
 * generalError stream shows an indefinite snackbar with an optional retry, and finishActivity
 * closes the screen.
 */
package com.lorretor.app.editor.login.email

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.toSpanned
import androidx.core.view.isVisible
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import app.core.editor.main.databinding.ActivityMfaVerifyBinding
import app.core.editor.main.login.mfa.MfaActionType
import app.core.editor.main.login.mfa.MfaErrorMessage
import app.core.editor.main.login.mfa.MfaVerifyViewModel
import cn.canva.editor.R
import com.lorretor.app.editor.login.phone.map
import f4.b0.ViewHelpers
import com.lorretor.common.feature.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class MfaVerifyActivity : BaseActivity() {

    @Inject lateinit var activityInflater: ActivityInflater

    @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<MfaVerifyViewModel>>
    /**
     * viewModels creates the view model lazily on first access through the injected provider, so
     * injection must finish before viewModel is first read.
     */
    private val viewModel: MfaVerifyViewModel by viewModels { viewModelFactory.get() }

    /**
     * The snackbar now on screen, kept so the next general error can dismiss it first; null when
     * none is showing.
     */
    private var snackbar: Snackbar? = null

    private lateinit var binding: ActivityMfaVerifyBinding

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ActivityMfaVerifyBinding.bind(
                activityInflater.inflate(this, R.layout.activity_mfa_verify)
        )
        setupToolbar(binding.included.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Without a phone number there is nothing to verify
        val phoneNumber = viewModel.resendTimer.state?.phoneNumber
        // finish() only schedules closing, so the rest of setup still runs; in that case the label
        // keeps the text from the layout.
        if (phoneNumber == null) {
            finish()
        } else {
            binding.label.text = resources.getString(
                    R.string.mfa_just_sent_code,
                    phoneNumber
            ).toSpanned()
        }
        binding.verificationCode.run {
            requestFocus()
            pinLength = viewModel.pinLength
        }

        // textChanges emits the field's current text on subscribe, so the view model gets the
        // starting value at once, before any typing.
        disposables += binding.verificationCode.textChanges()
                .map(CharSequence::toString)
                .subscribe { viewModel.setVerificationCode(it) }

        // Skipping the value emitted on subscribe keeps an error already in the state from being
        // cleared before the user actually edits the code.
        disposables += binding.verificationCode
                .textChanges()
                .skipInitialValue()
                .subscribe { viewModel.clearError() }

        disposables += viewModel.uiState()
                .subscribe { state ->
                    binding.resendButton.apply {
                        isEnabled = state.isResendEnabled
                        text = state.resendText
                    }

                    // While a request is loading, resend and learn-more are hidden, the input is
                    // disabled and the progress bar shows, so the code cannot be edited or resent
                    // mid-request.
                    binding.resendButton.isVisible = !state.isLoading
                    binding.learnMore.isVisible = !state.isLoading
                    binding.verificationCode.isEnabled = !state.isLoading
                    binding.verificationCode.pinBoxColor = (
                            if (state.error.isPresent()) ContextCompat.getColor(this, R.color.login_error)
                            else ContextCompat.getColor(this, R.color.login_normal)
                    )
                    binding.progress.isVisible = state.isLoading
                    // A present error maps to its string and is set as the field error; an absent
                    // one yields null, which clears the error text.
                    binding.verificationLayout.error = state.error.map { getMessageText(it) }.orNull()
                }

        binding.resendButton.setOnClickListener { viewModel.resendCode() }

        disposables += viewModel.generalError()
                .subscribe {
                    // Dismissing the previous snackbar first keeps at most one on screen; an empty
                    // emission just leaves none showing.
                    snackbar?.dismiss()
                    snackbar = null
                    it.map { error ->
                        val errorSnackbar = Snackbar.make(
                                binding.root,
                                getMessageText(error.message),
                                Snackbar.LENGTH_INDEFINITE
                        )
                        // Retry is offered only when the error carries an action: RESEND_MFA calls
                        // resendCode again, VERIFY calls verifyCode again, and any other type does
                        // nothing.
                        error.action?.let { type ->
                            errorSnackbar.setAction(R.string.retry) {
                                when (type) {
                                    MfaActionType.RESEND_MFA -> viewModel.resendCode()
                                    MfaActionType.VERIFY -> viewModel.verifyCode()
                                    else -> Unit
                                }
                            }
                        }
                        errorSnackbar.show()
                        snackbar = errorSnackbar
                    }
                }

        // Every emission of finishActivity closes the screen.
        disposables += viewModel.finishActivity().subscribe(::finish)

        binding.learnMore.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(viewModel.learnMoreUrl)
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the back press is passed to the dispatcher.
        ViewHelpers.hideKeyboard(this)
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            ViewHelpers.hideKeyboard(this)
            finish()
            // The toolbar up button closes the screen with a slide animation, which the back press
            // path does not set.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Resolves the error's string resource into text for the snackbar and the inline field error.
     */
    private fun getMessageText(message: MfaErrorMessage): String =
            getString(message.messageRes)

    companion object {
        /** Opens the code screen of the second factor that the login asked for. */
        fun start(context: Context) = context.startActivity(Intent(context, MfaVerifyActivity::class.java))
    }
}
