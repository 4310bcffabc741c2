/*
 * Connects the services of PluginModule.localMediaServices to a page over the real bus and checks
 * media listing, URI lookup, camera capture, the system picker, and the permission settings round
 * trip. The pieces behind them are a fake MediaStore provider, a recording tracer, a scripted
 * permission requester and an in-process web server. Every test calls connect() first, which
 * installs the provider, writes the JPEG the rows point at, and completes the handshake. Tests
 * that launch activities also attach the services to a set-up activity and act as the user inside
 * exec's meanwhile block.
 */
package gallery

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.WebMessage
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.common.ui.R
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.bridge.middleware.LocalFileTokenManager
import app.bridge2.BridgeRegistry
import app.feature.LocalVideoTokenProvider
import app.localization.LocalizedStringFormatter
import app.media2.ImageStorage
import app.rpc.json.ObjectMapperJsonCodec
import app.web.AuthTokenStore
import app.web.WebServer
import app.webview2.WebViewServiceHost
import com.lorretor.analytics.tracking.TrackingLocation
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.TopBanner
import io.reactivex.Single
import permissions.PermissionRequestResult
import permissions.PermissionRequester
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import featureflags.FlagReader
import featureflags.IntegerDebugFlag
import featureflags.VisibilityDebugFlag
import flagapi.Flag
import flagapi.FlagOption
import io.opentelemetry.api.trace.Span
import java.io.File
import java.util.Locale
import locale.LocaleProvider
import org.http4k.core.Filter
import org.http4k.server.SunHttp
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import scheduling.Schedulers
import telemetry.trace.NoopSpan
import telemetry.trace.NoopTracer
import telemetry.trace.SpanAttribute
import telemetry.trace.SpanOpts
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer

