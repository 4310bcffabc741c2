/*
 * Checks that a request through the component's API client carries, in one Cookie header, the
 * cookie stored for its URL together with the installation id, language, consent token and
 * analytics session cookies that the app adds. The API origin is a MockWebServer, set through a
 * system property while the fields initialise, before the component is built, and cleared after
 * the test.
 */
package app.cookies2

import android.os.Looper
import api.config.ApiConfig
import app.bindings.ApplicationModule
import app.consent.TrackingConsentRepository
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.trackingconsent.TrackingConsentToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The cookies an API call through the component's client carries: the stored ones and those the app supplies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class ApiClientCookiesTest {

  /**
   * The property is set during field initialisation, ahead of the component below. trimEnd drops
   * the slash that url("/") ends with.
   */
  private val server = MockWebServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.url("/").toString().trimEnd('/')) }
  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  @After fun stop() { server.close(); System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  @Test
  fun anApiCallCarriesTheStoredCookiesTheInstallationIdTheLanguageTheConsentTokenAndTheAnalyticsSession() {
    val url = server.url("/_ajax/profile/me")
    // Stores a cookie for the request URL with a 600-second lifetime, so it has not expired when
    // the call is made.
    component.cookiePreferences.storeCookies(url, listOf(Cookie.parse(url, "CAU=user; Path=/; Max-Age=600")!!))
    (component.trackingConsentManager as TrackingConsentRepository).trackingConsentDao
        .setToken(TrackingConsentToken(1_000L, 2_000L, false, informed = listOf(1), consented = listOf(1)))
    // One empty response is enough for the single call.
    server.enqueue(MockResponse())

    // The response is closed right away, because only the recorded request is inspected.
    component.apiHttpClient.newCall(Request.Builder().url(url).build()).execute().close()

    // Splits the header on "; " and each pair at its first '=', so a value that itself contains
    // '=' stays whole.
    val cookies = server.takeRequest().getHeader("Cookie")!!.split("; ").associate { it.substringBefore('=') to it.substringAfter('=') }
    assertEquals("user", cookies["CAU"])
    assertEquals(component.appInstanceId, cookies["CDI"])
    assertEquals(component.webLocaleProvider.getPrimaryLocale().toLanguageTag(), cookies["CL"])
    // Only the presence of CTC is checked here.
    assertTrue(cookies.containsKey("CTC"))
    assertEquals(component.analyticsSessionManager.getSessionId(), cookies["ASI"])
  }
}
