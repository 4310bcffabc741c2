/*
 * Checks that app analytics events reach the GeTui SDK only once GETUI tracking consent is known,
 * whether the app fetches it from the stub API or finds it already stored. It also checks that the
 * web page's GetuiAnalytics bus service forwards events only while the page reports the account
 * eligible. A stub server is started once for the class and serves the client config naming the
 * events and properties to send, plus a per-test default consent. Assertions poll the SDK's
 * recorded events while idling Robolectric's main looper, since tracking finishes on other
 * threads.
 */
package app.analytics4

import app.provider.EligibilityState
import android.content.Context
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.consent.SharedPreferencesTrackingConsentStore
import com.fasterxml.jackson.databind.ObjectMapper
import com.getui.gs.sdk.GsManager
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppClosedEventProperties
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The GeTui tracker as the component joins it: in the tracker set behind the GETUI consent, and behind the web
 * screens' GetuiAnalytics service. The client config's GeTui section names the events and properties it sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class GeTuiAnalyticsTrackerTest {

  companion object {
    /**
     * Shared by every test; the origin property must point at it before the test application
     * builds its component, so it is started in the class setup.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      // Only app_closed with duration and design_opened with kind are configured, which is why
      // later assertions expect every other property to be left out.
      val config = """{"H":{"analyticsAllowlistJson":"","analytics":{
          "app_closed":{"properties":{"duration":{}}},"design_opened":{"properties":{"kind":{}}}}}}"""
      // Stores the config on the stub with a PUT before any test runs; the response is closed
      // unread.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() {
      server.close()
      System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
    }
  }

  private val app = RuntimeEnvironment.getApplication() as WebXComponentTestApplication

  /** The first event the GeTui SDK was given under [name] whose properties hold [key] = [value] (waits up to 10 s). */
  private fun sdkEvent(name: String, key: String, value: Any): GsManager.Event? {
    // Polls for 30 s: each round idles the main looper so posted work runs, then sleeps 20 ms so
    // background threads can move. Returns null on timeout, which the callers' assertNotNull turns
    // into a failure.
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      // Compares string forms, so the Int 4242 matches whether the SDK kept the property as a
      // number or as text; the first match wins.
      GsManager.getInstance().events.firstOrNull { it.name == name && it.properties.opt(key)?.toString() == value.toString() }?.let { return it }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    return null
  }

  /**
   * Sets the default consent the stub serves, as a one-element JSON array of bits; if GETUI's bit
   * were 3, the body would be [8].
   */
  private fun putDefaultConsent(bits: Int) {
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/privacypreference/trackingconsent/default")
        .put("[$bits]".toRequestBody("application/json".toMediaType())).build()).execute().close()
  }

  /**
   * A getter, so each use builds a fresh store over the app's TrackingConsentPreferences file and
   * sees what the app has written since.
   */
  private val consentStore
    get() = SharedPreferencesTrackingConsentStore(ObjectMapper(), app.getSharedPreferences("TrackingConsentPreferences", Context.MODE_PRIVATE))

  @Test
  fun withNoConsentTokenAnEventWaitsUntilTheConsentCallGivesGetui() {
    // No token is stored yet, so the event has to wait for the consent the API answers.
    putDefaultConsent(1 shl ConsentType.GETUI.bit)

    app.component.eventTracker.track(AppClosedEventProperties(duration = 4242))

    assertNotNull("app_closed went out once the API's consent token gave GETUI", sdkEvent("app_closed", "duration", 4242))
    assertEquals(listOf(1 shl ConsentType.GETUI.bit), consentStore.getToken()!!.consented)
  }

  @Test
  fun anAppEventReachesGeTuiWithItsConfiguredPropertiesOnceGetuiIsConsentedTo() {
    // GETUI and PERFORMANCE share one mask; storing the token directly skips the consent call.
    val bits = (1 shl ConsentType.GETUI.bit) or (1 shl ConsentType.PERFORMANCE.bit)
    consentStore.setToken(TrackingConsentToken.fromJson(1, 2, true, listOf(bits), listOf(bits), null))

    app.component.eventTracker.track(AppClosedEventProperties(duration = 4141))

    val closed = sdkEvent("app_closed", "duration", 4141)
    assertNotNull("app_closed reached the GeTui SDK: " + GsManager.getInstance().events.map { it.name + it.properties }, closed)
    // the app's common properties (store, versions, ...) are not named by the config: only the duration goes
    assertEquals(listOf("duration"), closed!!.properties.keys().asSequence().toList())
  }

  private lateinit var page: RoboWebMessagePort

  /**
   * Posts one call with its id under "a", service under "b" and method under "c", then idles until
   * a new message reaches the page port or 30 s pass, and parses the newest message. On timeout
   * that is an older message, so the caller's assertion fails on it.
   */
  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"GetuiAnalytics","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun thePagesEventsGoOutWhileItsAccountIsEligibleAndAreDroppedWhileItIsNot() {
    // the API stand-in's consent token gives no GETUI consent: then only the page's eligibility decides
    putDefaultConsent(0)
    // The idle lets the screen's queued setup finish before its web view is read.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // Each created port pair's second end is the one the test speaks through as the page; replies
    // land in its receivedMessages.
    page = shadowOf(webView).createdPorts.last()[1]
    // The page side of the bus handshake, SYN then ACK, sent before any call.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // This one 30 s deadline covers both waits: the stored token, then the tracker's eligibility.
    val deadline = System.currentTimeMillis() + 30_000
    while (consentStore.getToken() == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    // the tracker takes the stored token's eligibility (none: the API's token gives no GETUI) before the page tracks
    val eligibility = GeTuiAnalyticsTracker::class.java.getDeclaredField("eligibility").apply { isAccessible = true }
    // Reads the private eligibility field by reflection until it is INELIGIBLE, so the first track
    // call meets a tracker that has already taken the stored token.
    while (eligibility.get(app.component.geTuiAnalyticsTracker) != EligibilityState.INELIGIBLE &&
        System.currentTimeMillis() < deadline) Thread.sleep(10)

    val dropped = exec("g1", "track", """{"A":"design_opened","B":{"kind":"dropped"}}""")
    // The track call is still answered: its id comes back under "a" and there is no "b" entry.
    assertEquals(listOf("g1", null), listOf(dropped["a"], dropped["b"]))
    // Gives the dropped event time to reach the SDK if it were sent, before eligibility changes.
    Thread.sleep(1_000) // the tracker dispatches on its io thread, after the answer
    // In this test "C" makes the account eligible and "D" ineligible.
    assertEquals(null, exec("g2", "notifyAccountEligibility", """{"A":"C"}""")["b"])
    exec("g3", "track", """{"A":"design_opened","B":{"kind":"first","other":"x"}}""")
    val first = sdkEvent("design_opened", "kind", "first")
    assertNotNull("the event went out while the account was eligible", first)
    // "other" is not among design_opened's configured properties, so only kind remains.
    assertEquals(listOf("kind"), first!!.properties.keys().asSequence().toList())

    assertEquals(null, exec("g4", "notifyAccountEligibility", """{"A":"D"}""")["b"])
    exec("g5", "track", """{"A":"design_opened","B":{"kind":"dropped"}}""")
    Thread.sleep(1_000) // the tracker dispatches on its io thread, after the answer
    exec("g6", "notifyAccountEligibility", """{"A":"C"}""")
    exec("g7", "track", """{"A":"design_opened","B":{"kind":"last"}}""")
    assertNotNull(sdkEvent("design_opened", "kind", "last"))
    // Both "dropped" events, the one before any eligibility notice and the one after "D", must be
    // absent.
    assertEquals(emptyList<GsManager.Event>(), GsManager.getInstance().events.filter { it.properties.opt("kind") == "dropped" })
  }
}
