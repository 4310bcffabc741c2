package com.lorretor.app.editor.login.phone

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStringFormatter
import app.media4.Optional
import cn.canva.editor.R
import com.lorretor.profile.service.LoginService
import com.lorretor.profile.service.VerificationException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import scheduling.Schedulers

/**
 * The code screen's state: verifies the typed code of the sent verification and, once verified, opens the screen it
 * is for with the verified code ([VERIFY_DATA]); a new code can be asked for once the countdown since the last one ends.
 */
class PhoneVerifyViewModel(
  private val args: PhoneVerifyArgs,
  private val loginService: LoginService,
  private val strings: LocalizedStringFormatter,
  private val schedulers: Schedulers,
) : ViewModel() {

  data class UiState(val resendEnabled: Boolean, val resendText: String, val isLoading: Boolean, val error: Optional<PhoneVerifyError>)

  val codeLength = CODE_LENGTH
  var code = ""

  /** The code's error, shown at the code box; the screen clears it as the code is edited. */
  val errorSubject: BehaviorSubject<Optional<PhoneVerifyError>> = BehaviorSubject.createDefault(Optional.absent())
  private val generalErrors = BehaviorSubject.createDefault<Optional<PhoneVerifyError>>(Optional.absent())
  private val loading = BehaviorSubject.createDefault(false)
  private val resendCountdown = ResendCountdown(schedulers, RESEND_SECONDS)
  val verifyEvents: PublishSubject<NavigateEvent> = PublishSubject.create()

  private var sendCodeData = args.data
  private val disposables = CompositeDisposable()

  init {
    resendCountdown.start()
  }

  fun verifyCode() {
    loading.onNext(true)
    generalErrors.onNext(Optional.absent())
    disposables += loginService.verifyCode(sendCodeData, code, args.requestType)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({ verified ->
        verifyEvents.onNext(NavigateEvent(Intent(args.openActivity).putExtra(VERIFY_DATA, verified)))
      }, { e ->
        if (e is VerificationException) errorSubject.onNext(Optional.of(PhoneVerifyError(R.string.phone_verify_invalid_code, ErrorActionType.Verify)))
        else generalErrors.onNext(Optional.of(PhoneVerifyError(R.string.all_unexpected_error, ErrorActionType.Verify)))
      })
  }

  /** Sends a new code; the code typed so far is for the old one. */
  fun resendCode() {
    loading.onNext(true)
    generalErrors.onNext(Optional.absent())
    disposables += loginService.sendCode(sendCodeData.phoneNumber, args.requestType)
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .doFinally { loading.onNext(false) }
      .subscribe({
        sendCodeData = it
        resendCountdown.start()
      }, { generalErrors.onNext(Optional.of(PhoneVerifyError(R.string.all_unexpected_error, ErrorActionType.Resend))) })
  }

  fun uiState(): Observable<UiState> =
    Observable.combineLatest(loading, errorSubject, resendCountdown.secondsLeft) { isLoading, error, seconds ->
      UiState(seconds == 0L, if (seconds == 0L) strings.formatString(R.string.phone_verify_resend)
        else strings.formatString(R.string.phone_verify_resend_countdown, seconds), isLoading, error)
    }.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<PhoneVerifyError>> = generalErrors

  /** The screen ends by opening the next one ([verifyEvents]); nothing else closes it. */
  fun finishActivity(): Observable<Unit> = Observable.never()

  override fun onCleared() {
    resendCountdown.dispose()
    disposables.dispose()
  }

  companion object {
    const val CODE_LENGTH = 6
    const val RESEND_SECONDS = 60L
    /** The extra of the opened screen's intent that holds the verified code ([VerifyCodeData]). */
    const val VERIFY_DATA = "verifyCodeData"
  }
}

/** The error's value mapped by [f], absent when there is none. */
fun <T, R> Optional<T>.map(f: (T) -> R): Optional<R> = if (isPresent()) Optional.of(f(get())) else Optional.absent()
