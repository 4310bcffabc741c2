/*
 * Decides what the splash screen opens at startup and publishes that choice as a SplashAction on
 * actionsFlow. initializeStartAction starts a coroutine that picks OpenHome or OpenDeepLink,
 * passes it through performDebugLogin, and on first launch may swap an OpenHome for a deep link
 * from resolveAppsFlyerDeepLink. When login is required, performDebugLogin emits OpenLogin on the
 * same flow and suspends until something is posted to loginResults, so whoever collects
 * actionsFlow must answer OpenLogin through loginResults. Separately, a fire-and-forget coroutine
 * attaches storage quota numbers to the current screen-open trace.
 */
package com.lorretor.app.editor.splash

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.DeepLinkResult
import app.deeplinking.DeepLinkResolver
import app.devicemonitor.DeviceTierUtil
import app.devicemonitor.StorageQuotaInfoFetcher
import app.logging.TagLogTree
import app.media4.Cancellable
import app.performance.PerformanceContext
import app.preferences.UserContextManager
import app.provider.ForegroundObserver
import io.reactivex.disposables.CompositeDisposable
import app.tracing.Tracing
import com.lorretor.deeplink.DeepLink
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import telemetry.trace.SpanStatus
import telemetry.trace.Tracer
import tracing2.ScreenOpenTracker

