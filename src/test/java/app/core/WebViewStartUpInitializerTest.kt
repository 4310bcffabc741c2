/*
 * Builds the real Dagger component with a MockWebServer set as the API origin, refreshes the
 * remote flags from that server, then takes the component's WebView start-up initializer. The
 * server is closed before the initializer is used, so the flag must already be read by then. One
 * test serves the flag and polls the main looper until startUpSettled turns true. The other serves
 * no flags and expects it to be settled as soon as start() returns.
 */
package app.core

import android.app.Application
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
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import kotlin.time.Duration.Companion.nanoseconds

/** The application start's WebView start-up, as the component makes it, under the remote flag that the API origin serves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewStartUpInitializerTest {

  private val app = RuntimeEnvironment.getApplication()

  /**
   * The origin property is process-wide; clearing it keeps later tests from reaching this test's
   * closed server.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  /** The component's initializer, with [flags] as the remote flags that the API origin serves. */
  private fun initializer(flags: String): WebViewStartUpInitializer = MockWebServer().use { server ->
    server.dispatcher = object : Dispatcher() {
      // Only the Android flags projection gets [flags]; any other request gets an empty JSON
      // object.
      override fun dispatch(request: RecordedRequest) =
          if (request.path == "/_ajax/env/v3/flags?projection=ANDROID") MockResponse().setBody(flags) else MockResponse().setBody("{}")
    }
    // The property is set before the component is built, so the component's API config can take up
    // this server's port.
    System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1")
    // The flags are fetched while the server is still open: `use` closes it when this block
    // returns, so the returned initializer must already hold the flag.
    runBlocking { component.remoteFlagsService.refreshFlags() }
    component.webViewStartUpInitializer
  }

  @Test
  fun theRemoteFlagStartsTheWebViewUpInTheBackgroundAndItSettlesOnceStarted() {
    val initializer = initializer("""{"A":{"Bi":1}}""") // EnableAsyncWebViewStartUp from build 1
    initializer.start()
    // the start-up runs on the background executor and answers on the main thread
    assertFalse(initializer.startUpSettled.value)
    // Polls for up to 30 s, idling the main looper every 10 ms so that the answer posted there
    // from the background executor is delivered.
    val deadline = System.currentTimeMillis() + 30_000
    while (!initializer.startUpSettled.value && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    assertTrue(initializer.startUpSettled.value)
  }

  @Test
  fun withoutTheFlagNothingStartsAndItIsSettledAtOnce() {
    val initializer = initializer("{}")
    initializer.start()
    // With the flag off, start() settles synchronously, with no main-looper idling needed.
    assertTrue(initializer.startUpSettled.value)
  }
}
