/*
 * Runs a screen for entering a phone number, a verification code and a password whose field can be
 * hidden, and passes each edit and button tap to BindCellphoneViewModel. The view model sends back
 * whole view states, which applyUiState draws, and one-off events. A Done event closes the
 * activity with RESULT_OK, and the nested Contract turns that into a successful
 * BindCellphoneResult. Launching through the Contract also puts the require-password flag into the
 * intent.
 */
package com.lorretor.c4w

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.lorretor.c4w.databinding.ActivityBindCellphoneBinding
import com.lorretor.common.activity.ActivityInflaterCompat
import com.lorretor.common.feature.base.LoggedInActivity
import app.viewmodel.ViewModelFactory
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class BindCellphoneActivity : LoggedInActivity() {

    companion object {
        /**
         * Contract.createIntent writes this key and the lazy read below reads it, so both must
         * match. A missing extra reads as false.
         */
        private const val REQUIRE_PASSWORD_KEY = "require_password"
    }

    @Inject
    lateinit var activityInflater: ActivityInflaterCompat

    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<BindCellphoneViewModel>>

    /**
     * The view model is built on first access from the injected provider, so injection must be
     * done before viewModel is used.
     */
    private val viewModel: BindCellphoneViewModel
            by viewModels {
        viewModelFactory.get()
    }

    private val requirePassword: Boolean
            by lazy {
        intent.getBooleanExtra(REQUIRE_PASSWORD_KEY, false)
    }

    private lateinit var binding: ActivityBindCellphoneBinding

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        super.onCreateInternal(savedInstanceState)

        val root = activityInflater.inflate(this, R.layout.activity_bind_cellphone)
        // binding is assigned before any subscription because applyUiState reads it whenever a
        // state arrives.
        binding = ActivityBindCellphoneBinding.bind(root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
        }

        binding.confirmPhoneNumberButton.setOnClickListener {
            viewModel.onConfirmTapped()
        }

        binding.sendVerificationCodeButton.setOnClickListener {
            viewModel.onSendVerificationCodeTapped()
        }

        // textChanges emits the current text as soon as it is subscribed, so the view model gets
        // each field's starting value before any typing.
        compositeDisposable += binding.phone.textChanges()
                .map(CharSequence::toString)
                .subscribe(viewModel::onPhoneChanged)

        compositeDisposable += binding.verification.textChanges()
                .map(CharSequence::toString)
                .subscribe(viewModel::onVerificationCodeChanged)

        compositeDisposable += binding.password.textChanges()
                .map(CharSequence::toString)
                .subscribe(viewModel::onPasswordChanged)

        compositeDisposable += viewModel.uiState()
                .subscribe(::applyUiState)

        compositeDisposable += viewModel.events()
                .subscribe {
                    when (it) {
                        // Done is the only place RESULT_OK is set. Leaving by back or up keeps the
                        // default canceled result, which Contract reads as failure.
                        BindCellphoneEvent.Done -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        is BindCellphoneEvent.ShowErrorPopup -> it.message.showErrorDialog(this)
                    }
                }
    }

    private fun applyUiState(uiState: BindCellphoneViewState) {
        binding.phone.countryCode = uiState.countryCode
        // Each state replaces the whole filter array. With phoneMaxLength 11 the field accepts at
        // most 11 characters, and any other filter already on the view is dropped.
        binding.phone.filters = arrayOf(InputFilter.LengthFilter(uiState.phoneMaxLength))
        binding.phoneLayout.isEnabled = uiState.phoneInputEnabled
        binding.verification.filters = arrayOf(InputFilter.LengthFilter(uiState.verificationCodeMaxLength))
        binding.sendVerificationCodeButton.isEnabled = uiState.sendVerificationCodeEnabled
        binding.confirmPhoneNumberButton.isLoading = uiState.confirmLoading
        binding.confirmPhoneNumberButton.isEnabled = uiState.confirmEnabled
        binding.passwordLayout.isVisible = uiState.showPasswordInput
    }

    /**
     * The up arrow goes through the back dispatcher, so registered back callbacks still run.
     * Returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    class Contract : ActivityResultContract<BindCellphoneArgument, BindCellphoneResult>() {
        override fun createIntent(context: Context, input: BindCellphoneArgument): Intent {
            return Intent(context, BindCellphoneActivity::class.java)
                    .putExtra(REQUIRE_PASSWORD_KEY, input.requirePassword)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): BindCellphoneResult {
            // Only RESULT_OK counts as success, and the returned intent is ignored.
            // RESULT_CANCELED, for example, gives BindCellphoneResult(false).
            return BindCellphoneResult(resultCode == Activity.RESULT_OK)
        }
    }

    data class BindCellphoneArgument(val requirePassword: Boolean)
    data class BindCellphoneResult(val success: Boolean)
}
