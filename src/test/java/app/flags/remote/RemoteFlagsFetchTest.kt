/*
 * Checks the remote flags path of the generated Dagger component against a MockWebServer set as
 * the API origin. A refresh fetches the Android flag projection and the analytics config, stores
 * both and makes the new values readable through flagReader, and a later component built after the
 * server is closed reads the stored values back. The second test serves the flags but fails the
 * analytics call, and checks that nothing is stored and the refresh stays due. The origin property
 * must be set before component() is called, since each component is built fresh.
 */
package app.flags.remote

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
import featureflags.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's remote flags: fetched from the flag endpoint at the origin setting, read through FlagProvider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class RemoteFlagsFetchTest {

  private val app = RuntimeEnvironment.getApplication()

  /**
   * Builds a new component on each call; the second call in the first test stands for a later
   * process start over the same application storage.
   */
  private fun component() = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  /**
   * Clears the origin so a later test does not reach a server that has already been shut down.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  @Test
  fun flagsAreFetchedFromTheFlagEndpointAndKeptForTheNextStart() {
    val paths = mutableListOf<String>()
    MockWebServer().use { server ->
      server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
          // Every requested path is recorded so the test can check that the flag endpoint was
          // asked for.
          paths += request.path!!
          return when (request.path) {
            "/_ajax/env/v3/flags?projection=ANDROID" -> MockResponse().setBody("""{"A":{"1":95,"D":true}}""")
            "/_ajax/env/analytics" -> MockResponse().setBody("""{"experiments":{"home":"grid"}}""")
            else -> MockResponse().setResponseCode(404)
          }
        }
      }
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
      val component = component()
      assertEquals(89, component.flagReader.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag)) // the default

      // The refresh is invoked as a function and run to completion under runBlocking, so the
      // asserts below see its finished result.
      runBlocking { RefreshInBackgroundSync(component.remoteFlagsService)() } // as a process start does

      assertTrue("/_ajax/env/v3/flags?projection=ANDROID" in paths)
      assertEquals(95, component.flagReader.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag))
      // The experiments from the analytics endpoint are in the holder as soon as the refresh
      // returns, with no wait.
      assertEquals(mapOf("home" to "grid"), component.remoteFlagsService.experimentsHolder.cachedValue.get())
      // A successful refresh records its time, so the next refresh is not due yet.
      assertFalse(component.remoteFlagsService.refreshRemoteFlagsConditional.isUpdateNeeded())
    }
    // The server is gone: a new start reads the flags and experiments it stored, only the flags the client reads.
    val restarted = component()
    // Read without waiting: the restarted component must have the stored flag value at once,
    // unlike the experiments below.
    assertEquals(95, restarted.flagReader.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag))
    val experiments = restarted.remoteFlagsService.experimentsHolder.cachedValue
    val deadline = System.currentTimeMillis() + 30_000 // loaded from disk beside the flags, on the app's scope
    while (experiments.get().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(mapOf("home" to "grid"), experiments.get())
    // enableTeams reads as null after the restart, which checks that the response was filtered
    // before it was written.
    assertNull(restarted.remoteFlagsService.flagsHolder.cachedValue.get()!!.enableTeams)
  }

  @Test
  fun aFailedAnalyticsFetchKeepsTheStoredFlags() {
    MockWebServer().use { server ->
      server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            if (request.path!!.startsWith("/_ajax/env/v3/flags")) MockResponse().setBody("""{"A":{"1":95}}""")
            else MockResponse().setResponseCode(500)
      }
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
      val component = component()
      // The flag call succeeds with 95 while the analytics call gets a 500, so the refresh as a
      // whole fails.
      runBlocking { component.remoteFlagsService.refreshFlags() }
      // Flags and experiments are stored together or not at all; the refresh stays due.
      assertEquals(89, component.flagReader.getValue(FeatureFlag.WebXMinimumWebViewVersionFlag))
      assertTrue(component.remoteFlagsService.refreshRemoteFlagsConditional.isUpdateNeeded())
    }
  }
}
