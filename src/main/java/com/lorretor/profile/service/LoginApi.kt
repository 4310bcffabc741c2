package com.lorretor.profile.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The API calls of the native phone sign-in: the server texts a verification code to a phone number and checks the code
 * that the user types. Written from the sign-in screens' calls (the client's own file is in no file).
 */
interface LoginApi {

  /** Answers whether `phoneNumber` has an account (`hasAccount`). */
  @POST("login/phone/check")
  fun checkPhone(@Body request: Map<String, String>): Single<Map<String, Boolean>>

  /** Logs `phoneNumber` in with its `password`; HTTP 400 refuses them. */
  @POST("login/phone/password")
  fun login(@Body request: Map<String, String>): Completable

  /** Texts a code to `phoneNumber` for `type`; answers the verification's `state` and `token`. */
  @POST("login/phone/code")
  fun sendCode(@Body request: Map<String, String>): Single<Map<String, String>>

  /** Checks `code` against the verification of `state` and `token`; an HTTP 400 answers a wrong code. */
  @POST("login/phone/code/verify")
  fun verifyCode(@Body request: Map<String, String>): Single<Map<String, String>>

  /** Makes the account of a verified `phoneNumber` (its verified `token`) with `password` and signs it in; HTTP 400 refuses the password. */
  @POST("login/phone/signup")
  fun signUp(@Body request: Map<String, String>): Completable

  /** Sets `password` as the new password of a verified `phoneNumber`'s account (its verified `token`); HTTP 400 refuses the password. */
  @POST("login/phone/password/reset")
  fun resetPhonePassword(@Body request: Map<String, String>): Completable

  /** Makes the account of `email` with `password` and signs it in; HTTP 400 refuses the password or a taken email. */
  @POST("login/email/signup")
  fun signUpWithEmail(@Body request: Map<String, String>): Completable

  /** Whether `email` has an account (`exists`); HTTP 400 refuses the email. */
  @POST("login/email/check")
  fun checkEmail(@Body request: Map<String, String>): Single<Map<String, Any?>>

  /** Signs in with an email and password: the user, or the second factor's `mfaToken` and `phoneNumber`; HTTP 401 when they do not match. */
  @FormUrlEncoded
  @POST("login")
  fun login(@Field("email") email: String, @Field("password") password: String): Single<Map<String, Any?>>

  /** Signs in with the `code` texted for the second factor of `token`; HTTP 400 refuses the code. */
  @POST("login/mfa/verify")
  fun verifyMfa(@Body request: Map<String, String>): Completable

  /** Texts a new code for the second factor of `token`. */
  @POST("login/mfa/code")
  fun resendMfa(@Body request: Map<String, String>): Completable

  /** Emails `email` a link to reset its password; HTTP 404 when no account has it. */
  @POST("login/email/reset")
  fun resetPassword(@Body request: Map<String, String>): Completable
}
