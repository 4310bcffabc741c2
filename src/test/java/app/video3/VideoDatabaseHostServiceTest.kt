package app.video3

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.MediaFormat
import android.net.Uri
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.InsertVideoRequest
import com.lorretor.video.dto.VideoProto
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.localvideo.LocalVideoFile
import app.preferences.UserContext
import com.lorretor.permissions.ui.PermissionsActivity
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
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
import java.io.File

/** The VideoDatabase host service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class VideoDatabaseHostServiceTest {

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
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private lateinit var page: RoboWebMessagePort
  private lateinit var webView: WebXSystemWebView

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, method: String, data: String, service: String = "VideoDatabase", meanwhile: () -> Unit = {}): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    meanwhile()
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** The user signs in at the API; the component's user follows the cookies the sign-in set. */
  private fun signIn(): UserContext {
    val origin = server.origin.toHttpUrl()
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (component.userContextManager.getUserContext() == null) Thread.sleep(10)
    return component.userContextManager.getUserContext()!!
  }

  @Test
  fun anImportedVideoIsAnsweredFromTheUsersVideoDatabase() {
    val user = signIn()
    val repositories = component.videoInfoRepositoryCache
    // the device's videos are read once the media permissions are held: held here, nothing is asked
    shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    // the record an import leaves: the device video under the remote id the web app gave it
    repositories[user].resolveVideo(LocalVideoFile("local:c1${user.brand}", "R1", 640, 360, "/sdcard/a.mp4", "1", "/p/a.jpg", 2_500_000L))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    // one not yet uploaded: the web app asks for it by its gallery source id (content id:hash)
    repositories[user].resolveVideo(LocalVideoFile("local:42:h1${user.brand}", null, 320, 180, "/sdcard/b.mp4", "1", "/p/b.jpg", null))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    connect()

    val video = exec("v1", "getVideo", """{"A":{"A":"REMOTE","B":"R1"}}""")["data"] as Map<*, *>
    val persisted = video["A"] as Map<*, *>
    assertEquals(listOf("R1", "IMPORTED", 2, 2.5, 640, 360), listOf("A", "B", "G", "L", "H", "I").map { persisted[it] })
    assertEquals(true, (persisted["E"] as List<*>).single().toString().contains("/local_video?id="))
    val bySource = exec("v4", "getVideo", """{"A":{"A":"SOURCE","B":"42:h1"}}""")["data"] as Map<*, *>
    assertEquals("local:42:h1${user.brand}", (bySource["A"] as Map<*, *>)["A"])

    // an id the database does not hold is answered with no video; a batch leaves it out
    assertEquals(emptyMap<String, Any>(), exec("v2", "getVideo", """{"A":{"A":"REMOTE","B":"R2"}}""")["data"])
    val batch = exec("v3", "getVideoBatch", """{"A":[{"A":"REMOTE","B":"R2"},{"A":"REMOTE","B":"R1"}]}""")["data"] as Map<*, *>
    assertEquals(listOf("R1"), (batch["A"] as List<*>).map { (it as Map<*, *>)["A"] })
  }

  @Test
  fun withoutTheMediaPermissionsThePermissionsScreenAsksAndADenialAnswersNoVideo() {
    val user = signIn()
    component.videoInfoRepositoryCache[user]
        .resolveVideo(LocalVideoFile("local:c1${user.brand}", "R1", 640, 360, "/sdcard/a.mp4", "1", "/p/a.jpg", 2_500_000L))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    connect()
    var asked: List<String>? = null
    val answer = exec("v1", "getVideo", """{"A":{"A":"REMOTE","B":"R1"}}""") {
      var started: Intent? = null
      for (i in 0 until 3000) {
        shadowOf(Looper.getMainLooper()).idle()
        started = shadowOf(app).nextStartedActivity
        if (started != null) break
        Thread.sleep(10)
      }
      // the user denies the system dialog of the permissions screen
      val screen = Robolectric.buildActivity(PermissionsActivity::class.java, started).setup().get()
      shadowOf(Looper.getMainLooper()).idle()
      val request = shadowOf(screen).lastRequestedPermission
      asked = request.requestedPermissions.toList()
      screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }
    assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), asked)
    assertEquals(emptyMap<String, Any>(), answer["data"])
  }

  /** The web app inserts, as V1, a cloud video that LocalMediaBrowser handed out (its file is the clip in the app's files). */
  private fun insertCloudVideo(): Map<*, *> {
    signIn()
    shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    Robolectric.setupContentProvider(CloudPhotos::class.java, "cloudtest")
    connect()
    val picked = exec("m1", "getLocalMediaByUri", """{"A":"content://cloudtest/com.google.android.apps.photos.cloudpicker/media/7"}""",
        service = "LocalMediaBrowser")
    assertNotNull(picked.toString(), picked["data"])
    val id = "cloud_media_" + component.cloudMediaTokenStore.cloudMediaKeys.keys.single()
    val video = VideoProto.Video(id = "V1", status = "READY", sourceRef = VideoProto.SourceRef("DEVICE", "$id:h1"), width = 640,
        height = 360, restrictedAccess = false, licensing = VideoProto.Video.VideoLicensing.FREE, contentType = "VIDEO",
        segment = VideoProto.Segment.values().first(), reviewStatus = VideoProto.ReviewStatusContainer.ReviewStatus.values().first(),
        modifiedDate = 0L, creationDate = 0L)
    return exec("v1", "insertVideo", component.objectMapper.writeValueAsString(InsertVideoRequest(video)))
  }

  @Test
  fun aCloudVideoTheLocalMediaBrowserHandedOutIsInsertedFromTheCloudProviderAndDroppedWhenThePageChanges() {
    val answer = insertCloudVideo()
    assertNull(answer.toString(), answer["b"])
    // the inserted video is answered (from memory) until the page changes: its chrome client gets the new page's title
    val inserted = exec("v2", "getVideo", """{"A":{"A":"REMOTE","B":"V1"}}""")["data"] as Map<*, *>
    assertEquals("V1", (inserted["A"] as Map<*, *>)["A"])
    shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Another page")
    assertEquals(emptyMap<String, Any>(), exec("v3", "getVideo", """{"A":{"A":"REMOTE","B":"V1"}}""")["data"])
  }

  @Test
  fun anInsertedVideoImportedUnderItsRemoteIdIsThenAnsweredFromTheDatabase() {
    File(app.filesDir, "v.mp4").writeBytes(ByteArray(4096))
    // the clip's descriptor reads an H.264 track of 640x360
    DataSource.setFileDescriptorTransform { _, _ -> "clip" }
    ShadowMediaExtractor.addTrack(DataSource.toDataSource("clip"),
        MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360), ByteArray(3000))
    try {
      insertCloudVideo()
      val imported = exec("i1", "importVideo", """{"A":"V1"}""")
      assertNull(imported.toString(), imported["b"])
      // no longer the inserted video (READY) but the database's record, with its poster frame and its file served locally
      val video = (exec("v2", "getVideo", """{"A":{"A":"REMOTE","B":"V1"}}""")["data"] as Map<*, *>)["A"] as Map<*, *>
      assertEquals(listOf("V1", "IMPORTED", 640, 360), listOf("A", "B", "H", "I").map { video[it] })
      assertEquals(true, (video["E"] as List<*>).single().toString().contains("/local_video?id="))
    } finally {
      DataSource.reset()
    }
  }

  @Test
  fun anImportThatFailsKeepsTheInsertedVideoForTheNextTry() {
    // the clip has no readable video track, so the import fails and the page is answered with an error
    insertCloudVideo()
    assertNotNull(exec("i1", "importVideo", """{"A":"V1"}""")["b"])
    // the inserted video is still answered, so a later import can still find it
    val video = exec("v2", "getVideo", """{"A":{"A":"REMOTE","B":"V1"}}""")["data"] as Map<*, *>
    assertEquals("V1", (video["A"] as Map<*, *>)["A"])
  }

  /** A cloud media provider with one video, at the path the device's photo picker gives it. */
  class CloudPhotos : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
          addRow(projection!!.map { mapOf("_data" to "${context!!.filesDir}/v.mp4", "mime_type" to "video/mp4", "width" to 640, "height" to 360,
              "_size" to 1000L, "duration" to 2000L)[it] ?: 0 })
        }
    override fun getType(uri: Uri) = "video/mp4"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  @Test
  fun withNoSignedInUserARequestIsAnsweredWithAnError() {
    connect()
    val answer = exec("v1", "getVideo", """{"A":{"A":"REMOTE","B":"R1"}}""")
    // an error answer (the exec's error field), not a response without a video
    assertNotNull(answer.toString(), answer["b"])
    assertNull(answer["data"])
  }
}
