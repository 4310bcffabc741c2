/*
 * Checks that the API client of a directly assembled app component adds a CSRF token header to
 * POSTs sent to a local stub API. A plain OkHttp client with no interceptors is the control that
 * the stub refuses. The header is read off the request attached to each response, so it shows what
 * the component's client added. One login fixes the token, a second login must carry the same one,
 * and a GET must carry none.
 */
package app.web

import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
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
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's API client carries the API's CSRF token on state-changing calls, which the API refuses without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class CsrfTokenHeaderInterceptorTest {

  /**
   * Field initialisers run in order, so the origin property is set before the component below
   * reads it; each test instance starts its own stub, which stop() closes.
   */
  private val server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Built by hand with a fixed instance id and a zero cold-start time, so that the test does not
   * depend on the test application's component.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  @After fun stop() = server.close()

  /**
   * A form POST, the kind of state-changing call that the stub accepts only with the token.
   */
  private fun login(email: String) =
      Request.Builder().url(component.originUrls.ajaxUrl + "login").post(FormBody.Builder().add("email", email).build()).build()

  @Test
  fun postsCarryTheTokenTheApiHandsOutAndAreRefusedWithoutIt() {
    // Without the component's interceptors the same login gets 403.
    OkHttpClient().newCall(login("ada@example.com")).execute().use { assertEquals(403, it.code) }

    val first = component.apiHttpClient.newCall(login("ada@example.com")).execute().use { response ->
      assertEquals(200, response.code)
      response.request.header(CsrfTokenHeaderInterceptor.HEADER)
    }
    assertNotNull(first)
    // The token is kept until it expires; reads carry none.
    component.apiHttpClient.newCall(login("bob@example.com")).execute().use { response ->
      assertEquals(200, response.code)
      // The second POST reuses the first token rather than getting a new one.
      assertEquals(first, response.request.header(CsrfTokenHeaderInterceptor.HEADER))
    }
    // A GET to the API is sent with no token header at all.
    component.apiHttpClient.newCall(Request.Builder().url(component.originUrls.ajaxUrl + "profile/me").build()).execute().use {
      assertNull(it.request.header(CsrfTokenHeaderInterceptor.HEADER))
    }
  }
}
