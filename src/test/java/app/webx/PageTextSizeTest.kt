/*
 * Opens the login web screen with a larger device font scale and then plays the page's side of the
 * bus. It asks the AndroidBridge interface for a message port, takes the page's end of the new
 * port pair, sends the handshake and then a request to the Accessibility service. Because the
 * result is not guaranteed on a single pass of the main looper, the test polls until the WebView's
 * last evaluated script sets the scaled font size and the font-size preferences keep the setting.
 */
package app.webx

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A web screen under the real application and component: the page's text-size setting, sent to its Accessibility
 * service over the bus, reaches the screen as a FontSizeRequest and the page's font follows the device's scale.
 */
@RunWith(RobolectricTestRunner::class)
class PageTextSizeTest {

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

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  @Test
  fun thePagesTextSizeSettingMakesItsFontFollowTheDeviceScale() {
    // Set before the activity is built so the screen starts at this scale: 62.5 % times 1.5 gives
    // the 93.75 % expected below.
    RuntimeEnvironment.setFontScale(1.5f)
    val screen = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    val webView = webViewIn(screen.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    // The last created port pair is the one this request made, and index 1 is the end the test
    // uses as the page.
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    page.postMessage(WebMessage("""{"A?":"K","a":"t1","b":"Accessibility","c":"setTextSizeSettings","d":"data","data":{"A":true}}"""))

    // the base size (62.5 %, the client config has none) times the device's scale
    val script = "document.documentElement.style.fontSize = \"93.75%\""
    // the setting is kept for the next screens
    val preferences = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.fontSizePreferences
    // Up to 1500 rounds of a 50 ms looper advance plus a 20 ms sleep, which leaves time for work
    // that does not run on the main looper; the loop stops only once both the script and the
    // preference are in place.
    for (i in 0 until 1500) {
      idle()
      if (shadowOf(webView).lastEvaluatedJavascript == script && preferences.getRespectSystemTextSize()) break
      Thread.sleep(20)
    }
    assertEquals(script, shadowOf(webView).lastEvaluatedJavascript)
    assertTrue(preferences.getRespectSystemTextSize())
  }
}
