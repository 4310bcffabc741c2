/*
 * Runs the password step of a phone-number login. It shows instructions built from the phone
 * number in the launching intent and sends each password edit to LoginViewModel. Login is started
 * by the button, the keyboard action or a snackbar retry. Views are written only from the view
 * model's UI-state, general-error and finish streams. Every subscription is added to the inherited
 * disposables.
 */
package com.lorretor.app.editor.login.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import androidx.core.text.HtmlCompat
import f4.b0.ViewHelpers
import com.lorretor.common.ui.text.EditorActionListener
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityPhoneLoginBinding
import core.app.editor.main.login.phone.LoginViewModel
import core.app.editor.main.login.phone.PhoneLoginExtras
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class PhoneLoginActivity : BaseActivity() {

    @Inject lateinit var activityInflater: ActivityInflater
    @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>

    private lateinit var binding: ActivityPhoneLoginBinding
    private var snackbar: Snackbar? = null

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        // The layout is inflated through the injected ActivityInflater and only then bound,
        // because bind attaches to an existing view rather than inflating one.
        binding = ActivityPhoneLoginBinding.bind(
            activityInflater.inflate(this, R.layout.activity_phone_login)
        )

        setSupportActionBar(binding.included.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Reads the number that createIntent stores under PHONE_NUMBER.
        val extras = PhoneLoginExtras(intent)
        // The string resource may hold markup, so it is parsed as HTML after the phone number is
        // formatted into it.
        binding.label.text = HtmlCompat.fromHtml(resources.getString(
            R.string.login_instructions,
            extras.phoneNumber
        ), HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.password.requestFocus()
        // textChanges emits the current text on subscribe, so the view model receives the initial,
        // usually empty, password at once. The error-clearing stream below skips that initial
        // value.
        disposables += binding.password.textChanges()
            .map(CharSequence::toString)
            .subscribe { viewModel.setPassword(it) }
        binding.password.setOnEditorActionListener(EditorActionListener {
            viewModel.login()
        })

        // Any edit or focus change of the password field clears the shown error
        disposables += Observable.merge(
            binding.password.textChanges().skipInitialValue(),
            binding.password.focusChanges().skipInitialValue()
        )
            .subscribe { viewModel.clearError() }
        binding.loginButton.setOnClickListener { viewModel.login() }
        disposables += viewModel.uiState()
            .subscribe {
                binding.loginButton.isEnabled = it.enabled
                binding.loginButton.setLoading(it.loading)
                binding.password.setState(
                    if (it.error.isPresent()) TextInputView.InputState.ERROR
                    else TextInputView.InputState.NONE
                )
                // An absent error gives null, which removes the layout's error text. A present one
                // is turned into text through the message extension below.
                binding.passwordLayout.error = it.error.map { it.message }.orNull()
            }
        binding.forgotPassword.setOnClickListener {
            PhoneForgotPasswordActivity.start(this, extras.phoneNumber)
        }

        disposables += viewModel.generalError()
            .subscribe { error ->
                snackbar?.dismiss()
                snackbar = null
                error.orNull()
                    ?.let { error ->
                        val snack = Snackbar.make(binding.root,
                                error.message,
                                Snackbar.LENGTH_INDEFINITE)
                        // A retry action is offered only for recoverable errors, and it repeats
                        // the same login call.
                        if (error.recoverable) {
                            snack.setAction(R.string.all_retry) { viewModel.login() }
                        }
                        snack.show()
                        snackbar = snack
                    }
            }
        // Any emission closes the screen.
        disposables += viewModel.finishActivity().subscribe(::finish)

    }

    override fun onBackPressed() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        ViewHelpers.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // The Up arrow is consumed here and finishes with a slide animation instead of the
            // default transition.
            android.R.id.home -> true.also {
                ViewHelpers.hideKeyboard(this)
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Created lazily on first access, which happens inside onCreateInternal, by taking a fresh
     * factory from the injected provider.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }

    private val PhoneError.message: String
        get() = getString(messageRes)

    companion object {
        // Builds the launch intent, storing the phone number that PhoneLoginExtras later reads.
        fun createIntent(context: Context, phoneNumber: String): Intent =
            Intent(context, PhoneLoginActivity::class.java).putExtra(PhoneLoginExtras.PHONE_NUMBER, phoneNumber)
    }

}
