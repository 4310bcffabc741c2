/*
 * Registers, when the observed lifecycle is created, a launcher for LoginContract whose results go
 * to a LoginResultCallback wrapping pendingResults.
 */
package com.lorretor.common.feature.router

import a8.SessionDispatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorretor.deeplink.DeepLink
import ed.UserContextManager
import jo.PendingResults
import r7.LoginContract
import r7.LoginIntentFactory
import r7.LoginResult
import r7.LoginResultCallback

class LoginScreenLauncher(
  val activityResultRegistry: ActivityResultRegistry,
  val loginIntentFactory: LoginIntentFactory,
  val userContextManager: UserContextManager,
  val sessionDispatcher: SessionDispatcher
) : DefaultLifecycleObserver {

  companion object {
    private const val activityResultRegistryKey = "loginResult"
  }

  val pendingResults = PendingResults<LoginResult>()

  /**
   * Assigned only in onCreate; reading it earlier throws.
   */
  lateinit var loginLauncher: ActivityResultLauncher<DeepLink>

  override fun onCreate(owner: LifecycleOwner) {
    // The owner overload drops the registration when owner is destroyed and must run before owner
    // is STARTED, which onCreate satisfies.
    loginLauncher = activityResultRegistry.register(
      activityResultRegistryKey,
      owner,
      LoginContract(this),
      LoginResultCallback(pendingResults)
    )
  }
}
