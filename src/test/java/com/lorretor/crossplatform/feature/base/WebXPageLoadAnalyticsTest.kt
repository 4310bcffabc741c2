/*
 * Checks the analytics that a web screen reports for its page load. A recording tracker is added
 * to the test component, an OriginPageScreen is set up and then destroyed, and the test polls
 * until the "loading ended" event arrives. It then checks the properties of the first "started"
 * and first "ended" events.
 */
package com.lorretor.crossplatform.feature.base

import analytics.AnalyticsTracker
import android.os.Looper
import app.core.addAnalyticsTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** A web screen reports its page's loading as the component joins it: started, then ended once the screen ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebXPageLoadAnalyticsTest {

  /**
   * A copy-on-write list, so reading it while trackEvent appends does not throw
   * ConcurrentModificationException.
   */
  private val events: MutableList<Pair<String, Map<String, Any?>>> = CopyOnWriteArrayList()

  @After
  fun clearOriginSetting() {
    // Clears the origin property after each test, so later tests in the same JVM do not pick up
    // this test's origin.
    System.clearProperty("api.origin")
  }

  @Test
  fun screenTracksItsPageLoadingStartedAndEndedAtItsLocation() {
    System.setProperty("api.origin", "http://localhost:8125")
    (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component.addAnalyticsTracker(object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
          extraProperties: Map<String, Any?>?) { events += event to properties }
      override fun updateExperiments(value: List<Any?>) = Unit
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) = Unit
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) = Unit
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
      override fun flush() = Unit
    })

    // created, started and resumed, then ended: the launch completes when the screen ends
    Robolectric.buildActivity(OriginPageScreen::class.java).setup().destroy()
    val deadline = System.currentTimeMillis() + 30_000
    // The ended event can arrive after destroy() returns, so the test runs main-looper work and
    // sleeps 10 ms between checks for up to 30 seconds.
    while (events.none { it.first == "mobile_feature_loading_ended" } && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }

    val started = events.first { it.first == "mobile_feature_loading_started" }.second
    assertEquals("WEB_HOME", started["location"])
    val ended = events.first { it.first == "mobile_feature_loading_ended" }.second
    // The load is expected to end at WEB_HOME with reason "system_exit", message "unknown", one
    // load attempt and canceled false. load_attempts is read as a Number and converted to Int, so
    // any boxed numeric type compares equal to 1.
    assertEquals(listOf("WEB_HOME", "system_exit", "unknown", 1, false),
        listOf(ended["location"], ended["reason"], ended["message"], (ended["load_attempts"] as Number).toInt(), ended["canceled"]))
  }
}
