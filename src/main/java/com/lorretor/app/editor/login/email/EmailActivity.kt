/*
 * Runs the email-entry screen. Typed text and submits from the keyboard action, the Next button
 * and the Snackbar retry go to EmailViewModel, and its streams drive the UI. onCreateInternal
 * binds the layout before handleIntent runs, because handleIntent writes into that binding, and
 * onNewIntent reuses handleIntent for later intents. Email events open the sign-up or login screen
 * with the deep link extra and the email. The companion start method builds the launch intent from
 * a caller's intent and optional email extras.
 */
package com.lorretor.app.editor.login.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.ui.component.TextInputView
import com.lorretor.deeplink.DeepLink
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.widget.textChanges
import androidx.core.text.HtmlCompat
import f4.b0.ViewHelpers
import com.lorretor.common.ui.text.EditorActionListener
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import core.shared.editor.app.databinding.ActivityEmailBinding
import core.shared.editor.app.login.email.EmailEvent
import core.shared.editor.app.login.email.EmailViewModel
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class EmailActivity : BaseActivity() {

  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<EmailViewModel>>

  /**
   * Created lazily in the activity's viewModelStore, so the factory provider is only read on first
   * access, which has to happen after injection has filled viewModelFactory.
   */
  private val viewModel: EmailViewModel by ViewModelLazy(
    EmailViewModel::class,
    { viewModelStore },
    { viewModelFactory.get() }
  )
  private lateinit var binding: ActivityEmailBinding
  /**
   * Remembers the shown general-error Snackbar so the next error emission can dismiss it before
   * anything else is shown.
   */
  private var snackbar: Snackbar? = null

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    val rootView = activityInflater.inflate(this, R.layout.activity_email)
    binding = ActivityEmailBinding.bind(rootView)
    // setup toolbar
    setSupportActionBar(binding.included.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
    }
    // setup terms of use
    viewModel.termsOfUseUrl?.let {
      // Only runs when the view model supplies terms text. The text is parsed as HTML and
      // LinkMovementMethod makes its links clickable.
      ViewHelpers.setVisibleOrGone(binding.termsOfUse, true)
      binding.termsOfUse.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
      binding.termsOfUse.movementMethod = LinkMovementMethod.getInstance()
    }
    // setup email input
    binding.email.setOnEditorActionListener(EditorActionListener { viewModel.submit() })
    // setup buttons
    binding.nextButton.setOnClickListener { viewModel.submit() }
    // handle intent (show warning / set email text)
    handleIntent(intent)
    // subscribe to viewModel
    disposables += binding.email.textChanges()
      .map(CharSequence::toString)
      .subscribe { viewModel.setEmail(it) }
    disposables += viewModel.emailEvents()
      .subscribe {
        val email = it.email
        // The deep link is read from the activity's intent each time an event arrives, not
        // captured once when subscribing.
        val intentDeepLink = intent.getParcelableExtra<DeepLink?>("DEEPLINK_EXTRAS_KEY")
        when (it) {
          is EmailEvent.SignUp -> startActivity(
            Intent(this, EmailSignUpActivity::class.java).apply {
              // The deep link is copied only when present, and the email from the event is
              // forwarded under the same key that handleIntent reads.
              intentDeepLink?.apply { putExtra("DEEPLINK_EXTRAS_KEY", this) }
              putExtra("email", email)
            }
          )
          is EmailEvent.Login -> startActivity(
            Intent(this, EmailLoginActivity::class.java).apply {
              intentDeepLink?.apply { putExtra("DEEPLINK_EXTRAS_KEY", this) }
              putExtra("email", email)
            }
          )
        }
      }
    disposables += viewModel.uiState()
      .subscribe {
        binding.nextButton.isEnabled = it.nextEnabled
        binding.nextButton.setLoading(it.loading)
        // For example, an emailError with hasError true puts the input in ERROR and shows its
        // value under the layout, while false resets the input to NONE.
        binding.email.setState(
          if (it.emailError.hasError) TextInputView.InputState.ERROR else TextInputView.InputState.NONE)
        binding.emailLayout.error = it.emailError.value
      }
    disposables += viewModel
      .generalError()
      .subscribe { errorOptional ->
        snackbar?.dismiss()
        // Every emission clears the old Snackbar first, so an empty optional simply leaves none on
        // screen.
        snackbar = null
        errorOptional.value?.let {
          // LENGTH_INDEFINITE keeps the message up until the next emission dismisses it. Retry is
          // offered only for recoverable errors and resubmits the form.
          snackbar = Snackbar
            .make(binding.emailLayout, getString(it.messageRes), Snackbar.LENGTH_INDEFINITE)
            .apply {
              if (it.recoverable) {
                setAction(R.string.all_retry) { viewModel.submit() }
              }
            }
          snackbar?.show()
        }
      }
    disposables += viewModel
      .dialogState()
      .subscribe { it.show(this) }
    disposables += viewModel.openWebUrlEvent.subscribe { ViewHelpers.openUrl(this, it) }
    // Each finishActivity emission closes the screen through the finish method reference.
    disposables += viewModel.finishActivity().subscribe(::finish)
  }

  override fun onBackPressed() {
    // The keyboard is hidden before the default back handling runs.
    ViewHelpers.hideKeyboard(this)
    super.onBackPressed()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      ViewHelpers.hideKeyboard(this)
      // The slide animation is set before finish, so the up button animates differently from plain
      // back.
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  private fun handleIntent(intent: Intent) {
    val email = intent.getStringExtra("email")
    // A missing extra gives null, and the warning stays hidden.
    val loginError = intent.getParcelableExtra<LoginError>("loginError")
    if (email != null) {
      binding.email.setText(email)
      // Puts the cursor after the last character of the prefilled email.
      binding.email.setSelection(email.length)
    }
    // The warning shows only if both conditions hold. For example, an email with no loginError
    // keeps it hidden, as does Associated without an email.
    ViewHelpers.setVisibleOrGone(binding.warning, email != null && loginError == LoginError.Associated)
  }

  companion object {

    fun start(context: Context, extrasIntent: Intent, emailExtras: EmailExtras?) {
      val intent = Intent(context, EmailActivity::class.java).apply {
        // copy over deep link extras
        extrasIntent
          .getParcelableExtra<DeepLink?>("DEEPLINK_EXTRAS_KEY")
          ?.let { putExtra("DEEPLINK_EXTRAS_KEY", it) }
        // With null emailExtras, only the deep link is copied, so handleIntent leaves the field
        // empty and the warning hidden.
        emailExtras?.let {
          putExtra("email", it.email)
          putExtra("loginError", it.loginError)
        }
      }
      context.startActivity(intent)
    }
  }
}
