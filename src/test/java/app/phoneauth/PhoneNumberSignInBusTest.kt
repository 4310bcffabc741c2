package app.phoneauth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The one-tap phone number sign-in over the web login's bus, under the real application and component. The carrier
 * SDK's stand-in answers as a device without a SIM card, so its pre-check fails and no auth page shows.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberSignInBusTest {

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

  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  private fun openLogin() {
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    val webView = webViewIn(login.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** Sends [method] of [service] with [data] (JSON) and returns the answer's data. */
  private fun exec(id: String, service: String, method: String, data: String): Any? {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"]
  }

  @Test
  fun thePhoneNumberCannotBeAskedForWhenTheCarrierPreCheckFails() {
    openLogin()
    // CANNOT_LAUNCH, with no message: the device check found no SIM card
    assertEquals(mapOf("A?" to "C", "A" to "B", "B" to ""),
        exec("c1", "Cellular", "getEncryptedPhoneNumber", """{"A":{"A":"Sign in","B":"Agree","C":"Other number","E":"C"}}"""))
  }

  @Test
  fun moreThanThreeConsentLinksAreRefusedBeforeTheCarrierIsAsked() {
    openLogin()
    val chunk = """{"A":"Terms","B":"https://localhost/terms"}"""
    assertEquals(mapOf("A?" to "C", "A" to "D", "B" to "Displaying more than 3 consent URIs is not supported by the SDK."),
        exec("c2", "Cellular", "getEncryptedPhoneNumber",
            """{"A":{"A":"Sign in","B":"Agree","C":"Other number","D":{"A":true,"B":[$chunk,$chunk,$chunk,$chunk]}}}"""))
  }

  @Test
  fun withoutOneTapHostAuthOffersNoPlatformAndRefusesQuickPhone() {
    openLogin()
    assertEquals(mapOf("A" to emptyList<Any>()), exec("h1", "HostAuth", "getHostAuthCapabilities", "{}"))
    // the auth page was never set up: PLATFORM_NOT_SUPPORTED
    assertEquals(mapOf("A?" to "C", "A" to "D", "B" to "One-tap login is not available"),
        exec("h2", "HostAuth", "authorize", """{"A":"B"}"""))
  }
}
