/*
 * Swaps the Firebase Analytics SDK's internal service, by reflection, for a proxy that records
 * logged events. The test then builds the component, starts its analytics, and sends one crash
 * event through it. `recordFirebaseEvents` runs first, so the per-process instance from
 * `FirebaseAnalytics.getInstance` is patched before the analytics start. The log is polled for
 * native_app_crashed, whose bundle must carry the mapped crash details and the build common
 * property.
 */
package app.analytics

import android.os.Bundle
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import com.lorretor.crossplatform.common.plugin.PluginModule
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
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

/** Once the app's analytics start, each event goes to Firebase as well, with the common properties. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseEventsTest {

  /**
   * Robolectric's application, used both for the Firebase instance and for the component.
   */
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Robolectric has no Google Play measurement service, so the Firebase SDK turns itself off: its service is put back
   * here by one that records the events the SDK hands it.
   */
  private fun recordFirebaseEvents(): MutableList<Pair<String, Bundle>> {
    val logged = CopyOnWriteArrayList<Pair<String, Bundle>>()
    // Private field of the FirebaseAnalytics instance, read through reflection.
    val sdk = FirebaseAnalytics::class.java.getDeclaredField("zzb").apply { isAccessible = true }
        .get(FirebaseAnalytics.getInstance(app))
    fun field(name: String) = sdk.javaClass.getDeclaredField(name).apply { isAccessible = true }
    (field("zzd").get(sdk) as ExecutorService).submit {}.get()
    val service = Class.forName("com.google.android.gms.internal.measurement.zzdk")
    // The proxy takes the event name from the second argument and the bundle from the third. Every
    // call, logEvent included, returns null.
    field("zzj").set(sdk, Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
      if (method.name == "logEvent") logged += args[1] as String to args[2] as Bundle
      null
    })
    field("zzh").setBoolean(sdk, false)
    // Thread-safe, because the proxy may be called from the SDK's threads.
    return logged
  }

  @Test
  fun eventsGoToFirebaseOnceTheAnalyticsStart() {
    val logged = recordFirebaseEvents()
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    )
    // Calling `get()` forces the initializer, which starts the analytics.
    component.analyticsDependencies.analyticsInitializer.get()

    component.analytics.sendEvent(NativeAppCrashedEventProperties(crashDetails = "boom"), false, false, null)

    val end = System.currentTimeMillis() + 30_000
    // Polls every 20 ms for up to 30 s. If the event never arrives, `first` below throws
    // NoSuchElementException.
    while (logged.none { it.first == "native_app_crashed" } && System.currentTimeMillis() < end) Thread.sleep(20)
    val params = logged.first { it.first == "native_app_crashed" }.second
    assertEquals("boom", params.getString("crash_details"))
    // The build value must equal the component's own buildVersion.
    assertEquals(component.commonPropertiesBuilder.buildVersion, params.getString("build"))
  }
}