class SplashViewModel(
  private val userContextManager: UserContextManager,
  private val deepLinkFactory: DeepLinkResolver,
  private val isFirstLaunchDetector: Cancellable,
  private val performanceContext: PerformanceContext,
  private val tracer: Tracer,
  private val offlineTelemetry: Tracing,
  private val deepLinkStateHolder: ForegroundObserver,
  private val deviceTierUtil: DeviceTierUtil,
) : ViewModel() {

  private val disposables = CompositeDisposable()

  // Results of the login screen, awaited by performDebugLogin
  val loginResults: MutableSharedFlow<DeepLinkResult> =
    MutableSharedFlow(0)

  /**
   * With no replay and no buffer, emit suspends until every current collector has taken the value,
   * and a value emitted while nothing collects is dropped.
   */
  private val actions = MutableSharedFlow<SplashAction>(0)

  val actionsFlow: SharedFlow<SplashAction> = actions

  /**
   * A non-null job marks that the start decision already ran, which makes later calls no-ops
   * unless reinitialize is true.
   */
  private var startJob: Job? = null

  override fun onCleared() {
    disposables.clear()
  }

  /**
   * Records a span that starts and ends immediately with OK status, so it works as a counted event
   * rather than a timing.
   */
  fun onNotificationTapped() {
    Tracing.LOG.info("notification tapped")

    offlineTelemetry.tracer
      .startSpan("offline.notification.tapped")
      .setStatus(SpanStatus.OK)
      .end()
  }

  fun initializeStartAction(
    deepLinkIntent: Intent,
    startedFromLauncher: Boolean,
    startedFromHistory: Boolean,
    reinitialize: Boolean,
  ) {
    // Repeated calls, such as on configuration changes, keep the running decision instead of
    // starting a second one.
    if (!reinitialize && startJob != null) {
      return
    }

    // Fetch storage quota info for monitoring - fire and forget
    viewModelScope.launch {
      val snapshot = StorageQuotaInfoFetcher(deviceTierUtil).fetch()
      val totalBytes = snapshot.storageTotalBytes
      val allocatableBytes = snapshot.allocatableBytes
      val cacheQuotaBytes = snapshot.cacheQuotaBytes

      val tracker = ScreenOpenTracker.getInstance()

      // Log storage quota info
      ScreenOpenTracker.logger
        .info("storage snapshot total=$totalBytes allocatable=$allocatableBytes cacheQuota=$cacheQuotaBytes")

      // Attach storage quota info to active screen trace
      val activeSpan = tracker.currentSpan()
      // Only non-null values are attached, and nothing is attached when there is no current span
      // or it has no user operation.
      activeSpan?.getUserOperation()
        ?.apply {
          totalBytes?.let {
            addEventAt(it, "storage_total_bytes")
          }
          allocatableBytes?.let {
            addEventAt(it, "storage_allocatable_bytes")
          }
          cacheQuotaBytes?.let {
            addEventAt(it, "storage_cache_quota_bytes")
          }
        }
    }

    // This is read before stop() at the end of this method, so only a call made before that stop
    // sees the first-launch state.
    val isFirstLaunch = isFirstLaunchDetector.isStopped()
    performanceContext.warmStart = !isFirstLaunch
    LOG.info(
      """initializeStartAction:
      |startedFromLauncher: $startedFromLauncher,
      |startedFromHistory: $startedFromHistory,
      |isFirstLaunch: $isFirstLaunch,
      |reinitialize: $reinitialize""",
    )

    // On reinitialize the earlier decision is cancelled, so only the newest job emits an action.
    startJob?.cancel()

    startJob = viewModelScope.launch {
      // Launcher and history starts skip deep-link resolution: with a valid user context this
      // gives OpenHome(requireLogin=false, useSplashLoader=true), otherwise OpenHome(true, false).
      var action = if (startedFromLauncher || startedFromHistory) {
        LOG.info("onSkipDeeplinkResolution")
        val isUserContextValid = userContextManager.isUserContextValid()
        SplashAction.OpenHome(!isUserContextValid, useSplashLoader = isUserContextValid)
      } else {
        resolveDeepLink(deepLinkIntent)
      }
      action = performDebugLogin(action)
      // Any failure in resolveAppsFlyerDeepLink becomes null, which keeps the earlier action.
      val deepLink = if (isFirstLaunch && action is SplashAction.OpenHome) {
        runCatching { deepLinkFactory.resolveAppsFlyerDeepLink(deepLinkIntent) }.getOrNull()
      } else null
      action = deepLink
        // on first launch the deep link is opened without requiring login
        ?.let { SplashAction.OpenDeepLink(it, false, false) }
        ?: action
      actions.emit(action)
    }

    isFirstLaunchDetector.stop()
    // Launcher starts set foreground to false, and every other start sets it to true.
    deepLinkStateHolder.foreground = !startedFromLauncher
  }

  /**
   * Tries the deferred and the intent deep link, preferring the deferred one, and falls back to
   * OpenHome when neither resolves or resolution throws.
   */
  private suspend fun resolveDeepLink(intent: Intent): SplashAction {
    LOG.info("onDeepLinksReady")
    val isUserContextValid = userContextManager.isUserContextValid()
    val tracker = ScreenOpenTracker.getInstance()
    tracker.startDeepLinkResolution("initial")
    // The resolve span exists only when a screen-open span is active to parent it.
    val dlTrace = tracker.currentSpan()?.let { parentSpan ->
      tracker.tracer.startSpan("deeplink.resolve", parentSpan).apply {
        setAttribute("deeplink_phase", "initial")
      }
    }

    val chosen = try {
      runCatching {
        // Both lookups run concurrently, and an exception from either one turns the whole result
        // into null through runCatching.
        val (deferred, intentDeepLink) = awaitAll(
          viewModelScope.async { deepLinkFactory.resolveDeferredDeepLink() },
          viewModelScope.async { deepLinkFactory.resolveDeepLink(intent) },
        )

        val resolved = deferred ?: intentDeepLink

        dlTrace?.setAttribute("deeplink_source", resolved?.trackingInfo?.source?.label ?: "none")
        resolved
      }.getOrNull()
    } finally {
      // Ending the span in finally closes it even when the coroutine is cancelled.
      dlTrace?.end()
    }

    // Example: with no valid user context and a destination whose requiresLogin() is true,
    // requireLogin is true and performDebugLogin will route through login.
    return if (chosen == null) {
      SplashAction.OpenHome(!isUserContextValid, useSplashLoader = isUserContextValid)
    } else {
      SplashAction.OpenDeepLink(
        chosen,
        false,
        requireLogin = !isUserContextValid && chosen.destination.requiresLogin(),
      )
    }
  }

  /**
   * Returns actions that need no login unchanged, and otherwise sends the user to login and
   * rebuilds the action from the DeepLinkResult that comes back.
   */
  private suspend fun performDebugLogin(action: SplashAction): SplashAction {
    if (!action.requireLogin) return action

    LOG.info("[DebugLogin] launch login")

    // Span with login state diagnostics
    val context = userContextManager.getUserContext()
    val cookies = userContextManager.userCookiesFactory.create(
      userContextManager.cookiePreferences.getCookies(userContextManager.cookieUrlProvider.url().value),
    )
    // Counts as a token only if the cookie exists and its expiry is later than the clock's current
    // time.
    val hasCauToken = cookies.getCauCookie().let {
      it != null && it.expiresAt > userContextManager.clock.currentTimeMillis()
    }
    tracer.startSpan("debug.splash.login.check")
      .setAttribute("has_user_context", (context != null).toString())
      .setAttribute("has_auth_cookies", hasCauToken.toString())
      .end()

    actions.emit(SplashAction.OpenLogin(deepLink = (action as? SplashAction.OpenDeepLink)?.deepLink))
    // Suspends this start job until the first result arrives on loginResults.
    val loginResult = loginResults.first()
    LOG.info("[DebugLogin] login result: $loginResult")
    return when (loginResult) {
      is DeepLinkResult.Success ->
        when {
          action is SplashAction.OpenDeepLink -> {
            SplashAction.OpenDeepLink(
              action.deepLink,
              loginResult.fromSignUp,
              action.requireLogin,
            )
          }
          // A home start becomes a deep link when login suggests one, and requireLogin stays true
          // because the early return let only login-requiring actions reach this point.
          action is SplashAction.OpenHome && loginResult.suggestedDeepLink != null -> {
            SplashAction.OpenDeepLink(
              loginResult.suggestedDeepLink,
              loginResult.fromSignUp,
              action.requireLogin,
            )
          }
          else -> action
        }
      DeepLinkResult.NotRequired -> action
      DeepLinkResult.Cancelled -> SplashAction.Ignore
      DeepLinkResult.Exit -> SplashAction.Exit
    }
  }

  /**
   * OpenLogin, Exit and Ignore fix requireLogin to false, while the open actions carry it as a
   * data field.
   */
  sealed class SplashAction(open val requireLogin: Boolean) {
    data class OpenDeepLink(
      val deepLink: DeepLink,
      val fromSignUp: Boolean?,
      override val requireLogin: Boolean,
    ) : SplashAction(
      requireLogin,
    )

    data class OpenHome(
      override val requireLogin: Boolean,
      val useSplashLoader: Boolean,
    ) : SplashAction(
      requireLogin,
    )

    data class OpenLogin(val deepLink: DeepLink?) : SplashAction(false)

    data object Exit : SplashAction(false)

    data object Ignore : SplashAction(false)
  }

  companion object {
    private val LOG = TagLogTree(SplashViewModel::class.java.simpleName)
  }
}
