package app.filedrop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import app.media2.forgetFileProviderRoots
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.splash.SplashActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.editor.dto.CrossPageMediaKey
import com.lorretor.crossplatform.editor.dto.TypedCrossPageMediaKey
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.permissions.ui.PermissionsActivity
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * Files shared with the app, under the real application and component. A single document: the splash hands it to the
 * share handler, which copies it, opens home and gives it to the file drop store, and home's FileDrop service hands it
 * to the page's next poll. Several images: HEIC ones are converted to JPEG for home's design-spec selector.
 */
@RunWith(RobolectricTestRunner::class)
class SharedFileDropTest {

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

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /** Drops another test's FileProvider roots (see forgetFileProviderRoots). */
  @After
  fun forgetThisTestsFileProviderRoots() =
    forgetFileProviderRoots()

  private val app = RuntimeEnvironment.getApplication()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  /** Shares with the app as a signed-in user and returns the screen the splash goes on to. */
  private fun share(intent: Intent): Intent {
    val origin = server.origin.toHttpUrl()
    val component = (app as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    return nextStartedBy(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())
  }

  private fun share(uri: Uri, type: String) = share(Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri))

  private fun nextStartedBy(activity: Activity): Intent {
    for (i in 0 until 1500) {
      idle()
      // Robolectric lists a start among the starts for a result too: both lists are read, so each start is read once.
      val started = shadowOf(activity).nextStartedActivity
      val next = shadowOf(activity).nextStartedActivityForResult?.intent ?: started
      if (next != null) return next
      Thread.sleep(20)
    }
    throw AssertionError("no screen started")
  }

  @Test
  fun aSharedPdfOpensHomeAndItsFileDropServiceHandsItToThePage() {
    val uri = Uri.parse("content://${app.packageName}.fileprovider/cache/report.pdf")
    shadowOf(app.contentResolver).registerInputStream(uri, "%PDF-1.4".byteInputStream())

    val next = share(uri, "application/pdf")
    assertEquals(HomeXV2Activity::class.java.name, next.component!!.className)

    val home = Robolectric.buildActivity(HomeXV2Activity::class.java, next).setup().get()
    idle()
    val webView = webViewIn(home.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"f1","b":"FileDrop","c":"pollFileDropEvent","d":"data","data":{}}"""))
    for (i in 0 until 1500) {
      idle()
      if (page.receivedMessages.size > before) break
      Thread.sleep(20)
    }

    // the file goes to the page as a local file url of its copy, with its type and name
    val answer = ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
    assertEquals("E", answer["A?"])
    val file = (answer["A"] as List<*>).single() as Map<*, *>
    assertEquals(listOf("application/pdf", "report.pdf"), listOf(file["B"], file["C"]))
    assertTrue(file["A"].toString(), file["A"].toString().contains("local-intercept/LocalFileRequest"))
  }

  @Test
  fun aSharedFileThatCannotBeReadOpensHomeWithAnError() {
    // nothing is registered for the uri and no such file is in the cache
    val next = share(Uri.parse("content://${app.packageName}.fileprovider/cache/missing.pdf"), "application/pdf")

    assertEquals(HomeXV2Activity::class.java.name, next.component!!.className)
    assertEquals(app.getString(com.lorretor.common.ui.R.string.all_unexpected_error), ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun sharedHeicImagesAreConvertedToJpegForTheDesignSelector() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // a one-pixel PNG under a HEIC name, which the platform decodes; the JPEG is passed on as it is
    val png = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")
    val heic = Uri.parse("content://${app.packageName}.fileprovider/cache/photo.heic")
    val jpeg = Uri.parse("content://${app.packageName}.fileprovider/cache/photo.jpg")
    shadowOf(app.contentResolver).registerInputStreamSupplier(heic) { png.inputStream() }
    shadowOf(app.contentResolver).registerInputStreamSupplier(jpeg) { byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7).inputStream() }

    val permissions = share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(heic, jpeg)))
    assertEquals(PermissionsActivity::class.java.name, permissions.component!!.className)
    val next = nextStartedBy(Robolectric.buildActivity(PermissionsActivity::class.java, permissions).setup().get())

    @Suppress("DEPRECATION")
    val entry = next.getParcelableExtra<HomeXArgument>("argument")!!.entryPoint as HomeEntryPoint.DesignSpecSelectorX
    val storage = (app as EditorApplication).startupTask.crossPageMediaStorage
    val stored = entry.typedCrossPageMediaKeys.map { storage.getMediaBytes(CrossPageMediaKey((it as TypedCrossPageMediaKey).value!!)).blockingGet() }
    // the HEIC one is a JPEG now (its start of image marker)
    assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), stored[0].take(2))
    assertEquals(listOf<Byte>(-1, -40, 7), stored[1].toList())
  }

  @Test
  fun aSharedVideoReachesTheDesignSelectorAsAReferenceToItsLocalCopy() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val video = Uri.parse("content://${app.packageName}.fileprovider/cache/clip.mp4")
    val jpeg = Uri.parse("content://${app.packageName}.fileprovider/cache/photo.jpg")
    shadowOf(app.contentResolver).registerInputStreamSupplier(video) { ByteArray(64).inputStream() }
    shadowOf(app.contentResolver).registerInputStreamSupplier(jpeg) { byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 7).inputStream() }
    // the copy's video track: 64x48, three seconds
    DataSource.setFileDescriptorTransform { _, _ -> "clip" }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"), MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48)
        .apply { setLong(MediaFormat.KEY_DURATION, 3_000_000) }, ByteArray(100))

    val permissions = share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(video, jpeg)))
    val next = nextStartedBy(Robolectric.buildActivity(PermissionsActivity::class.java, permissions).setup().get())

    @Suppress("DEPRECATION")
    val entry = next.getParcelableExtra<HomeXArgument>("argument")!!.entryPoint as HomeEntryPoint.DesignSpecSelectorX
    val keys = entry.typedCrossPageMediaKeys.map { it as TypedCrossPageMediaKey }
    assertEquals(listOf(TypedCrossPageMediaKey.KeyType.VIDEO, TypedCrossPageMediaKey.KeyType.IMAGE), keys.map { it.type })
    // the video is kept as a reference to its local copy, which the page plays from the local server
    val storage = (app as EditorApplication).startupTask.crossPageMediaStorage
    val reference = ObjectMapper().readValue(storage.getMediaBytes(CrossPageMediaKey(keys[0].value!!)).blockingGet(), Map::class.java)
    assertEquals(listOf("video/mp4", 64, 48, 3, 3_000_000), listOf(reference["B"], reference["C"], reference["D"], reference["a"], reference["d"]))
    assertTrue(reference["b"].toString(), reference["b"].toString().startsWith("http://localhost:"))
  }
}
