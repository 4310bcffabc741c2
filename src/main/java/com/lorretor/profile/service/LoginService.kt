package com.lorretor.profile.service

import com.lorretor.app.editor.login.phone.SendCodeData
import com.lorretor.app.editor.login.phone.VerifyCodeData
import app.core.editor.main.login.mfa.MfaState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.HttpException

/**
 * The native sign-in's phone calls over [LoginApi]: sends a code to a phone number, checks the typed code, and signs up
 * the verified number.
 */
class LoginService(private val api: LoginApi) {

  /** What a phone verification is for: the screen that opens once the code is verified. */
  enum class VerifyRequestType { SIGNUP, RESET_PASSWORD }

  /** Whether [phoneNumber] has an account (it logs in) or not (it signs up). */
  fun hasAccount(phoneNumber: String): Single<Boolean> =
    api.checkPhone(mapOf("phoneNumber" to phoneNumber)).map { it.getValue("hasAccount") }

  /** Logs [phoneNumber] in with [password] (the answer's cookies hold the user); fails with [LoginException] when the server refuses it (HTTP 400). */
  fun loginWithPhone(phoneNumber: String, password: String): Completable =
    api.login(mapOf("phoneNumber" to phoneNumber, "password" to password))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 400) LoginException(e.message()) else e)
      }

  /** Fails with [ResetPasswordException] when a reset code is asked for a number with no account (HTTP 404). */
  fun sendCode(phoneNumber: String, type: VerifyRequestType): Single<SendCodeData> =
    api.sendCode(mapOf("phoneNumber" to phoneNumber, "type" to type.name))
      .map { SendCodeData(phoneNumber, it.getValue("state"), it.getValue("token")) }
      .onErrorResumeNext { e: Throwable ->
        Single.error(if (e is HttpException && e.code() == 404) ResetPasswordException() else e)
      }

  /** Fails with [VerificationException] when the server refuses the code (HTTP 400). */
  fun verifyCode(data: SendCodeData, code: String, type: VerifyRequestType): Single<VerifyCodeData> =
    api.verifyCode(mapOf("phoneNumber" to data.phoneNumber, "code" to code, "state" to data.state,
        "token" to data.token, "type" to type.name))
      .map { VerifyCodeData(data.phoneNumber, code, data.state, it.getValue("token")) }
      .onErrorResumeNext { e: Throwable ->
        Single.error(if (e is HttpException && e.code() == 400) VerificationException(e.message()) else e)
      }

  /**
   * Makes the account of the verified phone number with [password] and signs it in (the answer's cookies hold the
   * user); fails with [SignUpException] when the server refuses the password (HTTP 400).
   */
  fun signUp(data: VerifyCodeData, password: String): Completable =
    api.signUp(mapOf("phoneNumber" to data.phoneNumber, "token" to data.token, "password" to password))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 400) SignUpException() else e)
      }

  /**
   * Sets [password] as the new password of the verified phone number's account (its reset code verified); fails with
   * [SignUpException] when the server refuses the password (HTTP 400), as at sign-up.
   */
  fun resetPassword(data: VerifyCodeData, password: String): Completable =
    api.resetPhonePassword(mapOf("phoneNumber" to data.phoneNumber, "token" to data.token, "password" to password))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 400) SignUpException() else e)
      }

  /** Whether [email] has an account; fails with [LoginException] when the server refuses the email (HTTP 400). */
  fun checkEmail(email: String): Single<Boolean> =
    api.checkEmail(mapOf("email" to email)).map { it["exists"] == true }
      .onErrorResumeNext { e: Throwable ->
        Single.error(if (e is HttpException && e.code() == 400) LoginException(e.message()) else e)
      }

  /**
   * Signs in with [email] and [password]: completes empty once signed in (the answer's cookies hold the user), or gives
   * the second factor ([MfaState]) when the account asks for a code that the server texted to its phone; fails with
   * [LoginPasswordException] when the email and password do not match (HTTP 401).
   */
  fun login(email: String, password: String): Maybe<MfaState> =
    api.login(email, password)
      .flatMapMaybe { answer ->
        val token = answer["mfaToken"] as String?
        if (token == null) Maybe.empty() else Maybe.just(MfaState(answer["phoneNumber"] as String, token))
      }
      .onErrorResumeNext { e: Throwable ->
        Maybe.error(if (e is HttpException && e.code() == 401) LoginPasswordException() else e)
      }

  /** Signs in with the code texted for [state]; fails with [LoginInvalidMfaTokenException] for a wrong code (HTTP 400). */
  fun verifyMfa(state: MfaState, code: String): Completable =
    api.verifyMfa(mapOf("token" to state.token, "code" to code))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 400) LoginInvalidMfaTokenException else e)
      }

  /** Texts a new code for [state]. */
  fun resendMfa(state: MfaState): Completable = api.resendMfa(mapOf("token" to state.token))

  /** Emails [email] a link to reset its password; fails with [ResetPasswordException] when no account has it (HTTP 404). */
  fun resetPassword(email: String): Completable =
    api.resetPassword(mapOf("email" to email))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 404) ResetPasswordException() else e)
      }

  /**
   * Makes the account of [email] with [password] and signs it in (the answer's cookies hold the user); fails with
   * [SignUpException] when the server refuses the password or the email already has an account (HTTP 400).
   */
  fun signUpWithEmail(email: String, password: String): Completable =
    api.signUpWithEmail(mapOf("email" to email, "password" to password))
      .onErrorResumeNext { e: Throwable ->
        Completable.error(if (e is HttpException && e.code() == 400) SignUpException() else e)
      }
}
