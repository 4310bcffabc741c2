package app.webview.intercept

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The service worker client the component starts: the app's assets and local-intercept files are not served to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssetRequestInterceptionTest {

  private val app = RuntimeEnvironment.getApplication()
  init { System.clearProperty("api.origin") } // the default origin: a test run before may have left its own set
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * The client is reached through two get() calls on the initializer's connector and on the
   * connector's client.
   */
  private val client = component.serviceWorkerClientInitializer.serviceWorkerFileClientConnector.get().serviceWorkerClientImpl.get()

  /**
   * Only the URL changes between requests: each one is a GET with no headers that is not for the
   * main frame.
   */
  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
  }

  @Test
  fun assetAndLocalInterceptRequestsGetAnEmptyNotFoundTheSiteMayRead() {
    for (url in listOf("http://localhost:8080/android_asset/www/app.js", "http://localhost:8080/local-intercept/LocalFileRequest")) {
      // Both URLs must be intercepted; a null answer here fails the test with an exception.
      val response = client.shouldInterceptRequest(request(url))!!
      assertEquals(404, response.statusCode)
      assertEquals("http://localhost:8080", response.responseHeaders["Access-Control-Allow-Origin"])
      // An empty body: nothing is left to read from the response's stream.
      assertEquals(0, response.data.available())
    }
    // An ordinary page path is not intercepted.
    assertNull(client.shouldInterceptRequest(request("http://localhost:8080/home")))
  }
}
