/*
 * Kind 0 maps any input to the empty request; any other kind tests whether a sign-in result counts
 * as a failure.
 */
package com.lorretor.crossplatform.common.plugin

import app.signin.SignInResult

class FilterFunction(val kind: Int) : Function1<Any?, Any> {
  override fun invoke(value: Any?): Any = when (kind) {
    0 -> AppHostServiceImpl.EmptyRequest
    else -> {
      val signInResult = value as SignInResult
      signInResult == SignInResult.NoNetworkConnection || signInResult is SignInResult.Failure
    }
  }
}
