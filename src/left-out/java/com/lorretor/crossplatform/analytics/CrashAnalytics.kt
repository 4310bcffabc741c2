/*
 * Collects debug and web view crash details and sends them as telemetry or analytics events.
 * onStateChanged tracks the latest lifecycle state. A crash commits a flag, timestamp, crash kind,
 * application state and visibility to SharedPreferences. reportWebViewCrash later reads these back
 * into one MobileWebviewCrashed event and clears the flag, so a crash stored with shouldReport
 * false can still be sent by a later call.
 */
package com.lorretor.crossplatform.analytics

import android.content.SharedPreferences
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import events.MobileWebviewCrashed
import logging.Logger
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import performance.PerformanceAnalyticsClient
import telemetry.Telemetry
import telemetry.TelemetryRecorder
import tracing.TelemetryKeys
import tracking.CrossplatformAnalyticsClient
import webview.WebViewCrashListener

class CrashAnalytics constructor(
    private val preferences: SharedPreferences,
    private val performanceAnalyticsClient: PerformanceAnalyticsClient,
    private val crossplatformAnalyticsClient: CrossplatformAnalyticsClient,
    private val telemetry: Telemetry,
    private val cookieUrl: HttpUrl
) : LifecycleEventObserver, WebViewCrashListener {

  /**
   * Holds the last target state from lifecycle events. It stays INITIALIZED until the first event,
   * and onWebViewCrashed maps that value to background.
   */
  private var lifecycleState = Lifecycle.State.INITIALIZED

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    lifecycleState = event.targetState
  }

  /**
   * Builds one debug.page.app.name event from several inputs: the stored location, the unquoted
   * app name, which of the CID and CAZ cookies exist for cookieUrl, and the first path segment of
   * the current and referrer URLs. Any field whose input is missing or unparseable is left out.
   */
  override fun reportDebugInfo(currentUrl: String?, referrer: String?, appName: String) {
    val event = telemetry.create("debug.page.app.name")
    preferences.getString("location", null)?.run {
      event.put(TelemetryKeys.LOCATION, this)
    }
    // Remove any quote characters that surround the app name
    val finalAppName = if (appName.length >= 2 && appName.startsWith("\"") && appName.endsWith("\"")) {
          // For example, "Editor" with its quotes becomes Editor. A lone quote character is kept,
          // because the check needs at least two characters.
          appName.substring(1, appName.length - 1)
        } else {
          appName
        }
    event.put(TelemetryKeys.APP_NAME, finalAppName)

    val filterCookieNames = setOf("CID", "CAZ")
    val cookieString = CookieManager.getInstance().getCookie(cookieUrl.toString())
    if (cookieString != null) {
      // The cookie string is split on spaces, so CID=1; CAZ=2; X=3 parses into cookies named CID,
      // CAZ and X, and only CID,CAZ is recorded. Only names are sent, never values.
      val cookieNames = cookieString
          .split(" ")
          .mapNotNull { Cookie.parse(cookieUrl, it) }
          .filter { filterCookieNames.contains(it.name) }
          .map { it.name }
      if (cookieNames.isNotEmpty()) {
        event.put(TelemetryKeys.COOKIE_NAMES, cookieNames.joinToString(","))
      }
    }

    // This check is needed because firstPathSegment calls toHttpUrl, which throws on anything that
    // is not an http or https URL.
    if (currentUrl?.toHttpUrlOrNull() != null) {
      event.put(TelemetryKeys.PAGE_URL, firstPathSegment(currentUrl))
    }

    if (referrer?.toHttpUrlOrNull() != null) {
      event.put(TelemetryKeys.REFERRER_URL, firstPathSegment(referrer))
    }

    TelemetryRecorder.record(event)
  }

  override fun onWebViewCrashed(crashOrKilled: Boolean, shouldReport: Boolean) {
    preferences.edit()
        .putBoolean(KEY_WEBVIEW_CRASH, true)
        .commit()
    preferences.edit()
        .putLong(KEY_WEBVIEW_CRASH_TIMESTAMP, System.currentTimeMillis())
        .commit()
    preferences.edit()
        .putBoolean(KEY_WEBVIEW_CRASH_OR_KILLED, crashOrKilled)
        .commit()
    // RESUMED maps to active and STARTED to inactive. CREATED, INITIALIZED and DESTROYED all map
    // to background.
    val applicationState = when (lifecycleState) {
      Lifecycle.State.RESUMED -> "active"
      Lifecycle.State.STARTED -> "inactive"
      else -> "background"
    }
    preferences.edit()
        .putString(KEY_APPLICATION_STATE, applicationState)
        .commit()
    val isVisible = lifecycleState.isAtLeast(Lifecycle.State.STARTED)
    preferences.edit()
        .putBoolean(KEY_IS_VISIBLE, isVisible)
        .commit()
    if (shouldReport) {
      reportWebViewCrash()
    }
  }

  /**
   * Returns true when the stored location is web_login or remote. Both checks read the same
   * location preference.
   */
  override fun isWebLoginOrRemote() = preferences.getString("location", null).let { web ->
    web == "web_login" || preferences.getString("location", null) == "remote"
  }

  fun setDesignSessionId(designSessionId: String?) {
    preferences.edit()
        .putString(KEY_DESIGN_SESSION_ID, designSessionId)
        .commit()
  }

  /**
   * Does nothing unless a crash flag is stored. The flag is cleared after tracking, so a second
   * call without a new crash sends nothing.
   */
  fun reportWebViewCrash() {
    if (!preferences.getBoolean(KEY_WEBVIEW_CRASH, false)) {
      return
    }
    val appState = preferences.getString(KEY_APPLICATION_STATE, null)
    val isVisible = preferences.getBoolean(KEY_IS_VISIBLE, false)
    val location = preferences.getString(KEY_LOCATION, null) ?: "unknown"
    val navigationCorrelationId = preferences.getString(KEY_NAVIGATION_CORRELATION_ID, null)
    val timestamp = preferences.getLong(KEY_WEBVIEW_CRASH_TIMESTAMP, 0).toDouble()
    val isCrashed = preferences.getBoolean(KEY_WEBVIEW_CRASH_OR_KILLED, false)
    MobileWebviewCrashed(location, appState, isVisible, navigationCorrelationId, timestamp, isCrashed)
    .let {
      crashLogger.debug("trackMobileWebviewCrashed($it)")
      crossplatformAnalyticsClient.client.track(it, true, false)
    }
    preferences.edit()
        .putBoolean(KEY_WEBVIEW_CRASH, false)
        .commit()
  }

  companion object {
    private const val KEY_WEBVIEW_CRASH = "webview_crash"
    private const val KEY_APPLICATION_STATE = "application_state"
    private const val KEY_IS_VISIBLE = "is_visible"
    private const val KEY_LOCATION = "location"
    private const val KEY_WEBVIEW_CRASH_TIMESTAMP = "webview_crash_timestamp"
    private const val KEY_WEBVIEW_CRASH_OR_KILLED = "webview_crash_or_killed"
    private const val KEY_DESIGN_SESSION_ID = "design_session_id"
    private const val KEY_NAVIGATION_CORRELATION_ID = "navigation_correlation_id"

    private val logger = Logger(CrashAnalytics::class.java.simpleName)
    private val crashLogger = Logger(CrashAnalytics::class.java.simpleName)

    /**
     * A URL with path /design/abc gives design. A root URL has one empty segment, which becomes /.
     */
    fun firstPathSegment(originUrl: String): String {
      val httpUrl = originUrl.toHttpUrl()
      return httpUrl.pathSegments.firstOrNull()?.takeIf { it.isNotEmpty() } ?: "/"
    }
  }
}
