package core.app.editor.main.login.phone

import androidx.lifecycle.ViewModel
import app.login2.PostLoginHandler
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.app.editor.login.phone.PhoneError
import com.lorretor.profile.service.LoginException
import com.lorretor.profile.service.LoginService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.flow.StateFlow
import scheduling.Schedulers

/**
 * The phone login's password step: logs the number in with the typed password; then the post-login tasks run, [openHome]
 * is called and the screen finishes. A password the server refuses is shown at the field, any other failure as a general
 * error whose retry logs in again.
 */
class LoginViewModel(
  private val phoneNumber: String,
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val schedulers: Schedulers,
  private val openHome: () -> Unit,
) : ViewModel() {

  data class UiState(val enabled: Boolean, val loading: Boolean, val error: Optional<PhoneError>)

  private val password = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val error = BehaviorSubject.createDefault<Optional<PhoneError>>(Optional.absent())
  private val generalErrors = BehaviorSubject.createDefault<Optional<PhoneError>>(Optional.absent())
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  fun setPassword(value: String) = password.onNext(value)

  fun clearError() = error.onNext(Optional.absent())

  fun login() {
    if (loading.value == true || password.value.isNullOrEmpty()) return
    loading.onNext(true)
    generalErrors.onNext(Optional.absent())
    disposables += loginService.loginWithPhone(phoneNumber, password.value!!)
      // Logged in, the user's cookie is stored; its user context is what the post-login tasks run for.
      .andThen(postLoginHandler.afterSignIn(userContext, isSignUp = false))
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        openHome()
        finished.onComplete()
      }, { e ->
        if (e is LoginException) error.onNext(Optional.of(PhoneError(R.string.phone_login_password_invalid, recoverable = false)))
        else generalErrors.onNext(Optional.of(PhoneError(R.string.all_unexpected_error, recoverable = true)))
      })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(password, loading, error) { password, loading, error ->
      UiState(password.isNotEmpty() && !loading, loading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<PhoneError>> = generalErrors

  /** Completes once the user has logged in. */
  fun finishActivity(): Completable = finished

  override fun onCleared() = disposables.dispose()
}
