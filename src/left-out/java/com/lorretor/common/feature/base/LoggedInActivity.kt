package com.lorretor.common.feature.base

import android.os.Bundle

abstract class LoggedInActivity : BaseActivity() {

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
}
