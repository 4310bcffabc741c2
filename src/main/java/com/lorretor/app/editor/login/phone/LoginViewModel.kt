package com.lorretor.app.editor.login.phone

import androidx.lifecycle.ViewModel
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.profile.service.LoginService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import scheduling.Schedulers

/**
 * The phone sign-in's number screen: a submitted number of the country's length is asked for ([LoginService.hasAccount]);
 * one with an account goes on to log in ([PhoneEvent.LoginRequired]), any other is texted a sign-up code
 * ([PhoneEvent.SignUpRequired]). A number of the wrong length is shown at the field, a failed call as a general error
 * whose retry submits again.
 */
class LoginViewModel(
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val schedulers: Schedulers,
  /** The terms the user agrees to by going on (HTML), shown under the number. */
  val termsOfUse: String?,
) : ViewModel() {

  /** The number as typed, after its country's calling code. */
  data class PhoneCountry(val code: String, val number: String)

  data class UiState(val isNextEnabled: Boolean, val isLoading: Boolean, val phoneError: Optional<PhoneError>)

  var phoneCountry = PhoneCountry(COUNTRY_CODE, "")
    private set

  private val number = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val phoneError = BehaviorSubject.createDefault<Optional<PhoneError>>(Optional.absent())
  private val generalErrors = BehaviorSubject.createDefault<Optional<PhoneError>>(Optional.absent())
  private val events = PublishSubject.create<PhoneEvent>()
  private val disposables = CompositeDisposable()

  fun setPhoneNumber(value: String) {
    phoneCountry = phoneCountry.copy(number = value)
    number.onNext(value)
    phoneError.onNext(Optional.absent())
  }

  fun submit() {
    if (loading.value == true) return
    val digits = regionDigits(phoneCountry.number) ?: run {
      phoneError.onNext(Optional.of(PhoneError(R.string.phone_number_invalid, recoverable = false)))
      return
    }
    val phoneNumber = phoneCountry.code + digits
    loading.onNext(true)
    generalErrors.onNext(Optional.absent())
    disposables += loginService.hasAccount(phoneNumber)
      .flatMap { hasAccount ->
        if (hasAccount) Single.just<PhoneEvent>(PhoneEvent.LoginRequired(phoneNumber))
        else loginService.sendCode(phoneNumber, LoginService.VerifyRequestType.SIGNUP).map { PhoneEvent.SignUpRequired(it) }
      }
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe(events::onNext) { generalErrors.onNext(Optional.of(PhoneError(R.string.all_unexpected_error, recoverable = true))) }
  }

  fun phoneEvents(): Observable<PhoneEvent> = events

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(number, loading, phoneError) { number, loading, error ->
      UiState(number.isNotBlank() && !loading, loading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<PhoneError>> = generalErrors

  /** Completes once the user is logged in. */
  fun finishActivity(): Completable =
    rxCompletable { userContext.filterNotNull().first() }.observeOn(schedulers.mainThread())

  override fun onCleared() = disposables.dispose()

  companion object {
    /** The sign-in takes mainland China numbers: +86 and eleven digits. */
    const val COUNTRY_CODE = "+86"
    const val NUMBER_LENGTH = 11

    /** The typed number without its spaces when it is a number of the region (eleven digits), else null. */
    fun regionDigits(typed: String): String? =
      typed.filterNot(Char::isWhitespace).takeIf { it.length == NUMBER_LENGTH && it.all(Char::isDigit) }
  }
}
