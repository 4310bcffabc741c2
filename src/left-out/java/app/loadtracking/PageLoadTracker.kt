/*
 * Turns page load callbacks into a started and an ended analytics event. startTracking records the
 * start time, sends the started event and hooks resultSubject to reportLoadEnd. Each outcome
 * callback then pushes a LoadResult into resultSubject. markVisible stores the first render time,
 * so the ended event can carry how long before the end the page became visible.
 */
package app.loadtracking

import loadtracking.ExitReason
import app.analytics.CrossplatformAnalyticsClient
import app.clock.Clock
import app.connectivity.ConnectivityMonitor
import app.tracking.TrackingLocation
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileFeatureLoadingEndedEventProperties
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileFeatureLoadingStartedEventProperties
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent

/**
 * Accepts page load events and emits load event analytics.
 */
class PageLoadTracker constructor(
  private val clock: Clock,
  private val analyticsClient: CrossplatformAnalyticsClient,
  private val connectivityMonitor: ConnectivityMonitor,
  private val startTimeProvider: () -> Long,
) : LoadEventListener {
  /**
   * Set only by startTracking, which is also what wires reportLoadEnd, so it is initialized before
   * reportLoadEnd reads it.
   */
  private lateinit var trackingLocation: TrackingLocation

  /**
   * A non-null start time also marks tracking as started, which keeps later startTracking calls
   * from sending a second started event.
   */
  private var startTimeMillis: Long? = null
  private var visibleTimeMillis: Long? = null

  private val resultSubject = fu.c_2<LoadResult>()

  override fun startTracking() {
    val trackingLocation = TrackingLocation.WEB_EXPORT

    // Only track the webview once.
    if (startTimeMillis != null) {
      return
    }

    this.trackingLocation = trackingLocation
    startTimeMillis = startTimeProvider()

    analyticsClient(MobileFeatureLoadingStartedEventProperties(
      feature = this.trackingLocation.value
    ))

    // Reports the first result once it arrives
    du.d_2.j(
      resultSubject,
      { _: Throwable -> },
      { result: LoadResult? -> reportLoadEnd(result!!) },
      2
    )
  }

  override fun onSystemExit(type: ExitReason) {
    resultSubject.onSuccess(LoadResult.SystemExit(type))
  }

  override fun onWebViewError(clientError: WebViewErrorEvent.ClientError) {
    resultSubject.onSuccess(LoadResult.ErrorResult(PageLoadError.RequestError(clientError.errorName)))
  }

  override fun onHttpLoadError(httpError: WebViewErrorEvent.HttpError) {
    resultSubject.onSuccess(LoadResult.ErrorResult(PageLoadError.HttpError(httpError.statusCode)))
  }

  override fun onLoadSuccess() {
    resultSubject.onSuccess(LoadResult.Success.SUCCESS)
  }

  override fun markVisible() {
    // Keeps only the first render time; later calls leave it unchanged.
    if (visibleTimeMillis != null) {
      return
    }

    visibleTimeMillis = clock.currentTimeMillis()
  }

  private fun reportLoadEnd(result: LoadResult) {
    val currentTimeMillis = clock.currentTimeMillis()
    val feature = trackingLocation.value
    // A missing start or visible time falls back to now and gives 0. Example: start 1000, visible
    // 1300, end 1500 gives a duration of 500 and a delay of 200.
    val duration = currentTimeMillis - (startTimeMillis ?: currentTimeMillis)
    val delay = currentTimeMillis - (visibleTimeMillis ?: currentTimeMillis)
    val resultType = result.type
    val resultDetail = result.detail
    val isNetworkOnline = connectivityMonitor.isOnline()

    analyticsClient(
      MobileFeatureLoadingEndedEventProperties(
      feature = feature,
      loadDurationMs = duration,
      resultType = resultType,
      resultDetail = resultDetail,
      networkIsOnline = isNetworkOnline,
      thumbnailDisplayDelayMs = delay
      )
    )
  }
}
