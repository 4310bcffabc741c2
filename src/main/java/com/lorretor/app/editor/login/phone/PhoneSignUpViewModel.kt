package com.lorretor.app.editor.login.phone

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStringFormatter
import app.login2.PostLoginHandler
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.app.editor.login.email.LoginError
import com.lorretor.profile.service.LoginService
import com.lorretor.profile.service.SignUpException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.flow.StateFlow
import scheduling.Schedulers

/**
 * The phone sign-up's password step: makes the account of the verified phone number with the typed password, which
 * signs the user in; then the post-login tasks run, [openHome] is called and the screen finishes. A password the
 * server refuses is shown at the field, any other failure as a general error that can be retried.
 */
class PhoneSignUpViewModel(
  private val verified: VerifyCodeData,
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
  private val openHome: () -> Unit,
) : ViewModel() {

  data class UiState(val enabled: Boolean, val loading: Boolean, val error: Optional<LoginError>, val generalError: Optional<LoginError>)

  private val password = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val error = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  fun setPassword(value: String) {
    password.onNext(value)
    error.onNext(Optional.absent())
  }

  fun signUp() {
    if (loading.value == true || password.value.isNullOrEmpty()) return
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.signUp(verified, password.value!!)
      // Signed up, the user's cookie is stored; its user context is what the post-login tasks run for.
      .andThen(postLoginHandler.afterSignIn(userContext, isSignUp = true))
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        openHome()
        finished.onComplete()
      }, { e ->
        if (e is SignUpException) error.onNext(Optional.of(LoginError.Password(strings.formatString(R.string.phone_signup_password_invalid))))
        else generalError.onNext(Optional.of(LoginError.General(null)))
      })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(password, loading, error, generalError) { password, loading, error, generalError ->
      UiState(password.isNotEmpty() && !loading, loading, error, generalError)
    }.observeOn(schedulers.mainThread())

  /** Completes once the user has signed up. */
  fun finishActivity(): Completable = finished

  override fun onCleared() = disposables.dispose()
}

/** An error's message, as the screen shows it. */
class ErrorMessageMapper(private val context: Context) : (LoginError) -> Spanned {
  override fun invoke(error: LoginError): Spanned = HtmlCompat.fromHtml(error.resolveMessage(context), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
