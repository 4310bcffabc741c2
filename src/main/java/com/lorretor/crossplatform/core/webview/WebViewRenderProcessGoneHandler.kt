/*
 * Reacts when a WebView's render process is lost. It reports a crash event and asks pages to
 * recreate, unless a repeat falls within a minute of the last recreate. Crashes that arrive in
 * bursts are dropped. A shared TimeRange, locked on each call, keeps the end of the last crash and
 * the start of the last recreate. Page finish and title change events keep a navigation counter
 * and clear the stored page stack.
 */
package com.lorretor.crossplatform.core.webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileWebviewCrashedEventProperties
import com.lorretor.crossplatform.analytics.ReducedAnalyticsContext
import com.lorretor.crossplatform.analytics.ReportWebViewCrashWorker
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.performance.dto.ScreenLoadId
import analytics5.StringPair
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import app.logging.TagLogTree
import app.clock.Clock
import com.lorretor.analytics.tracking.TrackingLocation
import app.webview2.LastResumedWebViewStore
import app.webview2.TimeRange
import app.webview2.TrimmedStringCallback
import app.webview2.WebViewClientObserver

/**
 * Reports WebView render process losses and asks the pages to recreate,
 * unless the losses repeat within a minute.
 */

class WebViewRenderProcessGoneHandler internal constructor(
  private val trackingLocationFactory: () -> TrackingLocation,
  private val screenLoadId: ScreenLoadId,
  private val editingContextStore: StringPair,
  private val webViewCrashAnalytics: ReducedAnalyticsContext,
  private val webXPageReloadBus: PageReloadBus,
  private val lastResumedWebViewStore: LastResumedWebViewStore,
  private val clock: Clock,
  private val state: TimeRange,
) : WebViewClientObserver {

  companion object {
    private val logger = TagLogTree(WebViewRenderProcessGoneHandler::class.java.simpleName)
  }

  /**
   * Read when a crash is reported and cleared on each title change, so it can be null in the
   * report.
   */
  val pageStack = AtomicReference<String>()
  /**
   * Bumped on every title change.
   */
  val navigationCount = AtomicInteger()

  private fun reportCrash(view: WebView?, detail: RenderProcessGoneDetail?) {
    val crashed = detail?.didCrash() ?: false

    val pageId = trackingLocationFactory().name
    val loadingId = screenLoadId.loadingId
    val designId = editingContextStore.first
    val designSessionId = editingContextStore.second
    val instanceId = (view as? WebXSystemWebView)?.instanceId
    val currentPageStack = pageStack.get()

    val lifecycle = webViewCrashAnalytics.processLifecycle.lifecycle
    // STARTED maps to inactive and RESUMED to active; every other state, including CREATED, counts
    // as background, while isForeground is true for STARTED and RESUMED.
    val appState = when (lifecycle.currentState) {
      Lifecycle.State.STARTED -> "inactive"
      Lifecycle.State.RESUMED -> "active"
      else -> "background"
    }
    val isForeground = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    val timestamp = webViewCrashAnalytics.clock.currentTimeMillis().toDouble()
    val appLaunchId = webViewCrashAnalytics.appLaunchId
    val properties = MobileWebviewCrashedEventProperties(
        pageId,
        null,
        appState,
        isForeground,
        loadingId,
        timestamp,
        crashed,
        null,
        null,
        emptyList(),
        designSessionId,
        designId,
        appLaunchId,
        instanceId,
    )
    logger.info(
        "enqueueTrackMobileWebviewCrashed($properties, pageStack=$currentPageStack)"
    )
    // Enqueues the report through WorkManager and blocks for up to one second on the operation's
    // result; a failure or timeout is only logged, and the rest of the method still runs.
    runCatching {
      val workEnqueuer = webViewCrashAnalytics.workManager
      val request = ReportWebViewCrashWorker.WorkRequestFactory.buildRequest(properties, currentPageStack)
      WorkManager.getInstance(workEnqueuer.context)
          .enqueue(request)
          .result
          .get(1, TimeUnit.SECONDS)
    }.onFailure {
      logger.error(it, "Failed to persist webview crash report")
    }

    // Runs after the report is built, so the event still carries the loading id of the lost
    // screen.
    screenLoadId.clear()

    // When didCrash is false or detail is null, the loss is described as a system kill to reclaim
    // memory.
    val message = if (crashed) {
      RenderProcessGoneException("The WebView rendering process crashed!")
    } else {
      RenderProcessGoneException(
          "System killed the WebView rendering process to reclaim memory."
      )
    }
    logger.d(message, null)
  }

  class RenderProcessGoneException(
    override val message: String?,
  ) : Exception(message)

  override fun onRenderProcessGone(
    view: WebView?,
    detail: RenderProcessGoneDetail?
  ): Boolean {
    /**
     * Serializes handlers so two WebViews losing their process at once cannot both read and update
     * the same window.
     */
    synchronized(state) {
      val now = clock.currentTimeMillis()
      // Only handle the crash of the last resumed webview, or of any webview if none was resumed
      val lastResumedWebViewId = lastResumedWebViewStore.lastResumedWebViewId

      // Matches the view by hashCode against the stored id; a null view only passes when no
      // WebView was resumed.
      if (lastResumedWebViewId == null || (view != null && lastResumedWebViewId == view.hashCode())
      ) {
        // For example, last end at 1000 ms and now 1300 ms gives 300 < 500, so the crash is
        // ignored and endMillis stays 1000.
        val crashesBurst = now - state.endMillis < 500
        if (crashesBurst) {
          // ignore crashes within 500ms of the previous one
          return true
        }
        // Moved forward for every handled crash, even inside a crash loop.
        state.endMillis = now

        // For example, last recreate at 0 and now 30000 ms is under 60000, so it is a loop: it is
        // reported, no recreate is sent and startMillis stays 0.
        val isCrashLoop = now - state.startMillis < TimeUnit.SECONDS.toMillis(60)
        reportCrash(view, detail)

        if (!isCrashLoop) {
          // Ask the pages to recreate
          webXPageReloadBus.reloadEvents.tryEmit(PageReloadBus.PageReloadAction.Recreate)
          state.startMillis = now
        }
        // Returning false on repeated crashes lets the system terminate the app.
        return !isCrashLoop
      }

      // Crashes of other WebViews are neither reported nor change the window.
      return true
    }
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    // Captured before the script runs, so the callback gets the count at page finish rather than
    // one raised by a later title change.
    val forNavigationCount = navigationCount.get()
    runCatching {
      // Any exception from the script call is swallowed by runCatching.
      view?.evaluateJavascript(
          "document.head.querySelector('meta[name=app-name]').content",
          TrimmedStringCallback(this, forNavigationCount)
      )
    }
  }

  override fun onPageTitleChanged(title: String?) {
    navigationCount.incrementAndGet()
    pageStack.set(null)
  }
}
