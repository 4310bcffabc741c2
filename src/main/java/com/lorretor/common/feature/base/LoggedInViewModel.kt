package com.lorretor.common.feature.base

import android.app.Activity
import android.os.Bundle
import navigation.DeepLinkNavigator
import app.preferences.UserContextManager

/**
 * Checks, as a logged-in screen opens, that a user is signed in; without one it opens the sign-in and closes the screen.
 */
class LoggedInViewModel(
  private val activity: Activity,
  private val userContextManager: UserContextManager,
  private val navigator: DeepLinkNavigator,
) {

  var isLoggedIn = false
    private set

  fun onCreate(savedInstanceState: Bundle?) {
    isLoggedIn = userContextManager.isUserContextValid()
    if (!isLoggedIn) {
      navigator.openUri(activity, null, null)
      activity.finish()
    }
  }
}
