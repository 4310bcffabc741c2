/*
 * Shows a phone-number screen for a forgotten password and feeds the field's text into
 * LoginViewModel. Submission runs through viewModel.submit() from the keyboard action, the next
 * button or the snackbar's retry. The view model's streams then drive the screen:
 * forgotPasswordResult opens the verify step, uiState sets the button and error display, and
 * finishActivity closes the activity. Every subscription is added to disposables after binding is
 * assigned, because the callbacks read binding.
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
import com.jakewharton.rxbinding3.widget.textChanges

import f4.b0.ViewHelpers

import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject
import javax.inject.Provider

import com.lorretor.common.ui.text.EditorActionListener
import app.media4.Optional
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import product.client.editor.main.databinding.ActivityPhoneForgotPasswordBinding
import product.client.editor.main.login.phone.LoginViewModel
import core.app.editor.main.login.phone.PhoneLoginExtras

class PhoneForgotPasswordActivity : BaseActivity() {
    /**
     * Resolved lazily through the injected provider, so it must not be touched before injection
     * has filled viewModelFactory.
     */
    private val viewModel: LoginViewModel by viewModels { viewModelFactory.get() }
    private lateinit var binding: ActivityPhoneForgotPasswordBinding
    /**
     * Holds the snackbar currently on screen so that a later general error can dismiss it before
     * showing its own.
     */
    private var snackbar: Snackbar? = null

    @Inject
    lateinit var activityInflater: ActivityInflater

    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<LoginViewModel>>

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        binding = ActivityPhoneForgotPasswordBinding.bind(
            activityInflater.inflate(this, R.layout.activity_phone_forgot_password)
        )
        //ActionBar 是个独立的区域, 其位置永远在 Activity 的顶端, 并独立于 Activity 中已显示的内容.
        setSupportActionBar(binding.included.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        with(binding) {
            // The field shows only the local part: with phoneNumber "+8613800000000" and
            // countryCode "+86" it shows "13800000000"; if the code is not found, substringAfter
            // returns the whole number.
            phone.setText(
                viewModel.phoneArgs.phoneNumber.substringAfter(viewModel.phoneNumberRegion.countryCode())
            )
            phone.countryCode = viewModel.phoneNumberRegion.countryCode()
            ViewHelpers.setMaxLength(phone, viewModel.phoneNumberRegion.phoneFieldSetting())
            // 当手机键盘的确认键被点击时调用
            phone.setOnEditorActionListener(EditorActionListener {
                viewModel.submit()
            })

            nextButton.setOnClickListener {
                viewModel.submit()
            }
        }
        // Each edit pushes the field's current text to the view model, so submit() always works on
        // what is on screen.
        disposables += binding.phone.textChanges()
                    .map { it.toString() }
                    .subscribe(Consumer(viewModel::setPhoneNumber))
        //发送验证码成功后打开verify并传入参数
        disposables += viewModel.forgotPasswordResult
                    .subscribe(Consumer { (sendCodeData, phoneNumber) ->
                        val intent = Intent(this, PhoneResetPasswordActivity::class.java)
                        // The verify screen receives an Intent for PhoneResetPasswordActivity
                        // along with the send-code data and the number.
                        PhoneVerifyActivity.start(this, PhoneVerifyArgs(sendCodeData, phoneNumber, intent))
                    })
        //状态
        disposables += viewModel.uiState().subscribe(Consumer { state ->
                binding.nextButton.isEnabled = state.nextEnabled
                binding.nextButton.setLoading(state.loading)

                // The field is marked as an error only while state.error holds a value; otherwise
                // it is reset to NONE.
                binding.phone.setState(
                        if (state.error.isPresent()) TextInputView.InputState.ERROR else TextInputView.InputState.NONE
                )

                binding.phoneLayout.setError(state.error.message)
            })

        //不管什么问题snackbar都会告诉我们
        disposables += viewModel.uiState()
                    .map { it.generalError }
                    .distinctUntilChanged()
                    .subscribe(Consumer { generalError ->
                        snackbar?.dismiss()
                        snackbar = null

                        val errorMsg = generalError.message
                        // distinctUntilChanged means this runs only when generalError changes. The
                        // old snackbar is always removed, so an empty error just clears it, while
                        // a present one shows an indefinite snackbar.
                        if (errorMsg != null) {
                            snackbar = Snackbar
                                    .make(binding.phoneLayout, errorMsg, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.all_retry) {
                                        // Retry resubmits with whatever number the view model
                                        // holds at that moment.
                                        viewModel.submit()
                                    }
                                    .apply { show() }
                        }
                    })

        // Closes the screen when the view model signals it.
        disposables += viewModel.finishActivity().subscribe {
                finish()
            }
    }

    // Resolves an optional error into its display text, or null when there is no error.
    private val Optional<Int>.message: String?
        get() = map { getString(it) }.orNull()

    /**
     * Shares the ViewHelpers.hideKeyboard call with the toolbar's home button so both exits do the same thing before
     * leaving.
     */
    override fun onBackPressed() {
        // Hides the keyboard before the default back handling closes the activity.
        ViewHelpers.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // It's 'back' button in a toolbar
        android.R.id.home -> {
            ViewHelpers.hideKeyboard(this)
            // Goes up to the parent activity declared for this activity.
            androidx.core.app.NavUtils.navigateUpFromSameTask(this)
            //返回后，从左滑动
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            // Returning true marks the home item as handled.
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /** Opens the reset for [phoneNumber] (the login's number, with its country code). */
        fun start(context: Context, phoneNumber: String) {
            // The full number travels as an extra under PhoneLoginExtras.PHONE_NUMBER.
            context.startActivity(Intent(context, PhoneForgotPasswordActivity::class.java)
                .putExtra(PhoneLoginExtras.PHONE_NUMBER, phoneNumber))
        }
    }
}
