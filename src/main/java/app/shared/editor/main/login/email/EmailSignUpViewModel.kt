package app.shared.editor.main.login.email

import android.content.Intent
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
 * The email sign-up's password step: makes the account of the email that the email screen hands on ("email" extra)
 * with the typed password, which signs the user in; then the post-login tasks run, [openHome] is called and the screen
 * finishes. A password shorter than [MIN_PASSWORD_LENGTH] shows the strength hint; a password the server refuses is
 * shown at the field, any other failure as a general error that can be retried.
 */
class EmailSignUpViewModel(
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
  private val openHome: () -> Unit,
) : ViewModel() {

  data class UiState(val isEnabled: Boolean, val isLoading: Boolean, val error: Optional<LoginError>, val strengthHintText: CharSequence?)

  private var email: String? = null
  private val password = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val error = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  fun handleIntent(intent: Intent) {
    email = intent.getStringExtra("email")
  }

  fun setPassword(value: String) {
    password.onNext(value)
    error.onNext(Optional.absent())
  }

  fun signUp() {
    val email = email ?: return
    if (loading.value == true || password.value.isNullOrEmpty()) return
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.signUpWithEmail(email, password.value!!)
      // Signed up, the user's cookie is stored; its user context is what the post-login tasks run for.
      .andThen(postLoginHandler.afterSignIn(userContext, isSignUp = true))
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        openHome()
        finished.onComplete()
      }, { e ->
        if (e is SignUpException) error.onNext(Optional.of(LoginError.Password(strings.formatString(R.string.email_signup_password_invalid))))
        else generalError.onNext(Optional.of(LoginError.General(null)))
      })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(password, loading, error) { password, loading, error ->
      val hint = if (password.isNotEmpty() && password.length < MIN_PASSWORD_LENGTH) strings.formatString(R.string.email_signup_strength_hint) else null
      UiState(password.isNotEmpty() && !loading, loading, error, hint)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<LoginError>> = generalError.distinctUntilChanged().observeOn(schedulers.mainThread())

  /** Completes once the user has signed up. */
  fun finishActivity(): Completable = finished

  override fun onCleared() = disposables.dispose()

  companion object {
    /** The shortest password that the sign-up takes. */
    const val MIN_PASSWORD_LENGTH = 8
  }
}
