/*
 * Connects a Robolectric WebView to the component's web-screen bridge services through
 * ChannelManager and a message-bus negotiator, then acts as the page. It posts JSON calls on the
 * page end of a message port and polls the messages sent back to that port. connect must run
 * before post, exec or answer, because it sets the page port. Answers are matched to calls by id.
 * A session's answer arrives only after the test, acting as the renderer, fetches the render
 * request with getRender and reports back with notifyComplete. The first test also attaches a
 * player view manager to a container, to watch the session's player view appear and go.
 */
package videoplayback

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.webkit.WebMessage
import android.widget.FrameLayout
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import videoplayer.VideoPlayerViewManager
import kotlin.time.Duration.Companion.nanoseconds

/**
 * The VideoPlayback and LocalRenderer bridge services as the component builds them for the web screens, driven over the
 * program's bus: the page opens a playback session, and plays the local renderer's part (getRender, notifyComplete).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VideoPlaybackBusTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * Built fresh for each test instance, so sessions and services don't carry over between tests.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  private val mapper = ObjectMapper()
  /**
   * The codec wraps the component's own object mapper; these options are handed to
   * webScreenServices.
   */
  private val options = BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink())
  /**
   * Set by connect; any call before it throws UninitializedPropertyAccessException.
   */
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The manager isn't kept: building it is enough to tie the negotiator and services to this web
    // view.
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(component.objectMapper)), Schedulers(),
        BridgeRegistry(), webView, component.webScreenServices(options).toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Idling runs the port request on the main looper, so createdPorts holds the new pair before
    // it is read.
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    // After SYN and ACK, every later post on this port is a bus message.
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Id, service and method are inserted without escaping, so they must not contain quotes; data is
   * inserted as raw JSON.
   */
  private fun post(id: String, service: String, method: String, data: String) =
      page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))

  /** The answer to the call [id]. */
  private fun answer(id: String): Map<*, *> {
    // Polls for up to 30 s, idling the main looper each round so replies get delivered. Only
    // messages starting with "{" are parsed, which skips plain-text handshake messages. Earlier
    // answers stay in receivedMessages, so reusing an id returns the old answer.
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      page.receivedMessages.filter { it.startsWith("{") }.map { mapper.readValue(it, Map::class.java) }
          .firstOrNull { it["a"] == id }?.let { return it }
      Thread.sleep(10)
    }
    throw AssertionError("no answer to $id in ${page.receivedMessages}")
  }

  private fun exec(id: String, service: String, method: String, data: String = "{}"): Map<*, *> {
    post(id, service, method, data)
    return answer(id)
  }

  private fun createSession(id: String, outputSpec: OutputSpec) {
    // scaleFactor 2.0 here is what the first test expects the renderer to receive as 1.0.
    val renderSpec = RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
        mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false, scaleFactor = 2.0)
    // Posts without waiting, because the session is answered only after its render completes;
    // callers read it later with answer(id).
    post(id, "VideoPlayback", "createPlaybackSession2", """{"A":{"A":${component.objectMapper.writeValueAsString(renderSpec)},
        "B":${component.objectMapper.writeValueAsString(outputSpec)},"C":"{\"pages\":[]}"}}""")
  }

  /** The renderer's getRender, asked until the session's render request is waiting (it is made off the main thread). */
  private fun getRender(): Map<*, *> {
    // Up to 500 attempts, 20 ms apart. Each uses a new id (r0, r1, …) so answer never returns an
    // earlier empty reply. Returns the data once it is non-null.
    repeat(500) { attempt ->
      val render = exec("r$attempt", "LocalRenderer", "getRender")
      if (render["data"] != null) return render["data"] as Map<*, *>
      Thread.sleep(20)
    }
    throw AssertionError("no render request")
  }

  /**
   * 64×48 MP4; these sizes reappear as render fields B and C and as the player's width.
   */
  private val mp4 = OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48)

  @Test
  fun aSessionRendersThroughTheLocalRendererOpensWithAPlayerAndSeeksAndCloses() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val container = FrameLayout(activity)
    // Attached before any session exists; the player view reaches container only through this
    // manager.
    VideoPlayerViewManager(component.videoPlaybackHandler).attach(activity, container)
    connect()

    createSession("s1", mp4)
    // the renderer is handed the document at the output size, its render spec at scale 1
    val render = getRender()
    assertEquals(64, render["B"])
    assertEquals(48, render["C"])
    assertEquals("{\"pages\":[]}", render["D"])
    assertEquals(true, render["N"])
    assertEquals(1.0, (render["A"] as Map<*, *>)["scaleFactor"])
    // A null "b" in an answer is what these tests treat as success, as the assertNotNull checks on
    // "b" elsewhere show.
    assertNull(exec("n1", "LocalRenderer", "notifyComplete", """{"A?":"A","A":[{}]}""")["b"])

    // Read only after notifyComplete, since s1 is answered only once the render is reported.
    val session = answer("s1")["data"] as Map<*, *>
    assertEquals("A", session["A?"])
    val sessionId = session["A"] as String
    // the editor's player manager lays a player of the session's size
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(1, container.childCount)
    assertEquals(64, container.getChildAt(0).layoutParams.width)
    // The player is laid out at the session's 64 px width but starts GONE.
    assertEquals(View.GONE, container.getChildAt(0).visibility)

    assertNull(exec("k1", "VideoPlayback", "seekToTime", """{"A":"$sessionId","B":1500000}""")["b"])
    // B is in microseconds: 1500000 becomes timeUs 1_500_000L. single() also checks that exactly
    // one session exists.
    assertEquals(1_500_000L, component.videoPlaybackHandler.sessions.value!!.single().timeUs)
    assertNull(exec("d1", "VideoPlayback", "destroyPlaybackSession", """{"A":"$sessionId"}""")["b"])
    shadowOf(Looper.getMainLooper()).idle()
    // Destroying the session removes the player view once the main looper runs.
    assertEquals(0, container.childCount)
  }

  @Test
  fun aFailedRenderIsTheSessionsErrorAndTheRendererIsAskedForNothingElse() {
    connect()
    createSession("s1", mp4)
    getRender()
    // Reporting a failure makes s1's answer carry the same message.
    assertNull(exec("n1", "LocalRenderer", "notifyComplete", """{"A?":"B","A":"WebGL context lost"}""")["b"])
    assertEquals(mapOf("A?" to "B", "A" to "WebGL context lost"), answer("s1")["data"])

    // nothing waits to be rendered: getRender and notifyComplete are errors
    assertNotNull(exec("r", "LocalRenderer", "getRender")["b"])
    // The failure left no render waiting, so both calls answer with "b" set.
    assertNotNull(exec("n2", "LocalRenderer", "notifyComplete", """{"A?":"A","A":[]}""")["b"])
  }

  @Test
  fun sessionsThatCannotBeMadeOrAreUnknownAreErrors() {
    connect()
    // the older request, and an output with no pixel size
    assertEquals("No longer implemented", (exec("o1", "VideoPlayback", "createPlaybackSession")["data"] as Map<*, *>)["A"])
    createSession("p1", OutputSpec.PdfOutputSpec(DownloadDestination, rasterizePages = false))
    // A PDF output has no pixel size, so creating it is answered "Unknown size".
    assertEquals("Unknown size", (answer("p1")["data"] as Map<*, *>)["A"])

    // "none" matches no session, so seeking and destroying it both answer with "b" set.
    assertNotNull(exec("k1", "VideoPlayback", "seekToTime", """{"A":"none","B":0}""")["b"])
    assertNotNull(exec("d1", "VideoPlayback", "destroyPlaybackSession", """{"A":"none"}""")["b"])
  }
}
