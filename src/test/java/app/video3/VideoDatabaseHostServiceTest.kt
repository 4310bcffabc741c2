package app.video3

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.MimeTypeMap
import android.webkit.WebMessage
import api.config.ApiConfig
import app.analytics6.CallLogSink
import app.bridge.middleware.LocalFileTokenManager
import app.bridge.middleware.LocalFileUrlBuilder
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.cookies.CauCookieHolder
import app.cookies.CookiePreferences
import app.devicemonitor.DeviceTierUtil
import app.feature.LocalVideoTokenProvider
import app.feature.LocalVideoUriMapper
import app.format.DurationFormatter
import app.localization.LocalizedStringFormatter
import app.localvideo.LocalVideoFile
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import app.preferences.CookieUrlHolder
import app.preferences.SessionDependencies
import app.preferences.UserContext
import app.preferences.UserContextManager
import app.rpc.json.ObjectMapperJsonCodec
import app.storage.AssetFileWriter
import app.storage.DiskWrapper
import app.storage.FileDisk
import app.time.Clock
import app.timeline.MediaSource
import app.video.data.VideoInfoRepositoryCache
import app.video.data.VideoRepository
import app.video4.MediaRepository
import app.web.AuthTokenStore
import app.web.WebServer
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.video.dto.VideoProto
import video.VideoApi
import com.lorretor.crossplatform.common.plugin.DrawingShortcutHandler
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.common.plugin.TelriRiaHostService
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dagger.Lazy
import dispatchers.DispatchersProviderImpl
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import events.EventProperties
import events.EventTracker
import featureflags.ProviderChainFlagReader
import gallery.GalleryMediaDiskReader
import io.opentelemetry.api.trace.Span
import io.reactivex.Single
import keys.KeyDownListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import locale.DefaultLocaleManager
import locale.LocaleProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.http4k.core.Filter
import org.http4k.server.SunHttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import java.util.Locale

/** The VideoDatabase host service as PluginModule joins it, asked over the bus as the web app asks it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class VideoDatabaseHostServiceTest {

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private val codec = ObjectMapperJsonCodec(mapper)
  private val scope = CoroutineScope(Dispatchers.Unconfined)
  private val users = UserContextManager(app.getSharedPreferences("ServicePreferences", Context.MODE_PRIVATE),
      CookiePreferences(app.getSharedPreferences("CookiePreferences", Context.MODE_PRIVATE)),
      CauCookieHolder.CauCookieHolderFactory(ObjectMapper()), CookieUrlHolder(ApiConfig.fromSettings().baseUrl.toHttpUrl()),
      Clock(), scope)
  private val repositories = VideoInfoRepositoryCache(object : VideoRepository.Factory {
    override fun create(userContext: UserContext) = VideoRepository(object : VideoApi {
      override fun findVideos(ids: List<String>) = Single.never<VideoProto.FindVideosResponse>()
    },
        VideoMetadataExtractorFactory(app.contentResolver, DurationFormatter()), Bitmap.CompressFormat.JPEG, ImageDecoding,
        Schedulers(), SessionDependencies(app, DispatchersProviderImpl()),
        object : DiskWrapper.Factory {
          override fun create(disk: FileDisk) = DiskWrapper(disk, Bitmap.CompressFormat.JPEG)
        }, userContext)
  })
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    val server = WebServer(SunHttp(0), Filter { it }, Filter { it }, emptySet(), AuthTokenStore())
    val urls = LocalVideoUrls(LocalVideoUriMapper(LocalVideoTokenProvider(), server),
        LocalFileUrlBuilder(server, LocalFileTokenManager(ProviderChainFlagReader(emptyList(), 1))))
    val extractors = VideoMetadataExtractorFactory(app.contentResolver, DurationFormatter())
    val locales = object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.US
      override fun getPrimaryLocale(): Locale = Locale.ENGLISH
    }
    // PluginModule.hostServices adds this service (its videoDatabase argument) with the screen's options.
    val services = setOf(BaseCrossplatformService.Options2(codec, CallLogSink()).let { options ->
      VideoDatabaseHostService(users, repositories, Lazy { MediaSource(urls) }, Lazy { urls },
          Lazy<MediaRepository> { error("no gallery lookup in these tests") },
          GalleryMediaDiskReader(AssetFileWriter(app.filesDir), ImageDecoding, extractors, MimeTypeMap.getSingleton()),
          InMemoryVideoStore(), options) {}
    })
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, services.toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"VideoDatabase","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 5_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun anImportedVideoIsAnsweredFromTheUsersVideoDatabase() {
    val user = UserContext("U1", "B1", Long.MAX_VALUE)
    users.userContext.value = user
    // the record an import leaves: the device video under the remote id the web app gave it
    repositories[user].resolveVideo(LocalVideoFile("local:c1B1", "R1", 640, 360, "/sdcard/a.mp4", "1", "/p/a.jpg", 2_500_000L))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    // one not yet uploaded: the web app asks for it by its gallery source id (content id:hash)
    repositories[user].resolveVideo(LocalVideoFile("local:42:h1B1", null, 320, 180, "/sdcard/b.mp4", "1", "/p/b.jpg", null))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    connect()

    val video = exec("v1", "getVideo", """{"A":{"A":"REMOTE","B":"R1"}}""")["data"] as Map<*, *>
    val persisted = video["A"] as Map<*, *>
    assertEquals(listOf("R1", "IMPORTED", 2, 2.5, 640, 360), listOf("A", "B", "G", "L", "H", "I").map { persisted[it] })
    assertEquals(true, (persisted["E"] as List<*>).single().toString().contains("/local_video?id="))
    val bySource = exec("v4", "getVideo", """{"A":{"A":"SOURCE","B":"42:h1"}}""")["data"] as Map<*, *>
    assertEquals("local:42:h1B1", (bySource["A"] as Map<*, *>)["A"])

    // an id the database does not hold is answered with no video; a batch leaves it out
    assertEquals(mapOf("A" to null), exec("v2", "getVideo", """{"A":{"A":"REMOTE","B":"R2"}}""")["data"])
    val batch = exec("v3", "getVideoBatch", """{"A":[{"A":"REMOTE","B":"R2"},{"A":"REMOTE","B":"R1"}]}""")["data"] as Map<*, *>
    assertEquals(listOf("R1"), (batch["A"] as List<*>).map { (it as Map<*, *>)["A"] })
  }

  @Test
  fun withNoSignedInUserARequestIsAnsweredWithAnError() {
    users.userContext.value = null
    connect()
    val answer = exec("v1", "getVideo", """{"A":{"A":"REMOTE","B":"R1"}}""")
    // an error answer (the exec's error field), not a response without a video
    assertNotNull(answer.toString(), answer["b"])
    assertNull(answer["data"])
  }
}
