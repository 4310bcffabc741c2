/*
 * Measures how long a windowed session lasted and reports it as a session-ended event. The report
 * happens either when the lifecycle stops during an active session or when a caller ends the
 * session directly.
 */
package app.analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.MobileWindowedSessionEndedEventProperties
import app.clock.Clock
import app.ixvifen.IxvifenHolder

/**
 * Tracks the windowed session ended event when the observed lifecycle stops.
 */
class WindowedSessionObserver(
  val clock: Clock,
  val analyticsClient: IxvifenHolder,
) : DefaultLifecycleObserver {

  /**
   * Something must set this to true before onStop will report; trackSessionEnd clears it.
   */
  var sessionActive = false

  var stopped = false
  /**
   * Starts at construction and is reset after each report, so each duration runs from the previous
   * end.
   */
  var sessionStartMillis = clock.currentTimeMillis()

  override fun onStop(owner: LifecycleOwner) {
    if (sessionActive) {
      trackSessionEnd(false)
    }
    stopped = false
  }

  fun trackSessionEnd(foregroundedByPlugin: Boolean) {
    val durationMillis = clock.currentTimeMillis() - sessionStartMillis

    analyticsClient.ixvifen.track(
      MobileWindowedSessionEndedEventProperties(
        durationMillis,
        foregroundedByPlugin,
      ),
      false,
      false,
    )
    sessionActive = false
    sessionStartMillis = clock.currentTimeMillis()
  }

}
