/*
 * Starts a stub API server once for the class and points ApiConfig's origin property at it, then
 * opens an OriginPageScreen, handshakes on its bus and calls the Clipboard service. The test
 * copies a text item and an image item and checks that the system ClipboardManager's first item is
 * the text. It then reads both items back in the page's form, and finally copies an empty list and
 * expects an empty read. FileProvider roots left by earlier tests are forgotten before each test.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.util.Base64
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.media2.forgetFileProviderRoots
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/** The Clipboard service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class ClipboardServiceTest {

  companion object {
    /**
     * Set once in startServer and shared by every test of the class.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any test runs, so the origin property names the stub server for the whole
      // class.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  /** Drops another test's FileProvider roots (see forgetFileProviderRoots). */
  @Before
  fun forgetEarlierFileProviderRoots() {
    forgetFileProviderRoots()
  }

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    // Builds the screen and idles the looper so its WebView exists before the bridge is looked up.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // Index 1 of the newest port pair is the page's end; SYN then ACK must follow in this order
    // before any exec.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Every call goes to the Clipboard service; the loop idles the main looper every 10 ms until a
   * reply arrives or 30 s pass.
   */
  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Clipboard","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun textAndAnImageCopiedByThePageAreOnTheClipboardAndReadBack() {
    connect()
    // NO_WRAP keeps newlines out of the JSON string; the bytes 1, 2, 3, 4 encode to "AQIDBA==".
    val image = Base64.encodeToString(byteArrayOf(1, 2, 3, 4), Base64.NO_WRAP)
    // Two entries in one call: a text/plain item "hello" and an image/png item carrying the Base64
    // bytes.
    val set = exec("s1", "setClipboardItems",
        """{"A":[{"A":[{"A?":"A","A":"hello","B":{"A":"text/plain"}}]},{"A":[{"A?":"B","A":"$image","B":{"A":"image/png"}}]}]}""")
    assertEquals(mapOf("A" to true), set["data"])
    // primaryClip!! fails the test if the copy left nothing on the system clipboard.
    val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
    // The text entry must be the clip's first item, in the order the page sent it.
    assertEquals("hello", clip.getItemAt(0).text)

    // read back: the text, and the image (kept in the cache, offered by the FileProvider) as base64 of its type
    assertEquals(mapOf("A" to listOf(
        mapOf("A" to listOf(mapOf("A?" to "A", "A" to "hello", "B" to mapOf("A" to "text/plain")))),
        mapOf("A" to listOf(mapOf("A?" to "B", "A" to image, "B" to mapOf("A" to "image/png")))))),
        exec("g1", "getClipboardItems", "{}")["data"])

    // copying nothing empties the clipboard: no item is read back
    assertEquals(mapOf("A" to true), exec("s2", "setClipboardItems", """{"A":[]}""")["data"])
    // After an empty copy the read answers an empty list, not the earlier items.
    assertEquals(mapOf("A" to emptyList<Any>()), exec("g2", "getClipboardItems", "{}")["data"])
  }
}
