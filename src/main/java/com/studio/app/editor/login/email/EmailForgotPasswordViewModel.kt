package com.studio.app.editor.login.email

import androidx.lifecycle.ViewModel
import app.media4.Optional
import com.lorretor.app.editor.login.email.LoginError
import com.lorretor.profile.service.LoginService
import com.lorretor.profile.service.ResetPasswordException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import scheduling.Schedulers

/**
 * The password reset: emails the typed address a link to reset its password. An address with no account shows at the
 * field, any other failure in the error bar. Once the link is sent, the button goes back to the email screen
 * ([UiState.navigateToEmail]) to log in.
 */
class EmailForgotPasswordViewModel(
  private val loginService: LoginService,
  private val schedulers: Schedulers,
) : ViewModel() {

  data class UiState(
    val email: String,
    val loading: Boolean,
    val emailSent: Boolean,
    val emailError: Optional<LoginError>,
    val navigateToEmail: Boolean,
  ) {
    val sendButtonEnabled get() = email.isNotBlank() && !loading
  }

  private val state = BehaviorSubject.createDefault(UiState("", false, false, Optional.absent(), false))
  private val generalError = BehaviorSubject.createDefault<Optional<LoginError>>(Optional.absent())
  private val disposables = CompositeDisposable()

  private fun update(change: (UiState) -> UiState) = state.onNext(change(state.value!!))

  fun setEmail(email: String) = update {
    if (it.email == email) it else it.copy(email = email, emailSent = false, emailError = Optional.absent(), navigateToEmail = false)
  }

  fun onForgotPasswordClick() {
    val current = state.value!!
    if (current.emailSent) {
      // once: a later state (or a new screen's subscription) shows the form again
      update { it.copy(navigateToEmail = true) }
      return update { it.copy(navigateToEmail = false) }
    }
    if (!current.sendButtonEnabled) return
    update { it.copy(loading = true) }
    generalError.onNext(Optional.absent())
    disposables += loginService.resetPassword(current.email.trim())
      .subscribeOn(schedulers.io())
      .observeOn(schedulers.mainThread())
      .subscribe({ update { it.copy(loading = false, emailSent = true) } }, { e ->
        update { it.copy(loading = false) }
        if (e is ResetPasswordException) update { it.copy(emailError = Optional.of(LoginError.Email)) }
        else generalError.onNext(Optional.of(LoginError.General(null)))
      })
  }

  fun uiState(): Observable<UiState> = state.observeOn(schedulers.mainThread())

  fun generalError(): Observable<Optional<LoginError>> = generalError.observeOn(schedulers.mainThread())

  override fun onCleared() = disposables.dispose()
}
