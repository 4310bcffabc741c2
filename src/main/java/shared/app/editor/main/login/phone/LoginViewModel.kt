package shared.app.editor.main.login.phone

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStringFormatter
import app.login2.PostLoginHandler
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.app.editor.login.phone.VerifyCodeData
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
 * The phone password reset's password step: sets the typed password as the new password of the number that the code
 * screen verified and logs the number in with it; then the post-login tasks run, [openHome] is called and the screen
 * finishes. A password the server refuses is shown at the field, any other failure as a general error that can be
 * retried.
 */
class LoginViewModel(
  private val verified: VerifyCodeData,
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val schedulers: Schedulers,
  private val openHome: () -> Unit,
) : ViewModel() {

  /** An error of the screen: its message, and whether submitting again may mend it. */
  data class Error(@StringRes val messageRes: Int, val canRetry: Boolean) {
    fun message(strings: LocalizedStringFormatter) = strings.formatString(messageRes)
  }

  data class UiState(val buttonEnabled: Boolean, val isLoading: Boolean, val passwordError: Optional<Error>)

  private val password = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val passwordError = BehaviorSubject.createDefault<Optional<Error>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<Error>>(Optional.absent())
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  fun setPassword(value: String) {
    password.onNext(value)
    passwordError.onNext(Optional.absent())
  }

  fun submit() {
    if (loading.value == true || password.value.isNullOrEmpty()) return
    val newPassword = password.value!!
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.resetPassword(verified, newPassword)
      .andThen(loginService.loginWithPhone(verified.phoneNumber, newPassword))
      .andThen(postLoginHandler.afterSignIn(userContext, isSignUp = false))
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        openHome()
        finished.onComplete()
      }, { e ->
        if (e is SignUpException) passwordError.onNext(Optional.of(Error(R.string.phone_signup_password_invalid, canRetry = false)))
        else generalError.onNext(Optional.of(Error(R.string.all_unexpected_error, canRetry = true)))
      })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(password, loading, passwordError) { password, loading, error ->
      UiState(password.isNotEmpty() && !loading, loading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<Error>> = generalError.observeOn(schedulers.mainThread())

  /** Completes once the user has logged in with the new password. */
  fun finishActivity(): Completable = finished

  override fun onCleared() = disposables.dispose()
}
