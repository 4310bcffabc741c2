package com.lorretor.common.feature.base

import android.os.Bundle
import com.lorretor.common.ui.android.ScreenshotDetector

abstract class LoggedInActivity : BaseActivity() {

  /** Set by the component: whether a user is signed in as the screen opens. */
  lateinit var loggedInViewModel: LoggedInViewModel

  /** Set by the component. */
  lateinit var screenshotDetector: ScreenshotDetector

  /**
   * The saved-state bundle goes straight to the view model so it can restore itself when the
   * activity is recreated.
   */
  override fun setupLoggedInViewModel(viewModelActivity: Bundle?) {
    loggedInViewModel.onCreate(viewModelActivity)
  }

  /**
   * Registering as a lifecycle observer lets the detector follow this activity's start and stop
   * without manual calls.
   */
  override fun setupScreenshotDetector() {
    lifecycle.addObserver(screenshotDetector)
  }

  /** The screen is built only for a signed-in user; without one the view model has sent it to the sign-in. */
  override fun onCreateActivity(savedInstanceState: Bundle?) {
    if (loggedInViewModel.isLoggedIn) onCreateLoggedIn(savedInstanceState)
  }

  /** The logged-in screen's own creation step. */
  open fun onCreateLoggedIn(savedInstanceState: Bundle?) = Unit
}
