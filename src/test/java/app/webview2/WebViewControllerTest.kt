package app.webview2

import app.file.FileManager
import app.file.MediaUriHandler
import app.media2.CacheStorage
import app.media2.MediaStorageDeps
import app.media4.ContentDispositionParser
import app.storage.AssetFileWriter
import android.app.Application
import android.os.Looper
import android.webkit.CookieManager
import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.filechooser.FileChooserLauncher
import permissions.HeldPermissionsRequester
import permissions.PermissionsHelper
import webview.WebViewPermissionMapper
import api.config.ApiConfig
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.cookies.CookieDomain
import app.cookies2.LanguageCookieSource
import accessibility.AccessibilityHelper
import app.devicemonitor.DeviceTierUtil
import app.flags2.PreferencesTimestampStore
import app.network.CustomHeadersProvider
import app.update.TimeUpdateCondition
import com.lorretor.devicemonitor.HardwarePerfCollector
import dispatchers.DispatchersProviderImpl
import id.EventBuffer
import android.content.Context
import timing.BenchmarkLogger
import app.device.DeviceHeadersBuilder
import app.externalcontent.ExternalContentInterceptor
import app.externalcontent.ExternalContentRequestTokenManager
import app.flags3.FlagReader
import app.network.ExpiringToken
import app.network2.OriginUrls
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.webbridge.NativeUrlBuilder
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.auth.feature.v2.SignupUrlBuilder
import com.lorretor.crossplatform.common.plugin.AppHostServiceImpl
import com.lorretor.crossplatform.common.plugin.FileDropStore
import com.lorretor.crossplatform.common.plugin.HostCapabilitiesPlugin
import com.lorretor.crossplatform.common.plugin.HostFlagsServiceImpl
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.service.api.CrossplatformService
import cookies.CookieManagerHelper
import cookies.CookiesProvider
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import java.util.Locale
import locale.LocaleProvider
import kotlin.time.Duration.Companion.milliseconds
import keys.KeyDownListener

