/*
 * Checks analytics end to end through a real app component built under Robolectric. A recording
 * tracker joins the component's tracker set, and each test drives the component, or a
 * Segment-backed tracker or session manager built beside it, then asserts on what the recorder or
 * a payload received. Delivery happens on other threads, so the tests poll with waitUntil until
 * the expected calls arrive, with a 30-second limit. JUnit builds a new instance per test method,
 * so each test gets a fresh component and recorder.
 */
package analytics

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.bindings.ApplicationModule
import app.core.addAnalyticsTracker
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppClosedEventProperties
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.nanoseconds

/** Events tracked through the component's Analytics reach the trackers of its set, with the common properties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The component is assembled by hand from the real modules, the Robolectric application and main
   * looper. Its coroutine scope uses a SupervisorJob, so one failing child does not cancel the
   * others.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
  )

  /** Records what reaches it, as a backend would receive it. */
  private class RecordingTracker : AnalyticsTracker {
    // read by the test's thread while the trackers' threads add: each read walks a snapshot
    val calls: MutableList<String> = CopyOnWriteArrayList()
    // Each tracked event is kept as its name paired with its properties; isGold, important and the
    // extra properties are dropped.
    val events: MutableList<Pair<String, Map<String, Any?>>> = CopyOnWriteArrayList()
    override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
        extraProperties: Map<String, Any?>?) { events += event to properties }
    override fun updateExperiments(value: List<Any?>) = Unit
    override suspend fun fetchAnonymousId(): String? = "anonymous-1" // the set's first id wins
    // The recorder writes "identify <userId>" here, which is the exact string the first test
    // expects in calls.
    override fun trackScreenView(userId: String, traits: Map<String, Any?>) { calls += "identify $userId" }
    override suspend fun fetchDeviceId(): String? = null
    override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) { calls += "screen $deviceId" }
    override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
    override fun flush() { calls += "flush" }
  }

  /**
   * The recorder joins the component's set while the instance is built, before any test body runs.
   */
  private val tracker = RecordingTracker().also { component.addAnalyticsTracker(it) }

  @Test
  fun trackedEventReachesTheTrackersWithTheCommonPropertiesAndTheUser() {
    component.analytics.setAnonymousId("user-1")
    component.eventTracker.track(AppClosedEventProperties(duration = 5))

    // The wait comes first because track delivers later. single() then also fails if more than one
    // event arrived.
    waitUntil { tracker.events.isNotEmpty() }
    val (name, properties) = tracker.events.single()
    assertEquals("app_closed", name)
    // The value goes through Number, so the check passes whether the map holds an Int or a Long.
    assertEquals(5L, (properties["duration"] as Number).toLong())
    assertEquals("Vivo", properties["store"])
    assertEquals("user-1", properties["userId"])
    assertEquals(true, properties["webview_incompatible"]) // no WebView version known: below any minimum
    // The identify call is awaited on its own, since it can arrive after the event.
    waitUntil { tracker.calls.isNotEmpty() }
    assertEquals("identify user-1", tracker.calls.single())
  }

  @Test
  fun clearingTheUserOnlyFlushes() {
    component.analytics.setAnonymousId(null)
    waitUntil { tracker.calls.isNotEmpty() }
    // The pause lets any later call arrive, so the equality below proves that flush was the only
    // call.
    Thread.sleep(100)
    assertEquals(listOf("flush"), tracker.calls)
  }

  @Test
  fun flushKeepsTheSegmentClientsIdentity() {
    val noUser = object : UserDataSource {
      override fun userIdObservable() = io.reactivex.Observable.never<app.media4.Optional<String>>()
      override fun userBrand() = kotlinx.coroutines.flow.emptyFlow<String?>()
      override fun userId() = kotlinx.coroutines.flow.emptyFlow<String?>()
    }
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET) // as the manifest asks
    val segment = segmentTracker(noUser, "flush-test-key")
    // fetchAnonymousId suspends, so the test blocks on it here and again after the flush.
    val anonymousId = kotlinx.coroutines.runBlocking { segment.fetchAnonymousId() }
    assertTrue(anonymousId != null) // the client was built

    segment.flush()

    assertEquals(anonymousId, kotlinx.coroutines.runBlocking { segment.fetchAnonymousId() })
  }

  /** A Segment tracker with no referrer; each test gives its own write key: the SDK builds one client per key in a process. */
  private fun segmentTracker(user: UserDataSource, writeKey: String): IxvifenAnalyticsTrackerImpl {
    // The referrer provider always answers null.
    val noReferrer = object : ReferringIdProvider { override suspend fun fetchReferringId(): String? = null }
    return IxvifenAnalyticsTrackerImpl(app, component.dispatchers, user, noReferrer,
        component.analyticsSessionManager, component.environment, writeKey, "localhost:1", "install-1", 5_000,
        CoroutineScope(Dispatchers.Unconfined))
  }

  @Test
  fun payloadsCarryTheSignedInUsersBrand() {
    val user = object : UserDataSource {
      override fun userIdObservable() = io.reactivex.Observable.never<app.media4.Optional<String>>()
      override fun userBrand() = kotlinx.coroutines.flow.flowOf<String?>("brand-1")
      override fun userId() = kotlinx.coroutines.flow.flowOf<String?>("user-1")
    }
    val segment = segmentTracker(user, "brand-test-key")
    val sent = CopyOnWriteArrayList<com.segment.analytics.integrations.BasePayload>()
    // The stub chain feeds the middleware a track payload for user-1 and captures whatever it
    // passes on. single() then checks that proceed ran exactly once.
    AnalyticsPayloadMiddleware(segment).intercept(object : com.segment.analytics.Middleware.Chain {
      override fun payload() = com.segment.analytics.integrations.TrackPayload.Builder().event("e").userId("user-1").build()
      override fun proceed(payload: com.segment.analytics.integrations.BasePayload) { sent += payload }
    })
    assertEquals("brand-1", sent.single().context()["brand"])
  }

  @Test
  fun firstOpenTracksTheLaunchOnceAndEveryOpenAndCloseIsTracked() {
    component.webViewStartUpInitializer.start()
    component.analyticsInitializer(object : UserDataSource {
      override fun userIdObservable() = io.reactivex.Observable.never<app.media4.Optional<String>>()
      override fun userBrand() = kotlinx.coroutines.flow.emptyFlow<String?>()
      override fun userId() = kotlinx.coroutines.flow.emptyFlow<String?>()
    }).start()
    // createUnsafe skips the main-thread checks of LifecycleRegistry. This local owner shadows the
    // app field.
    val app = object : LifecycleOwner {
      override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }
    val listener = component.appOpenListener
    // Without this wait, onStart could be emitted before both collectors subscribe to the shared
    // flow, and that open would be missed.
    waitUntil { listener.events.subscriptionCount.value == 2 } // both collectors follow the app's lifecycle

    listener.onStart(app)
    waitUntil { tracker.events.count { it.first == "app_opened" } == 1 }
    // A stop followed by a start counts as a second open. The launch count must stay at 1, as
    // asserted below.
    listener.onStop(app)
    listener.onStart(app)
    waitUntil { tracker.events.count { it.first == "app_opened" } == 2 }
    waitUntil { tracker.events.any { it.first == "app_closed" } } // the close is tracked on its own collector

    val names = tracker.events.map { it.first }
    assertEquals(1, names.count { it == "app_launched" })
    // each open carries the id the instance-id lookup gave
    val instanceId = kotlinx.coroutines.runBlocking { component.analytics.anonymousId() }
    assertTrue(instanceId != null)
    assertEquals(instanceId, tracker.events.first { it.first == "app_opened" }.second["app_instance_id"])
  }

  @Test
  fun sessionLastsWhileUsedAndIsRenewedAfterTheTimeout() {
    // The clock reads the mutable now, so the test moves time by assignment.
    var now = 1_700_000_000_000L
    val clock = object : Clock() {
      override fun currentTimeMillis() = now
    }
    // The session timeout is 30 minutes.
    val sessions = SessionManager(component.preferencesStore, clock, 30 * 60_000L)

    val first = sessions.getSessionId()
    now += 29 * 60_000L
    assertEquals(first, sessions.getSessionId())
    // Worked example: 58 minutes have passed since the start but only 29 since the last call, so
    // the session is kept.
    now += 29 * 60_000L // counted from the last use
    assertEquals(first, sessions.getSessionId())
    // 31 minutes since the last use is past the 30-minute timeout, so the next call starts a new
    // session.
    now += 31 * 60_000L
    val second = sessions.getSessionId()
    assertTrue(second != first)
    // In the canonical 8-4-4-4-12 UUID string, index 14 is the first character of the third group,
    // which is the version digit.
    assertEquals('7', second[14]) // a time-ordered (version 7) UUID
  }

  private fun waitUntil(condition: () -> Boolean) {
    // The loop polls every 10 ms. check throws IllegalStateException once 30 seconds pass without
    // the condition holding.
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "condition not met in time" }
      Thread.sleep(10)
    }
  }
}
