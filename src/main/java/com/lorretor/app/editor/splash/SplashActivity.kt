package com.lorretor.app.editor.splash

import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import branch.BranchSessionInitializer
import com.lorretor.app.editor.R
import com.lorretor.common.feature.base.BaseActivity
import app.branch.SerializedEmitter
import app.media4.getParcelableExtraCompat
import app.media4.hasRecentsFlag
import app.media4.isLauncherMainIntent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.login2.LoginResultLauncherImpl
import javax.inject.Provider
import app.deeplink2.DeepLinkRouter
import scheduling.Schedulers
import splashexit.setSplashExitAnimation
import splashscreen.Api31SplashScreen
import splashscreen.LegacySplashScreen
import app.viewmodel.ViewModelFactory
import app.performance.PerformanceContext
import navigation.DeepLinkNavigator
import timing.BenchmarkLogger

class SplashActivity : BaseActivity() {

  @Inject
  lateinit var splashViewModelProvider: ViewModelFactory<SplashViewModel>

  val viewModel by viewModels<SplashViewModel> { splashViewModelProvider }

  @Inject
  lateinit var loginResultLauncherImpl: LoginResultLauncherImpl

  @Inject
  lateinit var deepLinkRouter: Provider<DeepLinkRouter>

  @Inject
  lateinit var branchSessionInitializer: BranchSessionInitializer

  @Inject
  lateinit var schedulers: Schedulers

  @Inject
  lateinit var offlineNotificationHandler: SerializedEmitter

  @Inject
  lateinit var activityRouter: DeepLinkNavigator

  @Inject
  lateinit var performanceContext: PerformanceContext

  @Inject
  lateinit var benchmarkLogger: BenchmarkLogger

  override fun isScreenTrackingEnabled() = false
  override fun isPerformanceTrackingEnabled() = false

  // Android 12 (API 31 and 32) uses the splash theme; other versions install the splash screen.
  override fun onBeforeInject() {
    if (VERSION.SDK_INT == VERSION_CODES.S || VERSION.SDK_INT == VERSION_CODES.S_V2) {
      setTheme(R.style.SplashTheme)
    } else if (VERSION.SDK_INT >= VERSION_CODES.S) {
      Api31SplashScreen(this).install()
    } else {
      LegacySplashScreen(this).install()
    }
  }

  override fun onStart() {
    super.onStart()
    // The Branch session is started on every onStart and ended in onLaunchCompleted.
    branchSessionInitializer.initSession(this)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    // A new intent may carry a new link, so the Branch session is started again.
    branchSessionInitializer.reInitSession(this)
    if (intent.getBooleanExtra("from_offline_notification", false)) {
      viewModel.onNotificationTapped()
    }
    // The wrapped deep link extra is preferred. The launcher and recents checks use the raw new
    // intent.
    viewModel.initializeStartAction(/* intent= */ 
                                    this.intent.getParcelableExtraCompat("deepLinkIntentKey", Intent::class.java)
                                    ?: this.intent,
        intent.isLauncherMainIntent(),
        intent.hasRecentsFlag(),
        reinitialize = true
    )
  }

  override fun onRestoreExtras(savedInstanceState: Bundle?) {
    // A tap on an offline notification is reported before the task-root check, so it is counted
    // even when this activity then finishes.
    if (intent.getBooleanExtra("from_offline_notification", false)) {
      viewModel.onNotificationTapped()
    }
    viewModel
    if (!isTaskRoot) {
      // If the app is already running and the user opens it normally (via the launcher icon) then
      // this activity is not the root activity. This is not a legit way to open an intent so we
      // just close this activity immediately. This will prevent double splash screens.
      if (intent.isLauncherMainIntent()) {
        finish()
        return
      }
    }
    // An earlier registration of the login launcher is dropped (start) and the launcher registered here, so a login
    // that the routing asks for after the screen resumed (a link resolved in the background) still opens.
    loginResultLauncherImpl.start()
    loginResultLauncherImpl.initialize(this)
    setSplashExitAnimation(this)

    // The splash actions (home, deep link, login, exit) are routed by ObserveNativeSplashActions.
    lifecycleScope.launch { ObserveNativeSplashActions(this@SplashActivity) }
  }

  override fun onLaunchCompleted() {
    branchSessionInitializer.endSession()
  }

  suspend fun openDeepLink(
      action: SplashViewModel.SplashAction.OpenDeepLink
  ) {
    val router = deepLinkRouter.get()
    // The deep link router is taken from the provider only when a deep link is opened.
    // A sign-up's link (a referral) shows its reward, as the login screen's own links do.
    router.open(this@SplashActivity, action.deepLink, isReferralReward = action.fromSignUp)
  }

  override fun finish() {
    if (VERSION.SDK_INT >= VERSION_CODES.S) {
      // On API 31 and newer, the exit animation listener is cleared before finishing so it does
      // not run after the activity is gone.
      splashScreen.clearOnExitAnimationListener()
    }
    super.finish()
  }
}
