/*
 * Builds the app's dependency graph under Robolectric, connects an AppsFlyer tracker to an SDK
 * wrapper that records its calls as strings, and checks which tracked events reach that wrapper.
 * `tracker.init()` must run before any event is tracked. Delivery happens off the test thread, so
 * the test polls the recorded list before asserting. Consent is checked last, from the order of
 * the stop and start entries alone.
 */
package analytics.appsflyer

import analytics.AnalyticsEvents
import android.content.Intent
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.services.BrazeSdk
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppClosedEventProperties
import com.lorretor.crossplatform.common.plugin.PluginModule
import events.EventProperties
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AppsFlyer's tracker over the component's Analytics: the events of its list reach AppsFlyer, without properties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppsFlyerTrackerTest {

  /**
   * Robolectric's application instance, which every graph and stub in this class is built on.
   */
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Each test instance gets its own graph. The SupervisorJob scope keeps one failing child
   * coroutine from cancelling the others.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
  )

  /** Records what reaches the AppsFlyer library. */
  private class RecordingSdk(private val real: AppsFlyerSdkImpl) : AppsFlyerSdk {
    // Calls arrive from dispatcher threads while the test thread reads the list, hence a
    // copy-on-write list.
    val calls: MutableList<String> = CopyOnWriteArrayList()
    // Hands back the wrapped real implementation, so callers still get a library object while only
    // the key is recorded.
    override fun init(key: String): AppsFlyerSdkImpl = real.also { calls += "init $key" }
    // Properties are rendered with `Map.toString`, so an empty map shows as "{}", the form the
    // assertion below expects.
    override fun logEvent(eventName: String, properties: Map<String, Any>) { calls += "event $eventName $properties" }
    // Queries and listener hooks answer null or do nothing and leave no record, so only the calls
    // the test asserts on appear in `calls`.
    override fun getAppsFlyerUid(): String? = null
    override suspend fun collectConversionData(): Any? = null
    override suspend fun handleDeepLink(intent: Intent): Any? = null
    override fun clearConversionListener() = Unit
    override fun clearDeepLinkListener() = Unit
    override fun setCustomerUserId(id: String) { calls += "user $id" }
    override fun setAdditionalData(values: HashMap<String, Any>) { calls += "data $values" }
    override fun completeTracking() = Unit
    override fun start() { calls += "start" }
    override fun stop() { calls += "stop" }
  }

  @Test
  fun listedEventsReachAppsFlyerAndConsentStartsAndStopsIt() {
    // The real SDK object built here is used only as the return value of `init`.
    val preferences = AppsFlyerPreferences(component.clock, AppsFlyerPreferencesProvider(app))
    val sdk = RecordingSdk(AppsFlyerSdkImpl(app, preferences, attribution.DeepLinkListener(),
        attribution.ConversionListener(), null, null))
    // Fixed device id that must come back as brazeCustomerId in the additional data.
    val braze = object : BrazeSdk { override suspend fun getDeviceId() = "braze-1" }
    val tracker = AppsFlyerTrackerImpl(sdk, AppsFlyerActivationTracker(component.clock, preferences),
        component.analytics as AnalyticsEvents, braze, component.userProvider, "dev-key", component.dispatchers)
    tracker.init()

    // app_closed is tracked but must not appear among the event calls. The design_opened event
    // below must arrive with its doctype property dropped, as "{}".
    component.eventTracker.track(AppClosedEventProperties(duration = 5))
    component.eventTracker.track(object : EventProperties {
      override val eventType = "design_opened"
      override fun toMap() = mapOf<String, Any?>("doctype" to "poster")
    })
    // Waits for both an event call and a data call. On timeout `waitUntil` returns quietly, so a
    // missing call surfaces as a failed assertion.
    waitUntil { sdk.calls.any { it.startsWith("event") } && sdk.calls.any { it.startsWith("data") } }
    assertEquals(listOf("event design_opened {}"), sdk.calls.filter { it.startsWith("event") })
    // `single` also fails if `setAdditionalData` was called more than once.
    assertEquals("data {brazeCustomerId=braze-1}", sdk.calls.single { it.startsWith("data") })

    // Turning consent off and then on must stop and then start the SDK. The filter ignores every
    // other recorded call.
    tracker.setUserConsent(false)
    tracker.setUserConsent(true)
    assertEquals(listOf("stop", "start"), sdk.calls.filter { it == "stop" || it == "start" })
  }

  /**
   * Polls every 20 ms for at most 30 s and returns quietly at the deadline.
   */
  private fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
  }
}
