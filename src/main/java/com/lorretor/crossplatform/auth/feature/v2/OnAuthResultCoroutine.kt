/*
 * Turns a successful auth into one navigation event for LoginXViewModel. On exit, the screen
 * closes with RESULT_OK, the sign-up flag and any deep link parsed from the redirect. Otherwise
 * the stored launch deep link wins, then the redirect, then home.
 */
package com.lorretor.crossplatform.auth.feature.v2

import androidx.appcompat.app.AppCompatActivity
import app.login.AuthSuccessHostService

internal suspend fun onAuthResultCoroutine(
  viewModel: LoginXViewModel,
  isExit: Boolean,
  authSuccess: AuthSuccessHostService.AuthSuccessResult.AuthSuccess,
) {
  if (isExit) {
    LoginXViewModel.LOG.debug(
      "[DebugLogin] setting result and finishing " +
        "suggestedRedirectUrl=${authSuccess.suggestedRedirectUrl}",
    )
    val deepLink = viewModel.resolveDeepLink(authSuccess.suggestedRedirectUrl)
    viewModel.events.onNext(
      LoginXViewModel.Event.Exit(
        result = AppCompatActivity.RESULT_OK,
        fromSignUp = authSuccess.isSignUp,
        suggestedDeepLink = deepLink,
      ),
    )
  } else {
    val launchDeepLink = viewModel.pendingDeepLink
    // The redirect URL is parsed only when no launch deep link was stored.
    val deepLink = launchDeepLink ?: viewModel.resolveDeepLink(authSuccess.suggestedRedirectUrl)
    deepLink?.let {
      LoginXViewModel.LOG.debug("[DebugLogin] using launch deep link: $it")
      viewModel.events.onNext(
        LoginXViewModel.Event.NavigateToDeepLink(
          deeplink = it,
          fromSignUp = authSuccess.isSignUp,
        ),
      )
    } ?: run {
      LoginXViewModel.LOG.debug("[DebugLogin] navigate to home")
      viewModel.events.onNext(LoginXViewModel.Event.NavigateToHome)
    }
  }
}
