package com.lorretor.app.editor.login.phone

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityPhoneBinding
import com.lorretor.auth.phone.verify.VerificationType
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.android.fromHtml
import com.lorretor.common.ui.android.hideKeyboard
import com.lorretor.common.ui.android.updateText
import com.lorretor.common.ui.android.visible
import com.lorretor.common.ui.component.TextInputView
import com.lorretor.common.ui.text.EditorActionListener
import com.lorretor.common.util.navigateUp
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
     * The factory is read lazily, after injection has filled the provider.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }
    @Inject
    lateinit var activityInflater: ActivityInflater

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

        viewModel.termsOfUse?.let { text ->
            binding.termsOfUse.visible(true)
            binding.termsOfUse.text = text.fromHtml()
            binding.termsOfUse.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.phone.setCountryCode(viewModel.phoneCountry.code)
        // The stored number is written back into the field so it survives recreation; the text
        // watcher below is attached afterwards and so does not echo it.
        binding.phone.updateText(viewModel.phoneCountry.number)

        binding.phone.setOnEditorActionListener(EditorActionListener {
            viewModel.submit()
        })
        binding.nextButton.setOnClickListener {
            viewModel.submit()
        }

        // Every edit is pushed to the view model, which drives validation and the next button
        // state through uiState.
        compositeDisposable += binding.phone.textChanges()
            .map { it.toString() }
            .subscribe { viewModel.setPhoneNumber(it) }

        compositeDisposable += viewModel.phoneEvents()
            .subscribe { event ->
                when (event) {
                    is PhoneEvent.SignUpRequired -> {
                        // Sign-up first verifies the phone by code, then continues to the sign-up
                        // screen given as flowEnd.
                        PhoneVerifyActivity.start(
                            context = this,
                            request = VerificationRequest(
                                data = event.sendCodeData,
                                type = VerificationType.SIGNUP,
                                flowEnd = Intent(this, PhoneSignUpActivity::class.java)
                            )
                        )
                    }
                    is PhoneEvent.LoginRequired -> {
                        startActivity(PhoneLoginActivity.createIntent(
                            this, event.phoneNumber))
                    }
                }
            }

        compositeDisposable += viewModel.uiState()
            .subscribe { uiState ->
                binding.nextButton.isEnabled = uiState.isNextEnabled
                binding.nextButton.setLoading(uiState.isLoading)

                binding.phone.setState(
                    if (uiState.phoneError.isPresent) TextInputView.State.ERROR else TextInputView.State.NONE
                )
                // Passing null clears the error text when no phone error is present.
                binding.phoneLayout.setError(uiState.phoneError.map { it.toErrorMessage() }.value)
            }

        // Indefinite snackbars stay until dismissed, so the old one is dismissed before the
        // reference is dropped.
        compositeDisposable += viewModel.generalError()
            .subscribe { optionalError ->
                snackbar?.dismiss()
                snackbar = null
                // An empty value only clears the previous snackbar, so a new emission always
                // replaces rather than stacks messages.
                val error = optionalError.value ?: return@subscribe
                snackbar = Snackbar
                    .make(binding.phoneLayout, error.toErrorMessage(), Snackbar.LENGTH_INDEFINITE)
                    .apply {
                        // Only recoverable errors offer a retry, which resubmits the current phone
                        // number.
                        if (error.recoverable) {
                            setAction(R.string.all_retry) {
                                viewModel.submit()
                            }
                        }
                    }
                    .apply { show() }
            }

        // Completes once the user is logged in, which closes this screen.
        compositeDisposable += viewModel.finishActivity()
            .subscribe(::finish)
    }

    override fun onBackPressed() {
        // The keyboard is hidden before leaving so it does not linger over the previous screen.
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                hideKeyboard()
                navigateUp()
                // Up navigation plays a right-slide exit so it matches a back gesture.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun PhoneError.toErrorMessage(): String = getString(messageRes)
}
