package com.lorretor.app.editor.login.email

import androidx.lifecycle.ViewModel
import app.core.editor.main.login.mfa.MfaResendTimer
import app.localization.LocalizedStringFormatter
import app.login2.PostLoginHandler
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.profile.service.LoginPasswordException
import com.lorretor.profile.service.LoginService
import featureflags.FlagReader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.StateFlow
import scheduling.Schedulers

/**
 * The email login's password step: signs in with the email that the email screen handed on and the typed password;
 * then the post-login tasks run, [openHome] is called and the screen finishes. An account with a second factor opens
 * the code screen instead (its pending state goes to [resendTimer]). A password that does not match is shown at the
 * field; any other failure in the error bar, with a retry. SSO sign-in opens the site's SSO page for the email.
 */
class LoginViewModel(
  private val email: String,
  val flags: FlagReader,
  private val loginService: LoginService,
  private val resendTimer: MfaResendTimer,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
  private val ssoUrl: (String) -> String,
  private val openHome: () -> Unit,
) : ViewModel() {

  data class UiState(
    val isLoginEnabled: Boolean,
    val isLoginLoading: Boolean,
    val isSsoEnabled: Boolean,
    val isSsoLoading: Boolean,
    val passwordError: Optional<LoginError>,
  )

  /** What the error bar's retry does. */
  var retryAction = LoginError.RetryAction.DISMISS
    private set

  private val password = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val passwordError = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val openMfa = PublishSubject.create<Unit>()
  private val openWebUrl = PublishSubject.create<String>()
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  fun setPassword(value: String) = password.onNext(value)

  fun clearError() {
    passwordError.onNext(Optional.absent())
  }

  fun onLoginSubmit() {
    if (loading.value == true || password.value.isNullOrEmpty()) return
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.login(email, password.value!!)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({ mfa ->
        resendTimer.start(mfa)
        openMfa.onNext(Unit)
      }, { e ->
        if (e is LoginPasswordException) {
          passwordError.onNext(Optional.of(LoginError.Password(strings.formatString(R.string.email_login_wrong_password))))
        } else {
          retryAction = LoginError.RetryAction.RETRY_LOGIN
          generalError.onNext(Optional.of(LoginError.General(null)))
        }
      }, { signedIn() })
  }

  /** Runs the post-login tasks for the signed-in user (its cookie is stored), then goes home. */
  private fun signedIn() {
    disposables += postLoginHandler.afterSignIn(userContext, isSignUp = false)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .subscribe {
        openHome()
        finished.onComplete()
      }
  }

  fun onLoginSsoSubmit() {
    generalError.onNext(Optional.absent())
    openWebUrl.onNext(ssoUrl(email))
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(password, loading, passwordError) { password, loading, error ->
      UiState(password.isNotEmpty() && !loading, loading, !loading, false, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<LoginError>> = generalError.observeOn(schedulers.mainThread())

  /** Emits when the account asks for its second factor. */
  fun openMfaActivity(): Observable<Unit> = openMfa

  fun openWebUrlEvents(): Observable<String> = openWebUrl

  /** Completes once the user has signed in. */
  fun finishActivity(): Completable = finished

  override fun onCleared() = disposables.dispose()
}
