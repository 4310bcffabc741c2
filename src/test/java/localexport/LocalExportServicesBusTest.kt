/*
 * Drives the LocalExport and Accessibility bridge services end to end under Robolectric. Each test
 * gets a fresh Dagger component and connects the services to a WebXSystemWebView through a
 * ChannelManager. The test then plays the web page, posting JSON on the page's end of the message
 * port and reading the replies. connect must run first, since it sets page and completes the
 * handshake; exec and send then post one message and wait for one reply. Export results are
 * checked through the component's exportPersister, the content resolver and the cache directory,
 * while the last test calls NveExporter directly with a wrapped native bridge.
 */
package localexport

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.CaptioningManager
import apistub.ApiStubServer
import android.webkit.WebMessage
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
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExport2Request
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import app.feature.LocalVideoUriMapper
import android.util.Size
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto
import com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker
import com.lorretor.crossplatform.video.nve.NveExporter
import com.lorretor.crossplatform.video.nve.doExport
import com.lorretor.nve.android.NveNativeBridge
import java.io.File
import com.lorretor.document.dto.DocumentBaseProto.DocumentContentSummaryProto
import com.lorretor.export.dto.ExportV2Proto.Destination.DownloadDestination
import com.lorretor.export.dto.ExportV2Proto.ExportContent.DocumentReferenceExportContent
import com.lorretor.export.dto.ExportV2Proto.ExportMediaQuality
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import app.media4.BaseFileType
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import telemetry.trace.NoopSpan
import kotlin.time.Duration.Companion.nanoseconds
import java.net.HttpURLConnection
import java.net.URL

