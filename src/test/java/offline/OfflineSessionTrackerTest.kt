/*
 * Drives OfflineSessionTracker through ConnectivityCallback and NetworkStateObserver, with an
 * Analytics object that records each event's properties plus its type, and a Clock read from the
 * mutable now in milliseconds. The first test moves now between the loss and the recovery to check
 * the reported offline duration.
 */
package offline

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import app.clock.Clock
import events.EventProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineSessionTrackerTest {

  private val sent = mutableListOf<Map<String, Any?>>()
  private val analytics = object : Analytics {
    override suspend fun deviceId(): String? = null
    override suspend fun anonymousId(): String? = null
    override fun trackAppInstall() {}
    override fun setUserId(userId: String?) {}
    override fun setAnonymousId(anonymousId: String?) {}
    override fun sendEvent(
      eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean,
      map: Map<String, Any>?,
    ) {
      // Adds "type" to each recorded map; the backend and anonymous flags and the extra map are
      // ignored.
      sent += eventProperties.toMap() + ("type" to eventProperties.eventType)
    }
  }
  /**
   * Starts at 10_000 ms; nanoTime scales the same value by 1_000_000, so all three readings agree.
   */
  private var now = 10_000L
  private val clock = object : Clock {
    override fun nanoTime() = now * 1_000_000
    override fun currentTimeMillis() = now
    override fun elapsedRealtime() = now
  }

  @Test
  fun lostThenRegainedNetworkTracksOneOfflineSession() {
    val context = RuntimeEnvironment.getApplication()
    val tracker = OfflineSessionTracker(context, clock, analytics)
    val callback = ConnectivityCallback(NetworkStateObserver(context, tracker))
    val network = context.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!

    // Lost at 10_000 and available at 12_500, so 2_500 ms must be reported as a duration of 2.5.
    // Two events are expected, and the second has reason back_online.
    callback.onLost(network)
    assertFalse(tracker.isOnline())
    now += 2_500
    callback.onAvailable(network)

    assertTrue(tracker.isOnline())
    assertEquals(2, sent.size)
    assertEquals("back_online", sent[1]["reason"])
    assertEquals(2.5, sent[1]["duration"])
    // Once back online, no elapsed time is left.
    assertEquals(null, tracker.elapsedSeconds())
  }

  @Test
  fun backOnlineWithoutALossTracksNothing() {
    val tracker = OfflineSessionTracker(RuntimeEnvironment.getApplication(), clock, analytics)
    // Called directly, with no loss before it.
    tracker.onConnectionAvailable()
    assertTrue(sent.isEmpty())
  }
}
