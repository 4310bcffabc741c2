/*
 * Checks under Robolectric that the component's font-size preferences take up the profile's
 * text-size setting once sign-in cookies are stored. The test signs a user in at a local API
 * server and posts a profile change with the session cookies and a CSRF token. It then builds the
 * app component, requests its font-size service, and stores the cookies so the component sees a
 * signed-in user. Last, it pumps the main looper until the preference reads true or thirty seconds
 * pass.
 */
package app.flow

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
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The user's text-size setting: read from their profile once they are signed in, and kept in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class FontSizeServiceTest {

  private val app = RuntimeEnvironment.getApplication()

  /**
   * The origin is a JVM-wide system property, so clearing it keeps later tests from pointing at
   * this test's closed server.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  @Test
  fun theProfilesTextSizeSettingIsKeptOnceTheUserSignsIn() {
    // use closes the server when the block ends, including when the assertion fails.
    ApiStubServer().use { server ->
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val (user, cookies) = server.signIn("user@example.com")
      // The user asked, on the site, for the pages' text to follow the device's text size.
      val http = OkHttpClient()
      // The token comes from field A of the JSON answer. The update sends it along with each
      // cookie's name=value part, since everything after the first semicolon is dropped.
      val csrf = http.newCall(Request.Builder().url(server.origin + "/_ajax/csrf3").build()).execute()
          .use { ObjectMapper().readTree(it.body!!.string())["A"].asText() }
      http.newCall(Request.Builder().url(server.origin + "/_ajax/profile/users/${user.id}")
          .header("Cookie", cookies.joinToString("; ") { it.substringBefore(";") }).header("X-Csrf-Token", csrf)
          .post("""{"userA11ySettings":{"A":false,"D":false,"G":true}}""".toRequestBody("application/json".toMediaType()))
          .build()).execute().close()

      val component = DaggerAppComponent.AppComponentImpl(
          PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
          ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
          ColdStartTimer(0.nanoseconds, Clock()), "instance-1")
      // The service is requested before the cookies are stored, so it already exists when the
      // signed-in user appears.
      component.fontSizeService
      val origin = server.origin.toHttpUrl()
      // Cookie.parse gives null for a header it can't parse, and !! then fails the test at once.
      component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })

      val end = System.currentTimeMillis() + 30_000
      // The profile's answer comes back on the main thread.
      while (!component.fontSizePreferences.getRespectSystemTextSize() && System.currentTimeMillis() < end) {
        // Robolectric's paused main looper runs posted tasks only when idled, so each pass runs
        // what has been posted and then sleeps 20 ms for background work.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
      // Checked again after the loop, so a timeout fails here rather than passing silently.
      assertTrue(component.fontSizePreferences.getRespectSystemTextSize())
    }
  }
}
