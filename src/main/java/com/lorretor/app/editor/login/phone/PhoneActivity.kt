/*
 * Runs a phone-number entry screen. It sends what the user types and submits to the view model,
 * and reacts to the view model's streams. The layout comes from the injected inflater, and the
 * input starts with the view model's stored country code and number. Phone events open either the
 * verification flow or the login screen. UI state drives the button and the field error, general
 * errors appear as a snackbar, and a finish signal closes the screen. Each subscription is added
 * to `disposables`.
 */
package com.lorretor.app.editor.login.phone

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityPhoneBinding
import com.lorretor.profile.service.LoginService
import com.lorretor.common.feature.base.BaseActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import f4.b0.ViewHelpers
import com.lorretor.common.ui.component.TextInputView
import com.lorretor.common.ui.text.EditorActionListener
import app.viewmodel.ViewModelFactory
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class PhoneActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>
    /**
     * The `viewModels` delegate is lazy, so the factory provider must be injected before the view
     * model is first used in `onCreateInternal`.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }
    @Inject
    lateinit var activityInflater: ActivityInflater

    /**
     * Holds the snackbar that is showing now, so the next general-error emission can dismiss it.
     * It is null when no snackbar is shown.
     */
    private var snackbar: Snackbar? = null

    private lateinit var binding: ActivityPhoneBinding

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ActivityPhoneBinding.bind(
            activityInflater.inflate(this, R.layout.activity_phone)
        )
        setSupportActionBar(binding.included.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // The terms text is optional, and when it is null the view is left as the layout set it.
        // The text is parsed as HTML, and `LinkMovementMethod` makes its links clickable.
        viewModel.termsOfUse?.let { text ->
            binding.termsOfUse.isVisible = true
            binding.termsOfUse.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.termsOfUse.movementMethod = LinkMovementMethod.getInstance()
        }

        // The field is filled in before the `textChanges` subscription, which emits the current
        // text when it subscribes. That means `setPhoneNumber` gets the stored number straight
        // away.
        binding.phone.countryCode = viewModel.phoneCountry.code
        binding.phone.setText(viewModel.phoneCountry.number)

        // The keyboard action and the button both call `submit`, so they start the same request.
        binding.phone.setOnEditorActionListener(EditorActionListener {
            viewModel.submit()
        })
        binding.nextButton.setOnClickListener {
            viewModel.submit()
        }

        disposables += binding.phone.textChanges()
            .map { it.toString() }
            .subscribe { viewModel.setPhoneNumber(it) }

        disposables += viewModel.phoneEvents()
            .subscribe { event ->
                when (event) {
                    is PhoneEvent.SignUpRequired -> {
                        // Sign-up goes through verification with the SIGNUP request type. It
                        // passes along an intent for `PhoneSignUpActivity`.
                        PhoneVerifyActivity.start(
                            context = this,
                            args = PhoneVerifyArgs(
                                data = event.sendCodeData,
                                requestType = LoginService.VerifyRequestType.SIGNUP,
                                openActivity = Intent(this, PhoneSignUpActivity::class.java)
                            )
                        )
                    }
                    is PhoneEvent.LoginRequired -> {
                        startActivity(PhoneLoginActivity.createIntent(
                            this, event.phoneNumber))
                    }
                }
            }

        disposables += viewModel.uiState()
            .subscribe { uiState ->
                binding.nextButton.isEnabled = uiState.isNextEnabled
                binding.nextButton.setLoading(uiState.isLoading)

                // If `phoneError` is present, the field shows ERROR and its message. If it is
                // absent, the field returns to NONE and a null error clears the layout's message.
                binding.phone.setState(
                    if (uiState.phoneError.isPresent()) TextInputView.InputState.ERROR else TextInputView.InputState.NONE
                )
                binding.phoneLayout.setError(uiState.phoneError.map { it.toErrorMessage() }.orNull())
            }

        disposables += viewModel.generalError()
            .subscribe { optionalError ->
                snackbar?.dismiss()
                snackbar = null
                val error = optionalError.orNull() ?: return@subscribe
                snackbar = Snackbar
                    .make(binding.phoneLayout, error.toErrorMessage(), Snackbar.LENGTH_INDEFINITE)
                    .apply {
                        // Only recoverable errors get a Retry action, and it submits again.
                        if (error.recoverable) {
                            setAction(R.string.all_retry) {
                                viewModel.submit()
                            }
                        }
                    }
                    .apply { show() }
            }

        // Completes once the user is logged in, which closes this screen.
        disposables += viewModel.finishActivity()
            .subscribe(::finish)
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the screen is left.
        ViewHelpers.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                ViewHelpers.hideKeyboard(this)
                finish()
                // The slide transition is applied after `finish` on up navigation. Returning true
                // consumes the event.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The error's string resource is resolved with `getString`.
     */
    private fun PhoneError.toErrorMessage(): String = getString(messageRes)
}
