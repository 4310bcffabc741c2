/*
 * Tests two analytics pieces without the app component: PropertyNormalizer's key cleanup and
 * CompositeAnalyticsTracker's fan-out to the trackers it holds.
 */
package app.analytics4

import analytics.AnalyticsTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SensorsDataTrackingTest {

  @Test
  fun normalizerRenamesKeysAndFlagsValuesThatBreakTheirRule() {
    // The output keeps the surviving keys in input order: "name" is removed, hyphens become
    // underscores, "success" is renamed success_string for its text value, and the link key stays
    // as it is.
    val out = PropertyNormalizer(PropertyRules()).normalizeKeys(
      linkedMapOf(
        "name" to "dropped",
        "sf-plan-type" to "STANDARD",
        "success" to "true",
        "sf_link_url" to "https://example.com/x",
        "elements" to mapOf("a" to "b"),
      )
    )
    assertEquals(listOf("sf_plan_type", "success_string", "sf_link_url", "elements"), out.keys.toList())
    // A nested map is turned into its JSON text.
    assertEquals("{\"a\":\"b\"}", out["elements"])
  }

  @Test
  fun compositeSendsToEveryTrackerAndTakesTheFirstDeviceId() {
    val events = mutableListOf<String>()
    fun tracker(tag: String, deviceId: String?) = object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean, extraProperties: Map<String, Any?>?) { events += "$tag:$event" }
      override fun updateExperiments(value: List<Any?>) {}
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) {}
      override suspend fun fetchDeviceId(): String? = deviceId
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) {}
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {}
      override fun flush() {}
    }
    // A linked set keeps insertion order, so the events arrive as a, b, c.
    val composite = CompositeAnalyticsTracker(linkedSetOf(tracker("a", null), tracker("b", "dev-b"), tracker("c", "dev-c")))
    composite.trackEvent("open", emptyMap(), false, false, null)
    assertEquals(listOf("a:open", "b:open", "c:open"), events)
    // Tracker a gives no device id, so b's is the first non-null one; with no tracker giving an
    // anonymous id, the result is null.
    assertEquals("dev-b", runBlocking { composite.fetchDeviceId() })
    assertEquals(null, runBlocking { composite.fetchAnonymousId() })
  }
}
