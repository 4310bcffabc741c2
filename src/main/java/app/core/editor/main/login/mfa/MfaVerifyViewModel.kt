package app.core.editor.main.login.mfa

import androidx.lifecycle.ViewModel
import app.localization.LocalizedStringFormatter
import app.login2.PostLoginHandler
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.app.editor.login.phone.ResendCountdown
import com.lorretor.profile.service.LoginInvalidMfaTokenException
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
 * The login's second factor: checks the code texted for the pending [MfaResendTimer.state] once the code box is full,
 * which signs the user in; then the post-login tasks run, [openHome] is called and the screen finishes. A wrong code
 * shows at the code box until edited; a new code can be asked for once a countdown since the last one ends.
 */
class MfaVerifyViewModel(
  val resendTimer: MfaResendTimer,
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val postLoginHandler: PostLoginHandler,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
  val learnMoreUrl: String,
  private val openHome: () -> Unit,
) : ViewModel() {

  data class UiState(val isResendEnabled: Boolean, val resendText: String, val isLoading: Boolean, val error: Optional<MfaErrorMessage>)

  val pinLength = PIN_LENGTH
  private var code = ""

  private val error = BehaviorSubject.createDefault<Optional<MfaErrorMessage>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<MfaError>>(Optional.absent())
  private val loading = BehaviorSubject.createDefault(false)
  private val resendCountdown = ResendCountdown(schedulers, RESEND_SECONDS)
  private val finished = CompletableSubject.create()
  private val disposables = CompositeDisposable()

  init {
    resendCountdown.start()
  }

  fun setVerificationCode(value: String) {
    code = value
    if (value.length == pinLength) verifyCode()
  }

  fun clearError() = error.onNext(Optional.absent())

  fun verifyCode() {
    val state = resendTimer.state ?: return
    if (loading.value == true) return
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.verifyMfa(state, code)
      // Signed in, the user's cookie is stored; its user context is what the post-login tasks run for.
      .andThen(postLoginHandler.afterSignIn(userContext, isSignUp = false))
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        openHome()
        finished.onComplete()
      }, { e ->
        if (e === LoginInvalidMfaTokenException) error.onNext(Optional.of(MfaErrorMessage.INVALID_CODE))
        else generalError.onNext(Optional.of(MfaError(MfaErrorMessage.UNEXPECTED, MfaActionType.VERIFY)))
      })
  }

  /** Texts a new code; the code typed so far is for the old one. */
  fun resendCode() {
    val state = resendTimer.state ?: return
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.resendMfa(state)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({ resendCountdown.start() }, { generalError.onNext(Optional.of(MfaError(MfaErrorMessage.UNEXPECTED, MfaActionType.RESEND_MFA))) })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(loading, error, resendCountdown.secondsLeft) { isLoading, error, seconds ->
      UiState(seconds == 0L, if (seconds == 0L) strings.formatString(R.string.mfa_resend)
        else strings.formatString(R.string.mfa_resend_countdown, seconds), isLoading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<MfaError>> = generalError.observeOn(schedulers.mainThread())

  /** Completes once the user has signed in. */
  fun finishActivity(): Completable = finished

  override fun onCleared() {
    resendCountdown.dispose()
    disposables.dispose()
  }

  companion object {
    const val PIN_LENGTH = 6
    const val RESEND_SECONDS = 60L
  }
}
