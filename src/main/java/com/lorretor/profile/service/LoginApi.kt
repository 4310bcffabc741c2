package com.lorretor.profile.service

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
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
}
