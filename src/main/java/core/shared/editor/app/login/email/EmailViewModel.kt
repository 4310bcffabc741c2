package core.shared.editor.app.login.email

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStringFormatter
import cn.canva.editor.R
import com.lorretor.profile.service.LoginException
import com.lorretor.profile.service.LoginService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import scheduling.Schedulers

/**
 * The email sign-in's first step: asks the server whether the typed email has an account and goes on to its login or
 * to the sign-up of a new one ([emailEvents]). An email the server refuses is shown at the field; any other failure in
 * the error bar, with a retry.
 */
class EmailViewModel(
  private val loginService: LoginService,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
) : ViewModel() {

  /** The field's error text, if any. */
  data class EmailError(val value: String?) {
    val hasError get() = value != null
  }

  data class UiState(val nextEnabled: Boolean, val loading: Boolean, val emailError: EmailError)

  /** An error of the bar: its message, and whether a retry can mend it. */
  data class GeneralError(@StringRes val messageRes: Int, val recoverable: Boolean)

  /** The bar's error, or none. */
  data class GeneralErrorState(val value: GeneralError?)

  /** A dialog that the screen shows. */
  fun interface DialogState {
    fun show(activity: Activity)
  }

  /** The terms of use that the screen links to, where the sign-in shows them (none here). */
  val termsOfUseUrl: String? = null

  private val email = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val emailError = BehaviorSubject.createDefault(EmailError(null))
  private val generalError = BehaviorSubject.createDefault(GeneralErrorState(null))
  private val events = PublishSubject.create<EmailEvent>()
  private val disposables = CompositeDisposable()

  /** Links that the screen opens in the browser (none here). */
  val openWebUrlEvent: Observable<String> = Observable.never()

  fun setEmail(value: String) {
    if (value == email.value) return
    email.onNext(value)
    emailError.onNext(EmailError(null))
  }

  fun submit() {
    val email = email.value!!.trim()
    if (loading.value == true || email.isEmpty()) return
    loading.onNext(true)
    generalError.onNext(GeneralErrorState(null))
    disposables += loginService.checkEmail(email)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({ exists ->
        events.onNext(if (exists) EmailEvent.Login(email) else EmailEvent.SignUp(email))
      }, { e ->
        if (e is LoginException) emailError.onNext(EmailError(strings.formatString(R.string.email_invalid)))
        else generalError.onNext(GeneralErrorState(GeneralError(R.string.all_unexpected_error, recoverable = true)))
      })
  }

  fun emailEvents(): Observable<EmailEvent> = events

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(email, loading, emailError) { email, loading, error ->
      UiState(email.isNotBlank() && !loading, loading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<GeneralErrorState> = generalError.observeOn(schedulers.mainThread())

  fun dialogState(): Observable<DialogState> = Observable.never()

  /** The screen stays until the user leaves it; the screens it opens go on. */
  fun finishActivity(): Completable = Completable.never()

  override fun onCleared() = disposables.dispose()
}