/** The LocalExport and Accessibility bridge services as the component builds them for the web screens, asked over the program's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LocalExportServicesBusTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      // Only the audio test uses it, reaching it by a URL built from its origin.
      server = ApiStubServer()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The component is built directly from its modules, the main looper and a supervisor scope on
   * the default dispatcher, so nothing depends on an EditorApplication. JUnit makes a new test
   * instance, and so a new component, for each test.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  private val mapper = ObjectMapper()
  /**
   * The same options serve the LocalExport and Accessibility services; the codec wraps the
   * component's objectMapper, the same mapper export requests are written with.
   */
  private val options = BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink())
  private val service = component.localExportService(options)
  /**
   * Set by connect; exec, send and the caption helper read it, so connect runs first in every test
   * that talks over the bus.
   */
  private lateinit var page: RoboWebMessagePort

  /**
   * Plays the page's side of opening the bus: it asks for a message port, takes the page's end of
   * the created pair and sends the handshake.
   */
  private fun connect(vararg services: CrossplatformService = arrayOf(service)) {
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(component.objectMapper)), Schedulers(),
        BridgeRegistry(), webView, services.toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Idling the main looper lets the port request complete, so the pair exists before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    // createdPorts holds the port pairs the web view made. Index 1 of the latest pair is the end
    // this test uses as the page: what it posts goes to the services, and their replies land in
    // its receivedMessages.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Builds one request message, with the id, service name and method in a, b and c. The data is
   * inserted as raw JSON text, so it must already be valid JSON.
   */
  private fun exec(id: String, method: String, data: String, service: String = "LocalExport") =
      send("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}""")

  private fun send(message: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage(message))
    // Polls for up to 30 seconds, idling the main looper between 10 ms sleeps so the bus's
    // main-thread work can run. After the deadline, the last received message is parsed whatever
    // it is.
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun theWebAppLearnsWhatCanBeExportedAndWhichDocumentsTheNativeEngineTakes() {
    connect()
    val capabilities = exec("c1", "getExportCapabilities", "{}")["data"] as Map<*, *>
    // the native video engine's library (its stand-in) loads: offered
    assertEquals(true, capabilities["H"])
    assertEquals(true, capabilities["A"])
    assertEquals(listOf("PNG", "JPG", "MPEG", "ANIMATED_GIF"),
        (exec("m1", "getSupportedMediaTypes", "{}")["data"] as Map<*, *>)["supportedMediaTypes"])
    // The document travels as a JSON string inside the request; an empty object is accepted in
    // STRICT mode.
    assertEquals(true, (exec("n1", "checkNveDocumentSupport", """{"A":"{}","B":"STRICT"}""")["data"] as Map<*, *>)["A"])
    // a document the engine refuses is answered with the error variant, not a bus error
    val check = exec("n2", "checkNveDocumentSupport", """{"A":"[]","B":"STRICT"}""")
    assertNull(check["b"])
    // The refusal's reason comes back as text in the answer's data.
    assertEquals("Document is not a JSON object", (check["data"] as Map<*, *>)["D"])
  }

  @Test
  fun cancelAllVideoExportsStopsTheRunningExportsAndItsJob() {
    connect()
    val job = Job()
    // The job and the disposable are put into the service directly, so the cancel call has
    // something running to stop without starting a real export.
    service.exportJob = job
    var disposed = false
    service.videoExportDisposables.add(Observable.never<Unit>().doOnDispose { disposed = true }.subscribe())

    assertNull(exec("x1", "cancelAllVideoExports", "{}")["b"])
    assertTrue(disposed)
    assertTrue(job.isCancelled)
    // Cancelling also clears the field, so no later call sees the cancelled job.
    assertNull(service.exportJob)
    // the service stays usable for later exports
    assertEquals(false, service.videoExportDisposables.isDisposed)
  }

  @Test
  fun reduceMotionIsAnsweredFromTheSystemAnimationScalesOnEachMessage() {
    connect(component.accessibilityService(options))
    // The reply to the connect call carries, under b, the id that later messages on this channel
    // are addressed to.
    val channel = send("""{"A?":"S","a":"c1","b":"Accessibility","c":"connectReduceMotionSettings","d":"data","data":{}}""")["b"]
    // Each message on the channel is answered with the current setting under data.A, which is how
    // a change between two messages shows up.
    fun reduceMotion() = (send("""{"A?":"U","a":"$channel","b":"data","d":"B","data":{}}""")["data"] as Map<*, *>)["A"]

    assertEquals(false, reduceMotion())
    // animations switched off in the system settings: the next message is answered with reduce motion on
    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    assertEquals(true, reduceMotion())
  }

  @Test
  fun autoPlayIsOnWithTheSystemAnimationsAndOffWithoutThem() {
    connect(component.accessibilityService(options))
    val channel = send("""{"A?":"S","a":"c1","b":"Accessibility","c":"connectAutoPlayVideosSettings","d":"data","data":{}}""")["b"]
    fun autoPlay() = (send("""{"A?":"U","a":"$channel","b":"data","d":"B","data":{}}""")["data"] as Map<*, *>)["A"]

    // Auto-play follows a different setting from reduce motion: the transition scale, not the
    // animator duration scale.
    assertEquals(true, autoPlay())
    Settings.Global.putFloat(app.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 0f)
    assertEquals(false, autoPlay())
  }

  @Test
  fun captionsAreSentWhenWatchedAndAgainWhenTheSystemSettingChanges() {
    connect(component.accessibilityService(options))
    // Posted directly rather than through send, because values keep arriving on this stream
    // instead of one answer per message.
    page.postMessage(WebMessage("""{"A?":"S","a":"c1","b":"Accessibility","c":"watchCaptionsSettings","d":"data","data":{}}"""))
    // the values the page has been sent on the stream, once there are [count]
    fun captions(count: Int): List<Any?> {
      val deadline = System.currentTimeMillis() + 30_000
      var values: List<Any?>
      do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        // Only messages starting with a brace are parsed as JSON, and only those whose data holds
        // an A are counted, so other traffic on the port is skipped.
        values = page.receivedMessages.filter { it.startsWith("{") }
            .mapNotNull { (mapper.readValue(it, Map::class.java)["data"] as? Map<*, *>)?.get("A") }
      } while (values.size < count && System.currentTimeMillis() < deadline)
      return values
    }

    // The full message list is the failure message, showing what the page received if the count is
    // never reached.
    assertEquals(page.receivedMessages.toString(), listOf(false), captions(1))
    // captions switched on in the system settings: the page is sent the new state
    shadowOf(app.getSystemService(CaptioningManager::class.java)).setEnabled(true)
    // Changing the shadow's setting alone produces the second value, with no request from the
    // page.
    assertEquals(page.receivedMessages.toString(), listOf(false, true), captions(2))
  }

  /**
   * Sends one localExport2 request with a fixed summary and render spec and returns the answer's
   * data; the document defaults to an empty JSON object, which the native engine accepts.
   */
  private fun export2(id: String, outputSpec: OutputSpec, preferNativeVideoEngine: Boolean? = null,
                      forceNativeVideoEngine: Boolean? = null, document: String = "{}",
                      audioFiles: List<AudioFilesProto> = emptyList(), videoFiles: List<VideoFilesProto> = emptyList()): Map<*, *> {
    val request = LocalExport2Request(
        DocumentContentSummaryProto(title = "Poster", doctype = DoctypeSpecProto.ReferenceDoctypeSpecProto("TAD1", 1)), document, 1,
        RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
            mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false),
        outputSpec, videoFiles = videoFiles, audioFiles = audioFiles, preferNativeVideoEngine = preferNativeVideoEngine,
        forceNativeVideoEngine = forceNativeVideoEngine)
    // Written with the component's objectMapper, the same mapper the bus codec reads with, so the
    // field names match.
    return exec(id, "localExport2", component.objectMapper.writeValueAsString(request))["data"] as Map<*, *>
  }

  @Test
  fun localExport2RendersTheImagePagesIntoAnExportThatTheWebAppGetsTheTokenOf() {
    connect()
    val answer = export2("e1", OutputSpec.PngOutputSpec(DownloadDestination, pages = listOf(1, 2), width = 40, height = 30))

    assertEquals("RESULT", answer["type"])
    // The answer's fileToken is the key the export was persisted under.
    val export = component.exportPersister.getExport(answer["fileToken"] as String)!!
    assertEquals(BaseFileType.PngType.PNG, export.type)
    assertEquals(2, export.media.size)
    // the pages are kept in MediaStore; the first is the thumbnail
    assertEquals(export.media.first().contentUri.toString(), answer["thumbnailUrl"])
    // Reading the second page back through the content resolver shows its bytes were written, not
    // only its entry made.
    assertTrue(app.contentResolver.openInputStream(export.media[1].contentUri)!!.use { it.readBytes() }.isNotEmpty())
  }

  @Test
  fun localExport2AnswersNotSupportedForImagesItCannotRenderAndForServerOnlyFormats() {
    connect()
    assertEquals("NOT_SUPPORTED", export2("w1", OutputSpec.WebpOutputSpec(DownloadDestination, width = 40, height = 30))["type"])
    assertEquals("NOT_SUPPORTED", export2("p1", OutputSpec.PdfOutputSpec(DownloadDestination, rasterizePages = false))["type"])
  }

  @Test
  fun localExport2WritesVideosThroughTheCompositorOrTheNativeEngineAndFailsOnADocumentItCannotBundle() {
    connect()
    val mp4 = OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48)
    val video = export2("v1", mp4)
    assertEquals("RESULT", video["type"])
    assertEquals(BaseFileType.Mp4Type.MP4, component.exportPersister.getExport(video["fileToken"] as String)!!.type)

    // the native engine preferred: the engine writes the video from the document's bundle, kept as the export
    val native = export2("v2", mp4, preferNativeVideoEngine = true)
    assertEquals("RESULT", native["type"])
    val nativeVideo = component.exportPersister.getExport(native["fileToken"] as String)!!.media.first().contentUri
    assertTrue(app.contentResolver.openInputStream(nativeVideo)!!.use { String(it.readBytes()) }.startsWith("NVE stand-in video 64x48"))
    // a document that is no JSON object makes no bundle: the export fails
    val failed = export2("v3", mp4, preferNativeVideoEngine = true, document = "[]")
    assertEquals("ERROR", failed["type"])
    assertEquals("UNKNOWN_LOCAL_EXPORT_ERROR", failed["code"])
    assertEquals("OTHER", failed["category"])
    assertNull(service.exportJob)
  }

  @Test
  fun theNativeEngineExportFetchesTheAudioTheDocumentNamesIntoItsBundleAndFailsWhenItIsMissing() {
    connect()
    val url = "${server.origin}/_ajax/files/track.mp3"
    (URL(url).openConnection() as HttpURLConnection).run {
      // The track is first uploaded to the stub server with a PUT, so the fetch during export
      // finds it.
      requestMethod = "PUT"
      doOutput = true
      outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
      assertEquals(204, responseCode)
    }
    // Builds the audio entry from JSON with the component's mapper, naming one file by URL.
    fun audio(url: String) = component.objectMapper.readValue("""{"id":"AU1","files":[{"url":"$url"}]}""", AudioFilesProto::class.java)
    val mp4 = OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48)

    assertEquals("RESULT", export2("a1", mp4, preferNativeVideoEngine = true, audioFiles = listOf(audio(url)))["type"])
    // the bundle with the fetched track is deleted once the engine has written the video
    assertTrue(app.cacheDir.walk().none { it.extension == "mp3" })
    // a track the server does not have: no bundle, no video
    val missing = export2("a2", mp4, preferNativeVideoEngine = true, audioFiles = listOf(audio("${server.origin}/_ajax/files/none.mp3")))
    assertEquals("ERROR", missing["type"])
  }

  @Test
  fun aDeviceVideoTheDocumentNamesIsCopiedIntoTheBundleFromItsFileAndAGoneOneFailsTheExport() {
    connect()
    val clip = File(app.filesDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
    // the local server's URL of a device video, as the web app gets it
    val url = LocalVideoUriMapper(component.localVideoTokenProvider, component.localServer).registerPath(clip.path)
    val video = component.objectMapper.readValue(
        """{"id":"V1","width":64,"height":48,"files":[{"url":"$url","width":64,"height":48,"watermarked":false,"container":"MP4"}]}""",
        VideoFilesProto::class.java)
    val mp4 = OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48)

    assertEquals("RESULT", export2("l1", mp4, preferNativeVideoEngine = true, videoFiles = listOf(video))["type"])
    // The file is read again at export time, so deleting it after the first export makes the
    // second one fail with the same URL.
    clip.delete()
    assertEquals("ERROR", export2("l2", mp4, preferNativeVideoEngine = true, videoFiles = listOf(video))["type"])
  }

  @Test
  fun aNativeExportCancelledWhileItsExporterIsCreatedStillReleasesTheExporterAndTheBundle() {
    // lateinit because the bridge below refers to the job before launch assigns it.
    lateinit var export: Job
    // Filled in by createExporter with the templateId it was given, which this test treats as the
    // bundle's path.
    var bundlePath = ""
    val destroyed = mutableListOf<Long>()
    // the engine's bridge, with the export cancelled while the exporter is being created
    val bridge = object : NveNativeBridge by component.nveBridge {
      // Delegates to the component's bridge so that a real exporter handle exists, then cancels
      // the export while doExport is still inside exporter creation.
      override fun createExporter(outputPath: String, templateId: String, gopSize: Int, videoBitrate: Int,
                                  audioBitrate: Int, resolution: Size, options: IntArray) =
          component.nveBridge.createExporter(outputPath, templateId, gopSize, videoBitrate, audioBitrate, resolution, options)
              .also { bundlePath = templateId; export.cancel() }
      // Records every handle that is destroyed so the test can count them.
      override fun destroyExporter(handle: Long) = component.nveBridge.destroyExporter(handle).also { destroyed += handle }
    }
    // A fresh NveExporter with the component's preparer and the wrapped bridge, so the component's
    // own exporter is untouched.
    val exporter = NveExporter(component.nveExporter.preparer, bridge, NveDocumentSupportChecker(bridge))
    val input = LocalVideoPlaybackProto.DocumentInput("{}", 1,
        RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
            mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false),
        OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48), documentDurationUs = 0L)

    runBlocking {
      // LAZY keeps the body from running until join, after export has been assigned, so the cancel
      // inside createExporter never meets an unset lateinit.
      export = launch(Dispatchers.IO, CoroutineStart.LAZY) {
        exporter.doExport(input, NoopSpan(), true, File(app.cacheDir, "cancelled.mp4").path,
            NveExporter.ExportOptions(30, 1_000_000, 128_000, 64, 48)) { _, _ -> }
      }
      export.join()
    }
    assertTrue(export.isCancelled)
    // Exactly one destroy: the handle made during the cancelled creation is released once, neither
    // skipped nor released twice.
    assertEquals(1, destroyed.size)
    // The bundle's path was recorded, which shows createExporter ran, and the file is gone
    // afterwards.
    assertTrue(bundlePath.isNotEmpty() && !File(bundlePath).exists())
  }
}
