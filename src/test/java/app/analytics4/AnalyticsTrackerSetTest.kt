/*
 * Points the app's API origin at a MockWebServer through a system property, builds the component,
 * and tracks app_closed with duration 41. It then flushes the tracker set over and over, reading
 * requests until one to "/sa" carries that event. The SensorsData body is a form whose data_list
 * field is URL-encoded Base64 of a gzipped JSON array of events. The matched event must carry
 * duration 41 and the store value "Vivo".
 */
package app.analytics4

import android.Manifest
import android.os.Looper
import api.config.ApiConfig
import app.bindings.ApplicationModule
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
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlin.time.Duration.Companion.nanoseconds

/** The component's tracker set: an event tracked through the app's Analytics reaches each tracker's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTrackerSetTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Cleared after each test, so later components do not inherit this origin.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  private fun component(server: MockWebServer): DaggerAppComponent.AppComponentImpl {
    // The trailing slash is removed, and the property is set before the graph is built.
    System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.url("/").toString().trimEnd('/'))
    return DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    )
  }

  @Test
  fun sensorsDataUploadsTheTrackedEventToItsServerOnFlush() {
    // The SDK sends only with the network state readable, as an installed app may read it.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
    MockWebServer().use { server ->
      repeat(50) { server.enqueue(MockResponse().setBody("{}")) }
      val component = component(server)
      // The SDK starts once per process, with the first tracker's server: point it at this server.
      component.sensorsDataTracker.cache.blockingGet().setServerUrl(server.url("/sa").toString())
      component.eventTracker.track(AppClosedEventProperties(duration = 41))

      var closed: org.json.JSONObject? = null
      val deadline = System.currentTimeMillis() + 30_000
      while (closed == null && System.currentTimeMillis() < deadline) {
        // Flushes again each round, since uploads are not assumed to happen on their own.
        component.analyticsTracker.flush()
        // Waits at most 500 ms. On null, the loop flushes again until the deadline.
        val request = server.takeRequest(500, TimeUnit.MILLISECONDS) ?: continue
        // the GeTui tracker of the set reads the client config from the same origin
        if (request.path != "/sa") continue
        // Splits on '&' and on the first '='. The values are still URL-encoded.
        val form = request.body.readUtf8().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val gzipped = Base64.getDecoder().decode(URLDecoder.decode(form.getValue("data_list"), "UTF-8"))
        val events = JSONArray(GZIPInputStream(gzipped.inputStream()).readBytes().decodeToString())
        // Matches on both name and duration 41, so an app_closed event from elsewhere does not
        // count.
        closed = (0 until events.length()).map { events.getJSONObject(it) }
            .firstOrNull { it.optString("event") == "app_closed" && it.getJSONObject("properties").optInt("duration") == 41 }
      }
      // Fails with this message if no matching event arrived within 30 s.
      assertNotNull("app_closed reached the SensorsData server", closed)
      assertEquals("Vivo", closed!!.getJSONObject("properties").getString("store"))
    }
  }
}
