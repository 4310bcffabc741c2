package com.lorretor.profile.service

import com.lorretor.app.editor.login.phone.SendCodeData
import com.lorretor.app.editor.login.phone.VerifyCodeData
import io.reactivex.Single
import retrofit2.HttpException

/** The native sign-in's phone verification over [LoginApi]: sends a code to a phone number and checks the typed code. */
class LoginService(private val api: LoginApi) {

  /** What a phone verification is for: the screen that opens once the code is verified. */
  enum class VerifyRequestType { SIGNUP, RESET_PASSWORD }

  fun sendCode(phoneNumber: String, type: VerifyRequestType): Single<SendCodeData> =
    api.sendCode(mapOf("phoneNumber" to phoneNumber, "type" to type.name))
      .map { SendCodeData(phoneNumber, it.getValue("state"), it.getValue("token")) }

  /** Fails with [VerificationException] when the server refuses the code (HTTP 400). */
  fun verifyCode(data: SendCodeData, code: String, type: VerifyRequestType): Single<VerifyCodeData> =
    api.verifyCode(mapOf("phoneNumber" to data.phoneNumber, "code" to code, "state" to data.state,
        "token" to data.token, "type" to type.name))
      .map { VerifyCodeData(data.phoneNumber, code, data.state, it.getValue("token")) }
      .onErrorResumeNext { e: Throwable ->
        Single.error(if (e is HttpException && e.code() == 400) VerificationException(e.message()) else e)
      }
}
