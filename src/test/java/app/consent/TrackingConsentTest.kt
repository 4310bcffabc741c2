/*
 * Builds the real app component against a local HTTP server and reads the tracking-consent
 * manager's country codes with no token stored. It checks that this first POSTs to the
 * default-consent endpoint, and that a failing status comes out as an IOException. The server
 * answers the CSRF request, whose token the API client's POST carries, and it counts the POSTs.
 * Because status is read on each request, a test can change it before the call is made.
 */
package app.consent

import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.nanoseconds

/** The component's tracking consent asks the API (under /_ajax/) for the default consent when no token is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackingConsentTest {

  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
  )
  private val posts = AtomicInteger()
  private var status = 200
  /**
   * Port 0 makes the system pick a free port, and the init block points the component's site
   * origin at that port.
   */
  private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
    // The API client's CSRF token, which its POST carries.
    createContext("/_ajax/csrf3") { exchange ->
      val token = """{"A":"token-1","B":${Long.MAX_VALUE}}""".toByteArray()
      exchange.sendResponseHeaders(200, token.size.toLong())
      exchange.responseBody.use { it.write(token) }
    }
    createContext("/_ajax/privacypreference/trackingconsent/default/add") { exchange ->
      posts.incrementAndGet()
      // A length of -1 sends the status with no response body.
      exchange.sendResponseHeaders(status, -1)
      exchange.close()
    }
    start()
  }

  init {
    component.siteOrigin = "http://localhost:${server.address.port}/"
  }

  @After
  fun stop() = server.stop(0)

  @Test
  fun withNoTokenTheDefaultConsentIsAskedForFirst() {
    // blockingFirst waits for the first emission, and the timeout turns a hang into a failure
    // instead of a stuck run.
    val categories = component.trackingConsentManager.countryCodesFlow.timeout(30, TimeUnit.SECONDS).blockingFirst()

    assertEquals(emptyList<Int>(), categories)
    // Exactly one POST shows that the default consent was asked for once before the flow emitted.
    assertEquals(1, posts.get())
  }

  @Test(expected = java.io.IOException::class)
  fun aRefusedRequestIsAnError() {
    status = 500
    try {
      component.trackingConsentManager.countryCodesFlow.timeout(30, TimeUnit.SECONDS).blockingFirst()
    } catch (e: RuntimeException) {
      throw e.cause ?: e
    }
  }
}
