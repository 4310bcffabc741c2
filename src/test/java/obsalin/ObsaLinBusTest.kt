/*
 * Runs the ObsaLin services found on OriginPageScreen's page host against an ApiStubServer origin
 * and FakeMediaStore, which is registered as the MediaStore provider. startOrigin points
 * "api.origin" at the stub, stores a fixed byte array there as design.png, and bridges the
 * services to a WebView port with a SYN/ACK handshake; stopOrigin closes the stub and clears the
 * property. exec posts one call and waits for the next reply, and can run a block in between to
 * answer screens the call opens. Results are checked through exportPersister, the rows and files
 * of FakeMediaStore, and MockWebServer targets that receive uploads.
 */
package obsalin

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.WebMessage
import apistub.ApiStubServer
import app.bridge2.BridgeRegistry
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.permissions.ui.PermissionsActivity
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import scheduling.Schedulers

/** A web screen's ObsaLin service: the web app's files are downloaded from the origin into the gallery and uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class ObsaLinBusTest {

  /** The device's MediaStore: each inserted row is a file of its own. */
  class FakeMediaStore : ContentProvider() {
    /**
     * Every ContentValues passed to insert, in order; the tests count saves with it and read the
     * MIME type and relative path of each save.
     */
    val inserted = mutableListOf<ContentValues>()
    /**
     * Lazy, so context is read only after the provider is attached; the files sit in
     * cacheDir/media-store, which the descriptor test finds by path.
     */
    private val dir by lazy { File(context!!.cacheDir, "media-store").apply { mkdirs() } }
    override fun onCreate() = true
    /**
     * Row numbers come from the list size before the append: the first insert into images yields
     * .../1 and the second .../2. Null values throw.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${inserted.size + 1}").also { inserted += values!! }
    /**
     * The last path segment names the file, so row 1 opens media-store/1, and the caller's mode
     * string decides whether it is read, written or created.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
    /**
     * Queries return null, so no saved row can be looked up through the resolver.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    /**
     * delete reports no rows and update reports one, and neither changes anything.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
  }

  /**
   * Stored on the stub as design.png and expected back byte for byte from the saved file and in
   * upload bodies.
   */
  private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1, 2, 3)
  private val mapper = ObjectMapper()
  private lateinit var stub: ApiStubServer
  private lateinit var store: FakeMediaStore
  private lateinit var page: RoboWebMessagePort
  /**
   * A getter, so each access reads the application's current component.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component

  @Before
  fun startOrigin() {
    stub = ApiStubServer()
    // Set before the screen and its services are built, and cleared in stopOrigin so later tests
    // do not inherit it.
    System.setProperty("api.origin", stub.origin)
    // Registering under MediaStore.AUTHORITY routes the resolver's media URIs to FakeMediaStore.
    store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    // Stored under /_ajax/files/, the same path that download fetches later.
    OkHttpClient().newCall(Request.Builder().url("${stub.origin}/_ajax/files/design.png")
        .put(png.toRequestBody("image/png".toMediaType())).build()).execute().close()
    // setup() takes the activity to resumed, which creates the page host whose services are
    // bridged next.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    val webView = WebXSystemWebView(screen)
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // Only the ObsaLinServiceImpl instances among the events manager's services are bridged.
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(component.objectMapper)), Schedulers(), BridgeRegistry(),
        webView, screen.pageHost.loadSpec.eventsManager.services.filterIsInstance<ObsaLinServiceImpl>()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  @After
  fun stopOrigin() {
    stub.close()
    System.clearProperty("api.origin")
  }

  /**
   * meanwhile runs after the call is posted and before the wait, so it can drive screens the call
   * opens while the reply is pending.
   */
  private fun exec(id: String, method: String, data: String, meanwhile: () -> Unit = {}): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"ObsaLin","c":"$method","d":"data","data":$data}"""))
    meanwhile()
    val deadline = System.currentTimeMillis() + 30_000
    // Waits up to 30 s, pumping the main looper; on a timeout the last earlier message is parsed
    // instead.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
  }

  /**
   * The primary external images collection; the first saved image should be at this URI plus "/1".
   */
  private val images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

  /**
   * The call id is built from the file name, and no thumbnail is asked for.
   */
  private fun download(name: String) = exec("d-$name", "download", """{"url":"${stub.origin}/_ajax/files/$name","includeThumbnail":false}""")

  @Test
  fun aDownloadIsSavedToTheGalleryAndKeptUnderItsFileToken() {
    val answer = download("design.png")

    // The whole reply is the failure message, so an error answer shows its code.
    assertEquals(answer.toString(), "RESULT", answer["type"])
    // fileToken keys the export; reading its single media URI through the resolver goes to
    // FakeMediaStore.openFile and must return the stored bytes.
    val media = component.exportPersister.getExport(answer["fileToken"] as String)!!.media.single()
    assertEquals(Uri.withAppendedPath(images, "1"), media.contentUri)
    assertEquals("image/png", store.inserted.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
    assertArrayEquals(png, RuntimeEnvironment.getApplication().contentResolver.openInputStream(media.contentUri)!!.use { it.readBytes() })
  }

  @Test
  fun aDownloadedImageIsTaggedWithoutLeavingItsFileOpen() {
    assertEquals("RESULT", download("design.png")["type"])

    // Same layout as FakeMediaStore: row 1 is media-store/1, and canonicalPath resolves links so
    // it can be compared with /proc/self/fd entries.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "media-store/1").canonicalPath
    // no descriptor of this process is left on the saved image
    assertEquals(0, File("/proc/self/fd").listFiles()!!.count { runCatching { it.canonicalPath }.getOrNull() == file })
  }

  @Test
  fun aBlobDownloadWhoseStorageAccessTheUserDeniesAnswersTheDenialAndSavesNothing() {
    val app = RuntimeEnvironment.getApplication()
    // The block waits up to 30 s for the call to start an activity, opens PermissionsActivity from
    // that intent, and denies what it asked for.
    val answer = exec("b1", "downloadBlobV2", """{"A":"iVBORw==","B":"image/png","C":"a.png"}""") {
      var started: Intent? = null
      val deadline = System.currentTimeMillis() + 30_000
      while (started == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent off Robolectric's queue, so the loop stops at the
        // first one.
        started = shadowOf(app).nextStartedActivity
        Thread.sleep(10)
      }
      // the user denies the system dialog of the permissions screen
      val screen = Robolectric.buildActivity(PermissionsActivity::class.java, started).setup().get()
      shadowOf(Looper.getMainLooper()).idle()
      // the screen's top banner tells what the media access is for (the media top banner's strings)
      assertEquals(app.getString(com.lorretor.common.ui.R.string.top_media_title),
          screen.findViewById<android.widget.TextView>(com.lorretor.app.editor.R.id.title)?.text.toString())
      val request = shadowOf(screen).lastRequestedPermission
      // Every requested permission is answered with PERMISSION_DENIED.
      screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    // After the denial, "A?" is expected to be B and "A" to be C, and nothing is inserted.
    assertEquals(listOf("B", "C"), listOf(answer["A?"], answer["A"]))
    assertTrue(store.inserted.isEmpty())
  }

  @Test
  fun aDownloadedDocumentIsSavedToTheDownloadsFolder() {
    OkHttpClient().newCall(Request.Builder().url("${stub.origin}/_ajax/files/brief.pdf")
        .put("%PDF-1.4".toByteArray().toRequestBody("application/pdf".toMediaType())).build()).execute().close()

    val answer = download("brief.pdf")

    assertEquals(answer.toString(), "RESULT", answer["type"])
    // The single row's RELATIVE_PATH must be Download/Pixelwave.
    assertEquals("Download/Pixelwave", store.inserted.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
  }

  @Test
  fun aDownloadTheOriginRefusesIsAnErrorAnswerAndSavesNothing() {
    // missing.png was never stored on the stub.
    val answer = download("missing.png")

    assertEquals(listOf("ERROR", "UNKNOWN_DOWNLOAD_ERROR"), listOf(answer["type"], answer["code"]))
    assertTrue(store.inserted.isEmpty())
  }

  @Test
  fun aDownloadedFileIsUploadedAsAFormWithTheGivenFieldsAndAnUnknownTokenIsAnError() {
    // The token comes from a real download, and the target answers one queued 204.
    val token = download("design.png")["fileToken"]
    MockWebServer().use { target ->
      target.enqueue(MockResponse().setResponseCode(204))
      val url = target.url("/bucket").toString()

      assertEquals(mapOf("type" to "RESULT"), exec("u1", "upload", """{"fileToken":"$token","postUrl":"$url","formFields":{"key":"d/1.png"}}"""))
      val body = target.takeRequest().body.readByteArray()
      // ISO_8859_1 maps each byte to one char, so the binary file bytes can be searched within the
      // multipart text.
      val text = String(body, Charsets.ISO_8859_1)
      assertTrue(text.contains("name=\"key\"") && text.contains("d/1.png") && text.contains(String(png, Charsets.ISO_8859_1)))

      // An unknown token fails with UNKNOWN_UPLOAD_ERROR before any request is sent, so the
      // target's request count stays at 1.
      val unknown = exec("u2", "upload", """{"fileToken":"nope","postUrl":"$url","formFields":{}}""")
      assertEquals("UNKNOWN_UPLOAD_ERROR", unknown["code"])
      assertEquals(1, target.requestCount)
    }
  }

  /**
   * Returns only the status code, and use closes the response.
   */
  private fun post(url: String, body: ByteArray) = OkHttpClient().newCall(Request.Builder().url(url)
      .post(body.toRequestBody("image/png".toMediaType())).build()).execute().use { it.code }

  @Test
  fun aFilePostedToTheCreatedUploadUrlIsKeptUnderItsFileTokenAndUploadsFromThere() {
    // The reply carries the local upload URL under "A" and the export's file token under "B".
    val created = exec("c1", "createUploadUrl", """{"B":"image/png","C":"page.png"}""")
    val url = created["A"] as String
    assertTrue(url, url.startsWith("http://localhost:") && "/upload_bytes/" in url && "authToken=" in url)

    // A CORS preflight from the configured base URL must be allowed for exactly that origin and
    // for POST only.
    val preflight = Request.Builder().url(url).method("OPTIONS", null).header("Origin", component.apiConfig.baseUrl).build()
    val allowed = OkHttpClient().newCall(preflight).execute().use { it.headers("Access-Control-Allow-Origin") to it.header("Access-Control-Allow-Methods") }
    assertEquals(listOf(component.apiConfig.baseUrl) to "POST", allowed)
    // A 200 here means the bytes were saved as one png row under token "B".
    assertEquals(200, post(url, png))
    val media = component.exportPersister.getExport(created["B"] as String)!!.media.single()
    assertEquals("image/png", store.inserted.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
    MockWebServer().use { target ->
      target.enqueue(MockResponse().setResponseCode(204))
      // Uploading from that token must send the bytes that were posted.
      val answer = exec("u3", "upload", """{"fileToken":"${created["B"]}","postUrl":"${target.url("/bucket")}","formFields":{}}""")
      assertEquals(mapOf("type" to "RESULT"), answer)
      assertTrue(String(target.takeRequest().body.readByteArray(), Charsets.ISO_8859_1).contains(String(png, Charsets.ISO_8859_1)))
    }
    assertEquals(Uri.withAppendedPath(images, "1"), media.contentUri)
  }

  @Test
  fun anUploadWithoutTheServersTokenOrWithAnUnknownExportTokenIsRefusedAndSavesNothing() {
    val url = exec("c2", "createUploadUrl", """{"B":"image/png","C":"page.png"}""")["A"] as String

    // Dropping the query string removes authToken, which gives 401; swapping the path segment
    // after upload_bytes/ for "nope" keeps the token but names no export, which gives 400.
    assertEquals(401, post(url.substringBefore("?"), png))
    assertEquals(400, post(url.replace(Regex("upload_bytes/[^?]+"), "upload_bytes/nope"), png))
    assertTrue(store.inserted.isEmpty())
  }

  @Test
  fun aZipDownloadedByDownloadV2IsUnzippedWhenAskedAndAMissingFileIsAnErrorAnswer() {
    // A zip holding two entries, a.png and b.png, each containing the same bytes.
    val zip = java.io.ByteArrayOutputStream().also { bytes ->
      java.util.zip.ZipOutputStream(bytes).use { out -> listOf("a.png", "b.png").forEach { out.putNextEntry(java.util.zip.ZipEntry(it)); out.write(png) } }
    }.toByteArray()
    OkHttpClient().newCall(Request.Builder().url("${stub.origin}/_ajax/files/pages.zip")
        .put(zip.toRequestBody("application/zip".toMediaType())).build()).execute().close()
    // The call id includes the name and the flag, so each call gets a distinct id.
    fun downloadV2(name: String, unzip: Boolean) =
        exec("v-$name-$unzip", "downloadV2", """{"url":"${stub.origin}/_ajax/files/$name","includeThumbnail":false,"unzip":$unzip}""")

    val unzipped = downloadV2("pages.zip", true)
    // With unzip true, each entry becomes a media item (2); with false, the zip stays one item.
    assertEquals(unzipped.toString(), 2, component.exportPersister.getExport(unzipped["fileToken"] as String)!!.media.size)
    assertEquals(1, component.exportPersister.getExport(downloadV2("pages.zip", false)["fileToken"] as String)!!.media.size)
    assertEquals(listOf("ERROR", "UNKNOWN_DOWNLOAD_ERROR"), downloadV2("missing.zip", true).let { listOf(it["type"], it["code"]) })
  }
}
