/*
 * Opens an OriginPageScreen, connects the page's end of its message bus, and calls the
 * AssetFetcher service's fetchImage with URLs. localUrl asks the component's localFileTokenManager
 * for a token for a file path and puts it in the query, so the service can resolve the URL back to
 * that file. Each reply is read back as an untyped JSON map. The tests check the file bytes on
 * success, a NOT_HANDLED answer for other URLs, and an error for a file that is not an image.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Looper
import android.util.Base64
import android.webkit.WebMessage
import app.webbridge.ImageRequest
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/** The AssetFetcher service, called by the page over a web screen's bus with the local file urls the app hands out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class AssetFetcherBusTest {

  private val mapper = ObjectMapper()
  /**
   * Set by openScreen; fetchImage before openScreen throws because the lateinit is still unset.
   */
  private lateinit var page: RoboWebMessagePort
  /**
   * A getter, so every access reads the application of the test that is running.
   */
  private val app get() = RuntimeEnvironment.getApplication() as WebXComponentTestApplication

  private fun openScreen() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The screen's WebView is expected as the first child of its container.
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Posts one exec message and idles the main looper every 10 ms until a reply arrives or 30 s
   * pass, then parses the newest message.
   */
  private fun fetchImage(id: String, url: String): Map<*, *> {
    val before = page.receivedMessages.size
    // The URL is pasted into the JSON unescaped, so it must hold no quote or backslash.
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"AssetFetcher","c":"fetchImage","d":"data","data":{"url":"$url"}}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** The local file url of [file], as the gallery and camera services hand it to the page. */
  private fun localUrl(file: File): String {
    // single() throws unless the token manager hands out exactly one query parameter for the file.
    val token = app.component.localFileTokenManager.createFileQueryParams(ImageRequest.FileRequest(file.path)).single()
    return "http://127.0.0.1:1/local-intercept/LocalFileRequest?${token.key}=${token.value}"
  }

  @Test
  fun fetchImageAnswersALocalFileUrlWithTheImageBytes() {
    openScreen()
    // Seven arbitrary bytes written to the cache directory under a .png name.
    val png = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 1, 2, 3)) }

    val answer = fetchImage("f1", localUrl(png))["data"] as Map<*, *>
    assertEquals("RESULT", answer["type"])
    // The answer's data is Base64 text; decoding it must give back exactly the bytes on disk.
    assertArrayEquals(png.readBytes(), Base64.decode(answer["data"] as String, Base64.DEFAULT))
  }

  @Test
  fun otherUrlsAreNotHandledAndAFileOfNoImageTypeIsAnError() {
    openScreen()
    // A URL that is not a local-file URL is answered with NOT_HANDLED and nothing else.
    assertEquals(mapOf("type" to "NOT_HANDLED"), fetchImage("f2", "https://localhost/image.png?file=unknown")["data"])

    // A text file with an unknown extension has no image type, so the service answers with a bus
    // error, seen as a non-null "b".
    val notes = File(app.cacheDir, "notes.odd").apply { writeText("text") }
    assertNotNull(fetchImage("f3", localUrl(notes))["b"])
  }
}
