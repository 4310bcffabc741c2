/*
 * Keeps the lifecycle state last reported to it as an observer and, when a WebView crash is
 * reported, writes a snapshot to SharedPreferences: a crash flag, the time, the crash-or-killed
 * value, an application-state label and visibility. The two setters store ids in the same
 * preferences, next to that snapshot. Each value is written in its own edit and committed
 * synchronously.
 */
package com.lorretor.crossplatform.feature.analytics

import analytics.AndroidWebViewCrash
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import crossplatform.CrossplatformAnalyticsClient
import logging.Logger
import performance.PerformanceAnalyticsClient

class CrashAnalytics(
  private val preferences: SharedPreferences,
  private val performanceAnalyticsClient: PerformanceAnalyticsClient,
  private val crossplatformAnalyticsClient: CrossplatformAnalyticsClient
) : LifecycleEventObserver, AndroidWebViewCrash {

  /**
   * Starts at INITIALIZED, so a crash reported before any lifecycle event is recorded as
   * background and not visible.
   */
  private var lifecycleState : Lifecycle.State = Lifecycle.State.INITIALIZED
  companion object {
    private val logger = Logger("CrashAnalytics")
    private val secondaryLogger = Logger("CrashAnalytics")
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    lifecycleState = event.targetState
  }

  override fun reportAndroidWebViewCrash(webViewCrashOrKilled: Boolean) {
    // The crash flag is always stored as true; the argument only fills the crash-or-killed entry.
    preferences.edit().putBoolean("webview_crash", true).commit()

    val time = System.currentTimeMillis()
    preferences.edit().putLong("webview_crash_timestamp", time).commit()

    preferences.edit().putBoolean("webview_crash_or_killed", webViewCrashOrKilled).commit()

    val applicationState = when (lifecycleState)  {
      Lifecycle.State.RESUMED -> "active"
      Lifecycle.State.STARTED -> "inactive"
      else -> "background"
    }
    preferences.edit()
            .putString("application_state", applicationState)
            .commit()

    // Lifecycle states are ordered, so STARTED and RESUMED count as visible, while CREATED and
    // lower do not.
    val isVisible = lifecycleState >= Lifecycle.State.STARTED
    preferences.edit()
            .putBoolean("is_visible", isVisible)
            .commit()
  }


  /**
   * A null id is passed to putString, which SharedPreferences treats as removing the key.
   */
  fun setDesignSessionId(designSessionId: String?) {
    preferences.edit()
            .putString("design_session_id", designSessionId)
            .commit()
  }

  fun setNavigationCorrelationId(navigationCorrelationId: String?) {
    preferences.edit()
            .putString("navigation_correlation_id", navigationCorrelationId)
            .commit()
  }
}
