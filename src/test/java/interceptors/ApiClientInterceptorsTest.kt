/*
 * Checks, under Robolectric and against a local ApiStubServer, what the startup task's
 * apiHttpClient adds to outgoing calls and what the app does when a call is refused. The stub
 * server is started once for the class, and its origin is put into a system property before any
 * test runs. Each test signs in on the server and stores the returned cookies in the component's
 * cookie preferences for the server's origin. It then makes one synchronous call and inspects
 * either the request that was sent or the screens afterwards.
 */
package interceptors

import android.app.Activity
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import app.deeplink3.DeepLinkType
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.generic.feature.GenericXActivity
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import app.login2.LocaleUpdateTask
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The component's API client carries the app's headers, and a forbidden answer ends the screens that need a user. */
@RunWith(RobolectricTestRunner::class)
class ApiClientInterceptorsTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter rather than a stored value, so each test reads the component of its own application.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask

  @Test
  fun forbiddenAnswerOfTheApiEndsTheGenericScreenForANewSession() {
    val origin = server.origin.toHttpUrl()
    val (_, cookies) = server.signIn("user@example.com")
    // Each Set-Cookie string is parsed for the server's origin; the !! fails the test at once if
    // one cannot be parsed.
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.ACCOUNT_CHECKUP, "$origin/account/checkup", true)
    runBlocking { component.deepLinkDispatcher.open(from, DeepLink(link, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }
    // The dispatcher only records the intent it started, so the screen is built from that intent
    // to be alive before the refused call.
    val screen = Robolectric.buildActivity(GenericXActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertFalse(screen.isFinishing)

    // Another user's profile: the API refuses the signed-in user.
    val url = component.originUrls.ajaxUrl + "profile/users/another-user"
    component.apiHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
      assertEquals(403, response.code)
      // response.request is the request after the client's interceptors ran, so its headers are
      // the ones actually sent.
      val userAgent = response.request.header("User-Agent")!!
      assertTrue(userAgent, userAgent.matches(Regex("""com\.example\.editor \(version/1\.0;build/\d+;sdk/35;store/\w+\) \(Android\)""")))
    }
    // The screen's reaction to the 403 is checked only after the main looper has run its pending
    // work.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(screen.isFinishing)
    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity",
        shadowOf(screen).nextStartedActivity.component!!.className)
  }

  @Test
  fun apiCallsCarryTheLanguageThatTheSignInSetForTheApp() {
    val origin = server.origin.toHttpUrl()
    val (_, cookies) = server.signIn("user@example.com")
    // The site keeps the user's language in its CL cookie; after a sign-in the app takes it as the app's locale.
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! } + Cookie.parse(origin, "CL=fr-FR; Path=/")!!)
    // Run synchronously here, so the locale taken from the stored CL cookie is in place before the
    // call below.
    LocaleUpdateTask(component.postLoginHandler).run()
    try {
      val url = component.originUrls.ajaxUrl + "profile/me"
      component.apiHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
        assertEquals("fr-FR", response.request.header("Accept-Language"))
      }
    } finally {
      // Application locales outlive the test within the process, so they are reset even when the
      // assertion fails.
      AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }
  }
}
