package app.feature

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.localvideo.LocalVideoFile
import app.webbridge.Quality
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The component's local server answers the local video and file urls that the media services hand the web app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class LocalVideoRoutesTest {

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

  private val app = RuntimeEnvironment.getApplication()
  private val component = (app as WebXComponentTestApplication).component
  private val bytes = ByteArray(1000) { it.toByte() }
  private val video = File(app.cacheDir, "a.mp4").apply { writeBytes(bytes) }
  private val poster = File(app.cacheDir, "a.jpg").apply { writeBytes(bytes.copyOf(300)) }

  private class Answer(val status: Int, val header: (String) -> String?, val body: ByteArray)

  private fun get(url: String, vararg headers: Pair<String, String>): Answer {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.readTimeout = 20_000
    headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
    val status = connection.responseCode
    val body = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
    return Answer(status, connection::getHeaderField, body)
  }

  @Test
  fun aVideoAndItsPosterHandedOutOverTheBusAreServedWithTheirBytesAndRefusedWithoutTheToken() {
    // the user signs in; the device video is in the user's video database under the remote id R1
    val origin = server.origin.toHttpUrl()
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (component.userContextManager.getUserContext() == null) Thread.sleep(10)
    val user = component.userContextManager.getUserContext()!!
    shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    component.videoInfoRepositoryCache[user]
        .resolveVideo(LocalVideoFile("local:c1${user.brand}", "R1", 640, 360, video.path, "1", poster.path, 2_500_000L))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    // a web screen's page asks the VideoDatabase service for it over the screen's bus
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"v1","b":"VideoDatabase","c":"getVideo","d":"data","data":{"A":{"A":"REMOTE","B":"R1"}}}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    val answer = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .readValue(page.receivedMessages.last(), Map::class.java)
    val persisted = (answer["data"] as Map<*, *>)["A"] as Map<*, *>
    val url = (persisted["E"] as List<*>).single().toString()
    val posterUrl = (persisted["C"] as List<*>).single().toString()

    val served = get(url)
    assertEquals(200, served.status)
    assertArrayEquals(bytes, served.body)
    assertEquals("video/mp4", served.header("Content-Type"))
    assertEquals(server.origin, served.header("Access-Control-Allow-Origin"))
    val posterServed = get(posterUrl)
    assertEquals(200, posterServed.status)
    assertArrayEquals(bytes.copyOf(300), posterServed.body)
    assertEquals("image/jpeg", posterServed.header("Content-Type"))
    // the same url without its token, or with another, is refused
    assertEquals(401, get(url.substringBefore("&authToken=")).status)
    assertEquals(401, get(url.substringBefore("&authToken=") + "&authToken=x").status)
  }

  @Test
  fun rangesAreServedInPartUnknownTokensAreNotFoundAndThumbnailsAreDrawn() {
    val url = LocalVideoUriMapper(component.localVideoTokenProvider, component.localServer).registerPath(video.path)

    val part = get(url, "Range" to "bytes=100-199")
    assertEquals(206, part.status)
    assertArrayEquals(bytes.copyOfRange(100, 200), part.body)
    assertEquals("bytes 100-199/1000", part.header("Content-Range"))
    // an open range runs to the end of the file
    val rest = get(url, "Range" to "bytes=900-")
    assertEquals(206, rest.status)
    assertArrayEquals(bytes.copyOfRange(900, 1000), rest.body)
    // a range that ends past the file (a player's fixed window) runs to its end too
    val window = get(url, "Range" to "bytes=900-1999")
    assertEquals("bytes 900-999/1000", window.header("Content-Range"))
    assertArrayEquals(bytes.copyOfRange(900, 1000), window.body)
    // a range that starts at or past the end is not satisfiable
    assertEquals(416, get(url, "Range" to "bytes=1000-1001").status)
    // a page that holds the file's ETag (given with a part) gets no bytes again
    assertEquals(304, get(url, "If-None-Match" to part.header("ETag")!!).status)

    // an id no media service handed out, with the server's token; a file token likewise
    assertEquals(404, get(url.replace(Regex("id=[^&]+"), "id=unknown")).status)
    val fileUrl = component.localFileUrlBuilder.buildFileUrl(poster.path)
    assertEquals(404, get(fileUrl.replace(Regex("file=[^&]+"), "file=unknown")).status)
    // an image's compression options must be numbers
    assertEquals(400, get("$fileUrl&quality=high").status)
    // a PNG asked for at a lower quality comes back as the smaller JPEG it was re-encoded to, and says so
    val random = java.util.Random(1)
    val png = File(app.cacheDir, "n.png").apply {
      outputStream().use { Bitmap.createBitmap(IntArray(64 * 64) { random.nextInt() or (0xFF shl 24) }, 64, 64, Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    val compressed = get(component.localFileUrlBuilder.buildFileUrl(png.path) + "&quality=50")
    assertEquals(listOf(200, "image/jpeg"), listOf(compressed.status, compressed.header("Content-Type")))
    assertEquals(64, BitmapFactory.decodeByteArray(compressed.body, 0, compressed.body.size).width)

    // a photo's thumbnail (the gallery's urls) is drawn from the photo
    val photo = File(app.cacheDir, "p.jpg").apply {
      outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
    val thumbnail = get(component.localFileUrlBuilder.buildThumbnailUrl(photo.path, Quality.Mini))
    assertEquals(listOf(200, "image/jpeg"), listOf(thumbnail.status, thumbnail.header("Content-Type")))
    assertEquals(40, BitmapFactory.decodeByteArray(thumbnail.body, 0, thumbnail.body.size).width)
  }
}
