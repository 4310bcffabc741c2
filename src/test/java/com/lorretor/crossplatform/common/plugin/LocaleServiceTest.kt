/*
 * Runs the Locale service inside an OriginPageScreen under the component test application, with
 * the test playing the page's side of the screen's bus. connect opens the screen, asks the
 * WebView's AndroidBridge for a message port, keeps one end of the newest port pair and sends the
 * SYN and ACK handshake. exec then posts one request and waits for a reply. The test checks both
 * the reply and the app-wide AppCompat locale that results.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Looper
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/** The Locale service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class LocaleServiceTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set once for the whole class, before any test builds a screen, and left in place until the
      // server closes.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  /**
   * The application locale is process-wide state that outlives the activity, so resetting it to
   * the empty list keeps "fr-FR" from carrying into later tests.
   */
  @After
  fun resetAppLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

  private fun connect() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The last created pair is the one the requestMessagePort call just made, and index 1 is taken
    // as the page's end.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, method: String, data: String): Map<*, *> {
    // exec waits until the port has more messages than before the post, polling the main looper
    // every 10 ms for up to 30 s. It then parses the newest message as the reply.
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Locale","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun theLocaleThePageAsksForBecomesTheAppLocale() {
    connect()
    // The reply carries no value beyond {"A?":"A"}, and the locale reads back as exactly "fr-FR".
    assertEquals(mapOf("A?" to "A"), exec("l1", "setLocale", """{"A":"fr-FR"}""")["data"])
    assertEquals("fr-FR", AppCompatDelegate.getApplicationLocales().toLanguageTags())
  }
}
