package product.client.editor.main.login.phone

import androidx.lifecycle.ViewModel
import app.media4.Optional
import app.preferences.UserContext
import cn.canva.editor.R
import com.lorretor.app.editor.login.phone.SendCodeData
import com.lorretor.profile.service.LoginService
import com.lorretor.profile.service.LoginService.VerifyRequestType
import com.lorretor.profile.service.ResetPasswordException
import core.app.editor.main.login.phone.PhoneLoginExtras
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import scheduling.Schedulers
import com.lorretor.app.editor.login.phone.LoginViewModel as PhoneLoginViewModel

/**
 * The phone password reset's number screen: a submitted number of the region's length is texted a reset code
 * ([forgotPasswordResult], with what the code is for); a number of the wrong length, or one with no account, is shown at
 * the field, any other failure as a general error whose retry submits again.
 */
class LoginViewModel(
  /** The login screen's number that the reset starts from. */
  val phoneArgs: PhoneLoginExtras,
  private val loginService: LoginService,
  private val userContext: StateFlow<UserContext?>,
  private val schedulers: Schedulers,
) : ViewModel() {

  data class UiState(val nextEnabled: Boolean, val loading: Boolean, val error: Optional<Int>, val generalError: Optional<Int>)

  /** The region of the numbers that the phone sign-in takes. */
  object PhoneNumberRegion {
    fun countryCode() = PhoneLoginViewModel.COUNTRY_CODE
    /** The number field's length. */
    fun phoneFieldSetting() = PhoneLoginViewModel.NUMBER_LENGTH
  }

  val phoneNumberRegion = PhoneNumberRegion

  private val number = BehaviorSubject.createDefault("")
  private val loading = BehaviorSubject.createDefault(false)
  private val error = BehaviorSubject.createDefault<Optional<Int>>(Optional.absent())
  private val generalError = BehaviorSubject.createDefault<Optional<Int>>(Optional.absent())
  private val results = PublishSubject.create<Pair<SendCodeData, VerifyRequestType>>()
  private val disposables = CompositeDisposable()

  /** The texted reset code's data and what it is for, which the code screen verifies. */
  val forgotPasswordResult: Observable<Pair<SendCodeData, VerifyRequestType>> = results

  fun setPhoneNumber(value: String) {
    number.onNext(value)
    error.onNext(Optional.absent())
  }

  fun submit() {
    if (loading.value == true) return
    val digits = PhoneLoginViewModel.regionDigits(number.value!!) ?: run {
      error.onNext(Optional.of(R.string.phone_number_invalid))
      return
    }
    loading.onNext(true)
    generalError.onNext(Optional.absent())
    disposables += loginService.sendCode(phoneNumberRegion.countryCode() + digits, VerifyRequestType.RESET_PASSWORD)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({ results.onNext(it to VerifyRequestType.RESET_PASSWORD) }, { e ->
        if (e is ResetPasswordException) error.onNext(Optional.of(R.string.phone_forgot_password_no_account))
        else generalError.onNext(Optional.of(R.string.all_unexpected_error))
      })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(number, loading, error, generalError) { number, loading, error, generalError ->
      UiState(number.isNotBlank() && !loading, loading, error, generalError)
    }.observeOn(schedulers.mainThread())

  /** Completes once the user is logged in (with the new password). */
  fun finishActivity(): Completable =
    rxCompletable { userContext.filterNotNull().first() }.observeOn(schedulers.mainThread())

  override fun onCleared() = disposables.dispose()
}