/** The web host's controller: it loads the sign-in page of the origin setting and carries the page's bus to the services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class WebViewControllerTest {

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private val codec = ObjectMapperJsonCodec(mapper)

  @After
  fun clearOriginSetting() {
    System.clearProperty("api.origin")
  }

  @Test
  fun loadsTheSignupPageOfTheOriginSettingAndItsBusReachesTheServices() {
    System.setProperty("api.origin", "http://localhost:8123")
    val apiConfig = ApiConfig.fromSettings()
    val origin = OriginUrls(apiConfig.baseUrl)
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val services = setOf<CrossplatformService>(
        HostFlagsServiceImpl(CrossplatformGeneratedService.ServiceOptions(codec, CallLogSink())),
        HostCapabilitiesPlugin(Schedulers(), BaseCrossplatformService.Options2(codec, CallLogSink())),
        AppHostServiceImpl(BaseCrossplatformService.Options(codec, CallLogSink())))
    val local = WebResourceResponse("text/plain", "utf-8", "local".byteInputStream())
    val interceptor = object : WebViewClientObserver {
      override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?) =
          local.takeIf { request?.url?.path == "/local" }
    }
    val host = WebViewServiceHost(Schedulers(), { TrackingLocation.WEB_LOGIN }, services, setOf(interceptor))
    val hostEvents = host.observeServiceEvents().test()
    lateinit var created: WebXSystemWebView
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    val channels = object : ChannelManager.ChannelManagerFactory {
      override fun create(webView: WebXSystemWebView, services: List<CrossplatformService>): ChannelManager {
        created = webView
        return ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, services) { null }
      }
    }
    val perf = HardwarePerfCollector(DeviceTierUtil(app, app.cacheDir, DispatchersProviderImpl()), TimeUpdateCondition(
        PreferencesTimestampStore(app.getSharedPreferences("device_perf", Context.MODE_PRIVATE)), 60_000L, Clock()))
    val headers = DeviceHeadersBuilder(perf, AccessibilityHelper(app), object : CustomHeadersProvider {
      override fun headers() = mapOf("X-Custom" to "1")
    }, mapper, EventBuffer())
    val locales = object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.ENGLISH
      override fun getPrimaryLocale(): Locale = Locale.forLanguageTag("de-DE")
    }
    val benchmark = object : BenchmarkLogger {
      override fun onStarted(recordName: String) = Unit
      override fun onStopped(recordName: String) = Unit
      override fun onReset(recordName: String) = Unit
    }
    val controller = WebViewController(
        CacheHandler(), CookiesProvider(listOf(LanguageCookieSource(CookieDomain("localhost", secure = false), locales))),
        FileDropDependencies(FileDropStore(), MediaUriHandler(app.contentResolver, DispatchersProviderImpl(),
            FileManager(app), MediaStorageDeps(app.contentResolver, DispatchersProviderImpl(),
            AssetFileWriter(app.cacheDir)), "shared", CacheStorage(app.cacheDir, "fileprovider",
            ContentDispositionParser, app), android.webkit.MimeTypeMap.getSingleton(), app),
            ExternalContentInterceptor(app, ExternalContentRequestTokenManager(Clock()))),
        CookieManagerHelper(CookieManager.getInstance()), benchmark, host, headers,
        WebViewFactory2(object : FullScreenChromeClient.FullScreenChromeClientFactory {
          override fun create(fileChooserLauncher: FileChooserLauncher, activity: AppCompatActivity, webView: WebXSystemWebView) =
              FullScreenChromeClient(WebViewPermissionMapper(PermissionsHelper(app, HeldPermissionsRequester(app)), Schedulers()),
                  fileChooserLauncher, activity, webView)
        }),
        LastResumedWebViewStore(), { _, _ -> }, activity, "login", null, { TrackingLocation.WEB_LOGIN },
        object : WebViewJavascriptInterface.Factory {
          override fun create(pageLocation: String) = WebViewJavascriptInterface(Schedulers(), pageLocation)
        },
        KeyDownListener(), channels)

    val url = SignupUrlBuilder(origin, NativeUrlBuilder(origin, FlagReader(apiConfig), ExpiringToken(5.milliseconds, Clock())))
        .buildSignupUrl().toString()
    controller.loadUrl(url)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(url, url.startsWith("http://localhost:8123/signup"))
    assertEquals(url, shadowOf(created).lastLoadedUrl)
    // the page's first request carries the app's cookies: they are set before the load
    assertTrue(CookieManager.getInstance().getCookie(url).orEmpty().contains("CL=de-DE"))

    // the page's requests go to the host's observers first
    val request = object : WebResourceRequest {
      override fun getUrl(): Uri = Uri.parse("http://localhost:8123/local")
      override fun isForMainFrame() = false
      override fun isRedirect() = false
      override fun hasGesture() = false
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    assertSame(local, shadowOf(created).webViewClient.shouldInterceptRequest(created, request))

    val bridge = shadowOf(created).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    val page: RoboWebMessagePort = shadowOf(created).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    fun exec(id: String, service: String, method: String): Map<*, *> {
      val before = page.receivedMessages.size
      page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":{}}"""))
      val deadline = System.currentTimeMillis() + 30_000
      while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
      return mapper.readValue(page.receivedMessages.last(), Map::class.java)
    }
    val flags = exec("f1", "HostFlags", "getTrackingConsentSupported")
    assertEquals(listOf("f1", null, mapOf("A" to true)), listOf(flags["a"], flags["b"], flags["data"]))
    // the page learns what the host serves; AppHost is the one capability the answer cannot do without
    val capabilities = exec("c1", "HostCapabilitiesService", "getCapabilities")
    val appHost = ((capabilities["data"] as Map<*, *>)["A"] as Map<*, *>)["F"]
    assertEquals(mapOf("A" to "AppHost", "B" to "exit", "C" to "broadcastRenderComplete", "D" to "reload", "E" to "reload2"),
        (appHost as Map<*, *>).filterValues { it != null })
    // the page asks its host to close: the answer comes back and the screen hears the exit
    assertEquals(null, exec("e1", "AppHost", "exit")["b"])
    shadowOf(Looper.getMainLooper()).idle()
    hostEvents.assertValue(AppHostServiceImpl.Exit)
  }
}
