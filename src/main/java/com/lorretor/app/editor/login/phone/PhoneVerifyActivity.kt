/*
 * Runs the code-entry step of phone verification. It reads the send-code data from its intent and
 * wires the verification code view to the view model. Text flows one way: a full-length code
 * triggers verifyCode, and any edit clears the current error. View model streams flow back: ui
 * state drives the resend button, pin boxes and progress, general errors become a snackbar, and
 * verify or finish events close the screen. Every subscription is added to disposables.
 */
package com.lorretor.app.editor.login.phone

import androidx.core.text.HtmlCompat
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.canva.editor.R
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.app.editor.databinding.ActivityPhoneVerifyBinding
import com.lorretor.common.feature.base.BaseActivity
import app.media4.Optional.Absent as None
import app.viewmodel.ViewModelFactory
import com.lorretor.profile.service.LoginService
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import f4.b0.ViewHelpers
import javax.inject.Inject
import javax.inject.Provider

class PhoneVerifyActivity : BaseActivity() {
  lateinit var binding: ActivityPhoneVerifyBinding
  private var snackbar: Snackbar? = null

  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<PhoneVerifyViewModel>>
  /**
   * The view model is created lazily, through the injected factory, on first access, so injection
   * must have run before viewModel is read.
   */
  val viewModel: PhoneVerifyViewModel by viewModels { viewModelFactory.get() }

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    binding =
        ActivityPhoneVerifyBinding.bind(activityInflater.inflate(this, R.layout.activity_phone_verify))
    setSupportActionBar(binding.included.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }

    // These casts are to non-null types, so they throw if an extra is absent; the intent must
    // carry all three extras as start writes them.
    val sendCodeData = intent.getParcelableExtra<SendCodeData>(DATA) as SendCodeData
    val requestedType = intent.getSerializableExtra(REQUEST_TYPE) as LoginService.VerifyRequestType
    val activityToOpen = intent.getParcelableExtra<Intent>(OPEN_ACTIVITY) as Intent

    binding.label.text =
        HtmlCompat.fromHtml(resources.getString(R.string.phone_verify_instructions, sendCodeData.phoneNumber), HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.verificationCode.requestFocus()
    // The pin view and the full-code check below both use the view model's codeLength.
    binding.verificationCode.pinLength = viewModel.codeLength

    disposables.add(binding.verificationCode
        .textChanges()
        .map(ToStringFunction)
        .subscribe {
          // Only an exact length counts: with codeLength 6, typing the sixth digit stores the code
          // and verifies it, while five digits do nothing.
          if (it.length == viewModel.codeLength) {
            viewModel.apply {
              code = it
              verifyCode()
            }
          }
        })

    // skipInitialValue drops the text emitted on subscription, so only real edits clear the error,
    // not opening the screen.
    disposables.add(binding.verificationCode
        .textChanges()
        .skipInitialValue()
        .subscribe {
          viewModel.errorSubject.onNext(None)
        })

    disposables.add(
        viewModel.verifyEvents
            .subscribe { navigateEvent ->
              //navigate to the next event
              startActivity(navigateEvent.intent)
              // The next screen is started before this one finishes, which removes this screen
              // from the back stack.
              finish()
            })

    disposables.add(viewModel
        .uiState()
        .subscribe { state ->
          binding.resendButton.isEnabled = state.resendEnabled
          binding.resendButton.text = state.resendText
          // While loading, the resend button is hidden and code entry is disabled, and the
          // progress bar shows instead.
          binding.resendButton.isVisible = !state.isLoading
          binding.verificationCode.isEnabled = !state.isLoading
          binding.verificationCode.pinBoxColor = (
              if (state.error.isPresent()) ContextCompat.getColor(this, R.color.login_error)
              else {
                ContextCompat.getColor(this, R.color.login_normal)
              })
          binding.progress.isVisible = state.isLoading
          // An absent error maps to null, which clears the layout's error text.
          binding.phoneLayout.error = state.error.map(ErrorMessageFunction(this)).orNull()
        })

    binding.resendButton.setOnClickListener { viewModel.resendCode() }

    disposables.add(viewModel.generalError()
        .subscribe {
          // The previous snackbar is dismissed before the new one is stored, so at most one stays
          // tracked; an absent error leaves none.
          snackbar?.dismiss()
          snackbar = null
          snackbar = it.map(ErrorActionsHandler(this)).orNull()
        })

    disposables.add(viewModel.finishActivity()
        .subscribe { finish() })
  }

  override fun onBackPressed() {
    ViewHelpers.hideKeyboard(this)
    super.onBackPressed()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Up navigation hides the keyboard and finishes with a slide transition, then returns true
      // so the item counts as handled.
      android.R.id.home -> {
        ViewHelpers.hideKeyboard(this)
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    /**
     * These extra keys are shared by start, args and onCreateInternal, so renaming one breaks the
     * round trip.
     */
    private const val DATA = "data"
    private const val REQUEST_TYPE = "requestType"
    private const val OPEN_ACTIVITY = "openActivity"

    /** The verification that the screen's intent carries, as [start] writes it. */
    fun args(intent: Intent) = PhoneVerifyArgs(intent.getParcelableExtra<SendCodeData>(DATA)!!,
        intent.getSerializableExtra(REQUEST_TYPE) as LoginService.VerifyRequestType, intent.getParcelableExtra<Intent>(OPEN_ACTIVITY)!!)

    fun start(context: Context, args: PhoneVerifyArgs) {
      Intent(context, PhoneVerifyActivity::class.java).apply {
        putExtra(DATA, args.data)
        putExtra(REQUEST_TYPE, args.requestType)
        putExtra(OPEN_ACTIVITY, args.openActivity)
        context.startActivity(this)
      }
    }
  }
}
