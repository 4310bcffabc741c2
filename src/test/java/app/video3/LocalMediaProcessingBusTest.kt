/*
 * Drives the LocalMediaProcessing service through a web screen's message bus, the way a page
 * would, with device media faked at each layer. A MediaStore provider answers for one video id, a
 * descriptor transform maps every opened file to one set of shadow extractor tracks, and a real
 * file sits at the row's path. setUp opens the screen, requests a port and completes the
 * handshake. exec then sends one request and waits for its answer.
 */
package app.video3

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebMessage
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * The LocalMediaProcessing service of a web screen's set, asked over the screen's bus: a device video (its MediaStore row)
 * is read by Robolectric's MediaExtractor, which holds the tracks given here, and written by its MediaMuxer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class LocalMediaProcessingBusTest {

  /** The device's MediaStore: video 42 at [path]. */
  class Videos : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns one row only when the single selection argument is 42, filling each projected column
     * from the map (null for a column the map lacks); any other id gives an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
          if (args!!.single() == "42") addRow(projection!!.map { mapOf("_id" to "42", "media_type" to 3, "mime_type" to "video/mp4",
              "_data" to path, "date_modified" to "100", "width" to 640, "height" to 360, "_size" to 4096L, "duration" to 2000L)[it] })
        }
    /**
     * The provider is only read from; the other operations do nothing.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  companion object {
    /**
     * Kept in the companion because Robolectric creates the provider itself; setUp sets it before
     * any query, so the row points at the current test's clip.
     */
    var path = ""
  }

  private val mapper = ObjectMapper()
  private val app get() = RuntimeEnvironment.getApplication()
  private lateinit var page: RoboWebMessagePort

  @Before
  fun setUp() {
    // The 4096 bytes only make the file exist and match the row's size; the media itself comes
    // from the extractor tracks registered below.
    path = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(4096)) }.path
    Robolectric.setupContentProvider(Videos::class.java, MediaStore.AUTHORITY)
    // every descriptor opened on the clip reads the tracks below: an AAC audio track and an H.264 video track
    DataSource.setFileDescriptorTransform { _, _ -> "clip" }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"),
        MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44_100, 2).apply {
          setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024)
        }, ByteArray(3000) { it.toByte() })
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), ByteArray(3000))
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The screen's container holds its web view as the first child, and its bridge interface is
    // what a page script would use to ask for a port.
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The second port of the created pair is the page's end; the app's answers land in its
    // receivedMessages.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  @After
  fun tearDown() = DataSource.reset()

  /**
   * Sends one bus request with the given id, service and method, and returns the last received
   * message parsed as a map. Waiting on the message count keeps earlier answers from being taken
   * for this one; after 30 s it returns whatever came last.
   */
  private fun exec(id: String, method: String, data: String, service: String = "LocalMediaProcessing"): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun aDevicesVideosAudioIsTransformedIntoTheCacheAndCleanupDeletesIt() {
    // the screen's host capabilities offer both actions to the web app
    assertTrue(exec("h1", "getCapabilities", "{}", "HostCapabilitiesService")["data"].toString()
        .contains("{A=LocalMediaProcessing, B=transformVideo, C=cleanupProcessedMedia}"))
    // Asks for a transform of MediaStore video 42; the answer's data holds a description of the
    // output, whose file name is resolved against the cache directory below.
    val answer = exec("t1", "transformVideo", """{"A":"42:h1","B":{"D":"B","G":["C"]}}""")
    val video = (answer["data"] as Map<*, *>)["A"] as Map<*, *>
    val output = File(app.cacheDir, video["A"] as String)
    // the audio samples were passed through to the MP4 muxer's file, which the local server serves
    assertTrue(answer.toString(), output.length() > 0)
    assertEquals("video/mp4", video["C"])
    // The returned URL points at the local server's video endpoint, not at the file path.
    assertTrue((video["B"] as String).contains("/local_video?id="))

    // a key outside the cache is not removed; the processed copy is
    val outside = File(app.filesDir, "keep.mp4").apply { writeText("x") }
    // No answer is checked for this call; the result is read from whether the file outside the
    // cache still exists.
    exec("c1", "cleanupProcessedMedia", """{"A":"../files/keep.mp4"}""")
    assertTrue(outside.exists())
    // A successful cleanup answers with an empty data map.
    assertEquals(emptyMap<String, Any>(), exec("c2", "cleanupProcessedMedia", """{"A":"${output.name}"}""")["data"])
    assertFalse(output.exists())
  }

  @Test
  fun anUnknownVideoAndAVideoTrackWithNoDecoderAreErrorAnswers() {
    // Id 7 has no MediaStore row, so the provider returns an empty cursor and the service answers
    // with an error.
    val unknown = exec("t1", "transformVideo", """{"A":"7:h1","B":{"D":"B"}}""")["data"] as Map<*, *>
    assertEquals(listOf("B", "B"), listOf(unknown["A?"], unknown["A"]))
    // the device has no H.264 decoder: its video track is not processable
    val unsupported = exec("t2", "transformVideo", """{"A":"42:h1","B":{"D":"B","G":["B"]}}""")["data"] as Map<*, *>
    assertEquals(listOf("B", "C", "No processable tracks found in input"), listOf(unsupported["A?"], unsupported["A"], unsupported["B"]))
    // A failed transform leaves no MP4 behind in the cache directory.
    assertTrue(app.cacheDir.listFiles()!!.none { it.name.endsWith(".mp4") })
  }
}
