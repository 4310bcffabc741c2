/*
 * Launches OriginPageScreen under the test application and reads the WebView cookie store for the
 * origin that screen loads. It checks that the installation id and language cookies are set, and
 * that the CTC consent cookie is set only when a token is stored. CTC holds unpadded, unwrapped
 * Base64 of JSON that the component's object mapper reads back into the same token.
 */
package app.cookies2

import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager
import app.consent.TrackingConsentRepository
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.trackingconsent.TrackingConsentToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The cookies a web screen's page is loaded with, as the component joins its cookie sources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebPageCookiesTest {

  /**
   * A getter, so each use returns the component of the application that Robolectric created for
   * the current test.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component

  @After
  fun clearOriginSetting() {
    System.clearProperty("api.origin")
  }

  private fun pageCookies(): Map<String, String> {
    // The origin must be set before the activity starts so that its page and cookies use
    // localhost:8125. It is cleared after each test.
    System.setProperty("api.origin", "http://localhost:8125")
    Robolectric.buildActivity(OriginPageScreen::class.java).setup()
    shadowOf(Looper.getMainLooper()).idle()
    // orEmpty covers the case of no cookies, and entries without '=' are dropped before each is
    // split at its first '='.
    return CookieManager.getInstance().getCookie("http://localhost:8125/home").orEmpty().split("; ")
        .filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
  }

  @Test
  fun pageCarriesTheInstallationIdAndTheStoredConsentToken() {
    val token = TrackingConsentToken(1_000L, 2_000L, false, informed = listOf(1, 2), consented = listOf(1))
    (component.trackingConsentManager as TrackingConsentRepository).trackingConsentDao.setToken(token)

    val cookies = pageCookies()

    assertEquals(component.appInstanceId, cookies["CDI"])
    assertEquals(component.webLocaleProvider.getPrimaryLocale().toLanguageTag(), cookies["CL"])
    // Decodes the cookie value as Base64 without padding or line wrapping.
    val consent = String(Base64.decode(cookies.getValue("CTC"), Base64.NO_PADDING or Base64.NO_WRAP))
    assertEquals(token, component.objectMapper.readValue(consent, TrackingConsentToken::class.java))
  }

  @Test
  fun withoutAConsentTokenNoConsentCookieIsSent() {
    assertFalse(pageCookies().containsKey("CTC"))
  }
}
