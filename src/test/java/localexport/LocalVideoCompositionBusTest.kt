/*
 * Builds the app's Dagger component in Robolectric, takes its LocalVideoComposition service and
 * bridges it to a WebView through ChannelManager and a message-bus negotiator, with the test
 * playing the page's side of the port. connect must run before generate: it sets the activity
 * reference, opens the port and posts SYN then ACK. generate posts one generateSpritesheet call
 * and pumps the main looper until a new message arrives, returning the reply's "data" object. The
 * first test fetches every sprite URL over HTTP and then evicts the export through the component's
 * spriteStore; the second checks that two refused requests leave spriteIds empty.
 */
package localexport

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatActivity
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetRequest
import com.lorretor.export.dto.ExportV2Proto.Destination.DownloadDestination
import com.lorretor.export.dto.ExportV2Proto.ExportContent.DocumentReferenceExportContent
import com.lorretor.export.dto.ExportV2Proto.ExportMediaQuality
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/** The LocalVideoComposition bridge service as the component builds it for the web screens, asked over the program's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LocalVideoCompositionBusTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * A new component is built for each test instance, on the main looper, with a cold-start timer
   * at zero and a SupervisorJob scope on Dispatchers.Default, so one failing child job there does
   * not cancel the others.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * Reads replies as untyped maps; in Jackson, JSON integers come back as Integer and decimals as
   * Double, so the 64.0 and 48.0 asserts need decimal numbers in the reply.
   */
  private val mapper = ObjectMapper()
  /**
   * The codec wraps the component's objectMapper, the same mapper generate uses to encode the
   * request, so both sides share one serialization setup.
   */
  private val service = component.localVideoCompositionService(
      BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink()))
  /**
   * Set by connect and read by generate; calling generate first throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    // the web screen's host hands its services the screen's activity
    service.activityRef.set(Robolectric.buildActivity(AppCompatActivity::class.java).get())
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    // Each negotiator gets an invalid span, so no tracing data is recorded.
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The ChannelManager instance is not kept; it is built so that the WebView gets the
    // "AndroidBridge" interface read on the next line, with this service as the only one listed.
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(component.objectMapper)), Schedulers(),
        BridgeRegistry(), webView, listOf(service)) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // The port request is queued on the main looper, and idling it creates the channel pair that
    // is read next.
    shadowOf(Looper.getMainLooper()).idle()
    // The newest pair is taken, and the test holds index 1 as the page's end.
    page = shadowOf(webView).createdPorts.last()[1]
    // SYN must go before ACK, and both must be sent before generate posts any call.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun generate(id: String, outputSpec: OutputSpec): Map<*, *> {
    // Every call uses the same document reference, print quality, 96 dpi and no crops or
    // watermark, so only the output spec differs between calls.
    val request = GenerateSpritesheetRequest("{}",
        RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
            mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false), outputSpec)
    // Counting messages first lets the loop wait for any one new message without matching ids, so
    // the reply is taken to be the next message.
    val before = page.receivedMessages.size
    // The call id goes under "a", the service under "b", the method under "c", and the encoded
    // request is placed inline under "data".
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"LocalVideoComposition","c":"generateSpritesheet","d":"data","data":${
        component.objectMapper.writeValueAsString(request)}}"""))
    // Waits up to 30 s, and a timeout raises no error here: the last earlier message is parsed
    // instead, or last() throws if none exists.
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      // Idling delivers tasks posted to the main looper, and the 10 ms sleep gives work on
      // background threads time to finish.
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
  }

  @Test
  fun generateSpritesheetAnswersEachPagesSceneWithSpriteUrlsThatTheLocalServerServesAsImages() {
    connect()
    // Two pages at 64x48, so two scenes are expected back.
    val answer = generate("g1", OutputSpec.Mp4OutputSpec(DownloadDestination, pages = listOf(1, 2), width = 64, height = 48))

    assertEquals("A", answer["A?"])
    val scenes = answer["A"] as List<*>
    assertEquals(2, scenes.size)
    for (scene in scenes.map { it as Map<*, *> }) {
      // Each scene has to echo the requested size.
      assertEquals(mapOf("A" to 64.0, "B" to 48.0), (scene["A"] as Map<*, *>)["A"])
      // single() fails if a scene has no sprite or more than one, and the sprite's offset must be
      // 0,0.
      val sprite = (scene["B"] as List<*>).single() as Map<*, *>
      assertEquals(mapOf("A" to 0.0, "B" to 0.0), sprite["A"])
      // A real HTTP call, so the local server must be serving; the decoded body must be a PNG of
      // exactly 64x48.
      OkHttpClient().newCall(Request.Builder().url(sprite["B"] as String).build()).execute().use { response ->
        assertEquals(200, response.code)
        assertEquals("image/png", response.header("Content-Type"))
        val image = BitmapFactory.decodeStream(response.body!!.byteStream())
        assertEquals(64 to 48, image.width to image.height)
      }
    }
    // the store knows the sprites it was given: evicting the export deletes them
    val url = ((scenes.first() as Map<*, *>)["B"] as List<*>).map { (it as Map<*, *>)["B"] as String }.single()
    // The export id is the path segment after "/Sprite/": for .../Sprite/e1/x.png it is e1. After
    // the delete, the same URL must answer 404.
    component.spriteStore.deleteExport(url.substringAfter("/Sprite/").substringBefore("/"))
    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertEquals(404, it.code) }
  }

  @Test
  fun generateSpritesheetAnswersAnErrorForARequestItCannotRenderAndKeepsNoSprites() {
    connect()
    // PNG output is refused with a fixed text, and the whole data map is compared, so any extra
    // field fails the test.
    val image = generate("b1", OutputSpec.PngOutputSpec(DownloadDestination, width = 64, height = 48))
    assertEquals(mapOf("A?" to "B", "A" to "B", "B" to "Only video doctypes supported"), image)

    // a page wider than the renderer's limit (4096 px): the error answer carries the renderer's failure
    val wide = generate("b2", OutputSpec.Mp4OutputSpec(DownloadDestination, width = 5000, height = 48))
    assertEquals("B", wide["A?"])
    // The failure text carries the requested 5000 and 48 from the spec.
    assertEquals("NotSupportedRenderDimentionsException5000:48:4096:4096END", wide["B"])
    // Neither refused request may leave a sprite id in the store.
    assertTrue(component.spriteStore.spriteIds.isEmpty())
  }
}