/** The local media browser (PluginModule.localMediaServices) answers the web app from the device's MediaStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class LocalMediaBrowserBusTest {

  /** The device's MediaStore: one photo in Camera and one video of a type the app does not read, from the query's offset on. */
  class FakeMediaStore : ContentProvider() {
    /**
     * Path of a real 40×30 JPEG written by connect(); the rows give it as their file path.
     */
    var photo = ""
    /**
     * When set, the bundle query throws a SecurityException, whose message the service passes back
     * in its error answer.
     */
    var fail = false
    /**
     * The args Bundle of every bundle query, in order, for checking the selection, limit and
     * offset the service asked for.
     */
    val queries = mutableListOf<Bundle>()
    override fun onCreate() = true
    /**
     * Returns the two fixed rows starting at QUERY_ARG_OFFSET, ignoring the limit and selection;
     * for example, offset 1 leaves only the video row. Null args fail at the !!.
     */
    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor {
      if (fail) throw SecurityException("no media permission")
      queries += args!!
      val rows = listOf(
          mapOf("_id" to "7", "media_type" to 1, "mime_type" to "image/jpeg", "_data" to photo, "date_modified" to "100",
              "width" to 40, "height" to 30, "bucket_display_name" to "Camera"),
          mapOf("_id" to "8", "media_type" to 3, "mime_type" to "video/x-odd", "_data" to "/v.odd", "date_modified" to "90",
              "bucket_display_name" to "Camera"))
      // A projected column missing from a row's map is filled with null.
      return MatrixCursor(projection).apply { rows.drop(args.getInt(ContentResolver.QUERY_ARG_OFFSET)).forEach { row -> addRow(projection!!.map { row[it] }) } }
    }
    /**
     * The selection-argument query answers a single id: "9" gives the photo row, "10" the video
     * row, and anything else an empty cursor; more than one argument throws at single().
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(p).apply { (if (a!!.single() == "9") photoRow else videoRow.takeIf { a.single() == "10" })?.let { row -> addRow(p!!.map { row[it] }) } }
    override fun getType(uri: Uri): String? = null
    /**
     * Every insert returns the given URI with 9 appended and records its values, which is why the
     * capture test expects an output URI ending in 9.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "9").also { inserted += values!! }
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    /**
     * Records the values of every update and reports one row changed; the capture tests read
     * is_pending from these.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1.also { updated += v!! }
    val inserted = mutableListOf<ContentValues>()
    val updated = mutableListOf<ContentValues>()
    /**
     * A getter, so the row always carries the current photo path.
     */
    val photoRow get() = mapOf("_id" to "9", "media_type" to 1, "mime_type" to "image/jpeg", "_data" to photo,
        "date_modified" to "200", "width" to 40, "height" to 30)
    /**
     * Set by the video test to the file the video row points at.
     */
    var video = ""
    /**
     * The video row has a size and a 2000 ms duration, but no width or height.
     */
    val videoRow get() = mapOf("_id" to "10", "media_type" to 3, "mime_type" to "video/mp4", "_data" to video,
        "date_modified" to "300", "_size" to 4096L, "duration" to 2_000L)
  }

  /**
   * Ignores unknown properties, so replies can be read as plain maps.
   */
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private val codec = ObjectMapperJsonCodec(mapper)
  private lateinit var page: RoboWebMessagePort
  /**
   * Value reads throw, so a test fails if anything reads a flag's value; isEnabled answers false,
   * which leaves flag-gated features such as the system picker off.
   */
  private val noFlags = object : FlagReader {
    override fun <T> getValue(flag: Flag<T>): T = error("unused")
    override fun <R, E : FlagOption<R>> getEnumValue(enumFlag: VisibilityDebugFlag<R, E>): E = error("unused")
    override fun isEnabled(flag: Flag<Boolean>) = false
    override fun isInRange(flag: IntegerDebugFlag) = false
  }

  /**
   * Posts one request, idles the main looper once, then runs meanwhile so the test can act on
   * anything the service launched. After that it idles and polls for up to 30 s until a new
   * message arrives. It returns the last message parsed; on timeout that is the previous reply, so
   * the assertions fail.
   */
  private fun exec(id: String, method: String, data: String, service: String = "LocalMediaBrowser", meanwhile: () -> Unit = {}): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    shadowOf(Looper.getMainLooper()).idle()
    meanwhile()
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  private lateinit var store: FakeMediaStore
  private lateinit var webView: WebXSystemWebView
  private val app get() = RuntimeEnvironment.getApplication()
  /** The attributes of each camera.request span, kept as the span ends. */
  private val cameraSpans = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
  /**
   * Every other tracer call goes to NoopTracer.
   */
  private val tracer = object : Tracer by NoopTracer() {
    // Each span keeps its own map of the string attributes set on it.
    override fun startSpan(name: String, parent: TraceSpan?, attributes: List<SpanAttribute<*>>?, opts: SpanOpts?): TraceSpan {
      val recorded = mutableMapOf<String, String>()
      return object : TraceSpan by NoopSpan() {
        override fun setAttribute(key: String, value: String) = apply { recorded[key] = value }
        override fun endAt(timeNanos: Long?) {
          // Only spans named camera.request are kept, with their attributes as they stand when
          // endAt is called.
          if (name == "camera.request") cameraSpans += recorded
        }
      }
    }
  }
  /** Whether the user refuses the permissions asked for (for good), or grants them (null). */
  private var refusedForever: Boolean? = null
  /** The banners of the permission requests, as the permissions screen would show them. */
  private val banners = mutableListOf<PermissionsRationale.Banner?>()
  /**
   * Answers at once with Single.just, and each flow request appends its rationale's banner, or
   * null, so banners holds one entry per request.
   */
  private val granted = object : PermissionRequester {
    override fun canRequest() = true
    override fun requestPermissionsFlow(permissions: List<String>, persistent: Boolean, rationale: PermissionsRationale?,
        prompt: PermissionsDenialPrompts?, topBanner: TopBanner?) = Single.just<PermissionRequestResult>(
        refusedForever?.let { PermissionRequestResult.SingleRequest(permissions, it) } ?: PermissionRequestResult.PersistentRequest(permissions))
        .also { banners += rationale?.banner }
    // The suspending form throws, so a test fails if the services use it instead of the flow.
    override suspend fun requestPermissionsAwait(permissions: List<String>, persistent: Boolean, rationale: PermissionsRationale?,
        prompt: PermissionsDenialPrompts?, topBanner: TopBanner?): PermissionRequestResult = error("unused")
    override fun hasPermissionsDenied(permissions: List<String>, persistent: Boolean) = false
    override fun reset() = Unit
  }

  /** The services of PluginModule.localMediaServices, connected to a page over the bus. */
  private fun connect(flags: FlagReader = noFlags): Set<CrossplatformService> {
    store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    // The bitmap is 40×30, the same width and height as the photo rows.
    store.photo = File(app.cacheDir, "p.jpg").apply {
      outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path
    val tokens = AuthTokenStore()
    val server = WebServer(SunHttp(0), Filter { it }, Filter { it }, emptySet(), tokens)
    val locales = object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.US
      override fun getPrimaryLocale(): Locale = Locale.ENGLISH
    }
    val services = PluginModule().localMediaServices(app, BaseCrossplatformService.Options(codec, CallLogSink()),
        LocalizedStringFormatter(app, locales), server, LocalVideoTokenProvider(), LocalFileTokenManager(noFlags), flags, granted, ImageStorage("Pictures", app.cacheDir, app.contentResolver), "Pixelwave", CloudMediaTokenStore(), tracer)
    webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // As in the round-trip test, the manager is constructed and not kept, and the page's port is
    // then taken from the AndroidBridge handshake.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, services.toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    // The ACK follows the SYN without waiting for or checking the SYN-ACK.
    page.postMessage(WebMessage("ACK"))
    return services
  }

  @Test
  fun mediaAndFoldersAreListedFromTheMediaStoreAndAFailedQueryIsAnErrorAnswer() {
    connect()
    // the recent folder is all media: newest first, 20 from 0; the video of a type the app does not read is left out
    val media = exec("m1", "getLocalMedia", """{"A":["image/jpeg"],"B":0,"C":20,"E":"RECENT7y32rb7y348823r7wd3fr"}""")["data"] as Map<*, *>
    // the next page starts past both rows read (the video left out too), so it repeats none of this page's
    assertEquals(listOf("A", 2), listOf(media["A?"], media["B"]))
    val photo = (media["A"] as List<*>).single() as Map<*, *>
    assertEquals(listOf("G", "image/jpeg", 40, 30), listOf(photo["A?"], photo["B"], photo["C"], photo["D"]))
    // The media id begins with the row's _id, 7, followed by a colon.
    assertTrue(photo["A"].toString().startsWith("7:"))
    // The media URL points at the local web server.
    assertTrue(photo["c"].toString().startsWith("http://localhost:"))
    val query = store.queries.last()
    // The selection asks for both media types, 1 and 3 (image and video in MediaStore), and uses
    // one placeholder per requested MIME type.
    assertEquals("media_type IN (?,?) AND mime_type IN (?)", query.getString(ContentResolver.QUERY_ARG_SQL_SELECTION))
    assertEquals(listOf("1", "3", "image/jpeg"), query.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)!!.toList())
    assertEquals(listOf(20, 0), listOf(query.getInt(ContentResolver.QUERY_ARG_LIMIT), query.getInt(ContentResolver.QUERY_ARG_OFFSET)))

    // folders: each bucket once with its latest photo, then the recent entry
    val folders = (exec("f1", "getLocalFolders", """{"A":[]}""")["data"] as Map<*, *>)["A"] as List<*>
    // The Camera bucket comes first, then the recent entry.
    assertEquals(listOf("Camera", "RECENT7y32rb7y348823r7wd3fr"), folders.map { (it as Map<*, *>)["A"] })
    // the next page (after Camera) lists no second recent entry
    val next = (exec("f2", "getLocalFolders", """{"A":[],"B":"Camera"}""")["data"] as Map<*, *>)["A"] as List<*>
    assertTrue(next.none { (it as Map<*, *>)["A"] == "RECENT7y32rb7y348823r7wd3fr" })

    store.fail = true
    // The same request shape without the MIME list, made while the store is set to fail.
    val error = exec("m2", "getLocalMedia", """{"B":0,"C":20}""")["data"] as Map<*, *>
    // The provider's exception message is passed back as the error text.
    assertEquals(listOf("B", "no media permission"), listOf(error["A?"], error["A"]))
  }

  @Test
  fun aPageWhoseRowsAreAllLeftOutIsFollowedByTheRowsPastIt() {
    connect()
    // from offset 1 the page holds only the video of a type the app does not read: the next page starts past it
    val media = exec("m1", "getLocalMedia", """{"A":["image/jpeg"],"B":1,"C":20}""")["data"] as Map<*, *>
    // Worked through: offset 1 returns only the odd-typed video, which is left out, so the list is
    // empty and the next offset is 1 + 1 = 2.
    assertEquals(listOf("A", emptyList<Any>(), 2), listOf(media["A?"], media["A"], media["B"]))
  }

  @Test
  fun aMediaUriIsAnsweredAsItsGalleryMediaAndAnUnknownOneIsAnError() {
    connect()
    // The row id 9 reaches the selection-argument query, which answers the photo row.
    val found = exec("u1", "getLocalMediaByUri", """{"A":"content://media/external/images/media/9"}""")["data"] as Map<*, *>
    val photo = found["A"] as Map<*, *>
    assertEquals(listOf("A", "G", "image/jpeg", 40, 30), listOf(found["A?"], photo["A?"], photo["B"], photo["C"], photo["D"]))
    assertTrue(photo["A"].toString().startsWith("9:"))
    // the same photo as the documents provider names it (the system picker's uri): its id follows the colon
    val picked = exec("u3", "getLocalMediaByUri", """{"A":"content://com.android.providers.media.documents/document/image%3A9"}""")["data"] as Map<*, *>
    assertTrue(((picked["A"] as Map<*, *>)["A"]).toString().startsWith("9:"))

    // A URI that is not the media provider's gets the same error type as the failed query.
    assertEquals("B", (exec("u2", "getLocalMediaByUri", """{"A":"content://elsewhere/files/3"}""")["data"] as Map<*, *>)["A?"])
  }

  @Test
  fun aVideoRecordedWithTheCameraIsAnsweredAsAPlayableLocalVideo() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    attach(connect(), activity)
    // 4096 bytes, the same as the video row's _size.
    store.video = File(app.cacheDir, "v.mp4").apply { writeBytes(ByteArray(4096)) }.path
    DataSource.setFileDescriptorTransform { _, _ -> "v" }
    // The extractor track is 64×48; the video row has no dimensions, so the answer's width and
    // height come from this track.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("v"), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48), ByteArray(100))

    // photo or video: the chooser offers the photo first and the video recorder beside it; the recorder answers its uri
    val answer = exec("v1", "captureMedia", """{"A":["image/jpeg","video/mp4"]}""", "Camera") {
      val request = startedForResult(activity)
      @Suppress("DEPRECATION")
      val recorder = request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
      assertEquals(listOf(Intent.ACTION_CHOOSER, MediaStore.ACTION_VIDEO_CAPTURE), listOf(request.intent.action, recorder.action))
      // The returned URI ends in 10, so the lookup answers the video row.
      shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/video/media/10")))
    }["data"] as Map<*, *>
    val video = answer["A"] as Map<*, *>
    // its duration in seconds and in microseconds
    assertEquals(listOf("A", "H", "video/mp4", 64, 48, 2, 2_000_000),
        listOf(answer["A?"], video["A?"], video["B"], video["C"], video["D"], video["a"], video["d"]))
    assertTrue(video["b"].toString(), video["b"].toString().startsWith("http://localhost:"))
    // Exactly one camera.request span ended, with its method and a success status.
    assertEquals(mapOf("method" to "take_video", "status_category" to "success"), cameraSpans.single())
  }

  @Test
  fun theSystemPickerOfferedUnderItsFlagAnswersThePickedMediaOrACancel() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    attach(connect(object : FlagReader by noFlags {
      // Only the picker flag is enabled; every other flag still answers as in noFlags.
      override fun isEnabled(flag: Flag<Boolean>) = flag == PickerHandler.MediaPickerFlag
    }), activity)

    val picked = exec("k1", "openMediaPicker", "{}") {
      val request = startedForResult(activity)
      // The picker asks for any content type.
      assertEquals(listOf(Intent.ACTION_GET_CONTENT, "*/*"), listOf(request.intent.action, request.intent.type))
      shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/9")))
    }["data"] as Map<*, *>
    // The picked URI ends in 9, so the answer is the gallery photo.
    assertEquals(listOf("A", "G", "image/jpeg"), listOf(picked["A?"], (picked["A"] as Map<*, *>)["A?"], (picked["A"] as Map<*, *>)["B"]))

    val cancelled = exec("k2", "openMediaPicker", "{}") {
      shadowOf(activity).receiveResult(startedForResult(activity).intent, Activity.RESULT_CANCELED, null)
    }["data"] as Map<*, *>
    // A cancelled pick gets its own answer type, not an error.
    assertEquals("C", cancelled["A?"])
  }

  /** The activity the camera was started for, once the main thread has launched it. */
  private fun startedForResult(activity: Activity): ShadowActivity.IntentForResult {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
      shadowOf(Looper.getMainLooper()).idle()
      shadowOf(activity).nextStartedActivityForResult?.let { return it }
      check(System.currentTimeMillis() < deadline) { "no camera started" }
      Thread.sleep(10)
    }
  }

  /** The screen's host attaches the services to its activity, as a web screen does. */
  private fun attach(services: Set<CrossplatformService>, activity: AppCompatActivity) =
      WebViewServiceHost(Schedulers(), { TrackingLocation.WEB_HOME }, services, emptySet()).attachServices(webView, activity)

  @Test
  fun aPermissionSettingsRequestOpensTheAppsSettingsAndIsAnsweredWhenTheScreenResumes() {
    val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null))
    val settings = ComponentName("settings", "AppDetails")
    // The settings activity is registered with a filter for the package scheme, so the details
    // intent resolves.
    shadowOf(app.packageManager).addActivityIfNotPresent(settings)
    shadowOf(app.packageManager).addIntentFilterForActivity(settings, IntentFilter(details.action).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      addDataScheme("package")
    })
    // The controller is kept, not just the activity, so the test can pause and resume the screen
    // later.
    val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    attach(connect(), screen.get())
    // Counted after connect(), so only the settings answer will change this count.
    val answers = page.receivedMessages.size
    val answer = exec("s1", "openPermissionSettings", "{}") {
      // the user comes back from the settings screen
      val deadline = System.currentTimeMillis() + 30_000
      var started: Intent? = null
      while (started == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        started = shadowOf(app).nextStartedActivity
      }
      // The started intent names this app's package.
      assertEquals(details.data, started?.data)
      // the service waits for a resume once the settings screen's start has returned (one before is missed, as its
      // comment says): the user comes back until the answer is there
      while (page.receivedMessages.size == answers && System.currentTimeMillis() < deadline) {
        // Each pause and resume is one return of the user to the screen, repeated until the answer
        // is posted.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
    }
    // The answer is for request s1 and has empty data.
    assertEquals(listOf("s1", emptyMap<Any, Any>()), listOf(answer["a"], answer["data"]))
  }

  @Test
  fun aPhotoTakenWithTheCameraIsAnsweredFromTheGalleryAndACancelledOneIsAnError() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    attach(connect(), activity)

    // the camera app is asked to write into a new gallery row; once it answers OK the row is no longer pending
    val taken = exec("c1", "takePicture", """{"A":["image/jpeg"]}""", "Camera") {
      val request = startedForResult(activity)
      assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
      // The output URI is the one the fake's insert returned, with 9 appended.
      assertEquals("content://media/external_primary/images/media/9", request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString())
      shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
    }["data"]
    // The photo's id, type and 40×30 size come from the photo row.
    assertEquals(mapOf("A?" to "A", "A" to "9", "B" to "image/jpeg", "C" to 40, "D" to 30), taken)
    assertEquals(mapOf("method" to "take_picture", "status_category" to "success"), cameraSpans.single())
    // Exactly one update was made, setting is_pending to 0.
    assertEquals(0, store.updated.single().getAsInteger("is_pending"))
    // the permissions screen explains the camera access it asks for
    assertEquals(listOf(PermissionsRationale.Banner.CAMERA_ACCESS), banners)

    val cancelled = exec("c2", "takePicture", "{}", "Camera") {
      val request = startedForResult(activity)
      shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
    }["data"] as Map<*, *>
    // The cancel is an error answer with the text "cancelled".
    assertEquals(listOf("B", "cancelled"), listOf(cancelled["A?"], cancelled["A"]))
    // The span of the cancelled request has a canceled status and no method attribute.
    assertEquals(mapOf("status_category" to "canceled"), cameraSpans.last())

    // refused for good: the user is pointed at the settings, and the answer is the refusal
    refusedForever = true
    // No activity is driven here, so no meanwhile block is given.
    val refused = exec("c3", "takePicture", "{}", "Camera")["data"] as Map<*, *>
    assertEquals(listOf("B", "permissions for camera is denied"), listOf(refused["A?"], refused["A"]))
    // The refusal is recorded with a client_error status.
    assertEquals(mapOf("status_category" to "client_error"), cameraSpans.last())
    shadowOf(Looper.getMainLooper()).idle()
    // Idling shows the dialog, whose title is the English string resolved for the refused camera.
    assertEquals("Camera access is off", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title)!!.text)
  }

  @Test
  fun aPhotoWhoseCameraAppAnswersItsOutputUriIsAnsweredAsThePhoto() {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    attach(connect(), activity)
    // some camera apps hand back the uri they wrote the photo into: its row is kept and no longer pending
    val taken = exec("c1", "takePicture", """{"A":["image/jpeg"]}""", "Camera") {
      val request = startedForResult(activity)
      val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
      shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(output))
    }["data"]
    assertEquals(mapOf("A?" to "A", "A" to "9", "B" to "image/jpeg", "C" to 40, "D" to 30), taken)
    // Even when the camera app hands back the output URI, the row gets exactly one update,
    // clearing is_pending.
    assertEquals(listOf(0), store.updated.map { it.getAsInteger("is_pending") })
  }
}
