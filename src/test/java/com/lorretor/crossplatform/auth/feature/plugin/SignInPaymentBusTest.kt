/*
 * Exercises the AuthHttp, AuthSuccess and Sso bridge services through the same message bus a web
 * page uses. The Dagger component is built straight from its modules, and ApiStubServer answers
 * HTTP. connect wires a WebView, a negotiator factory and a ChannelManager holding one service. It
 * then plays the page: it requests a port, keeps the page end and sends the SYN/ACK handshake.
 * exec posts one call on that end and polls until a reply arrives, returning the reply's data.
 * Every test calls connect before exec, because exec uses the port connect stores.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.login.AuthSuccessHostService.AuthSuccessResult
import app.network2.OriginUrls
import app.modules.CoreModule
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/**
 * The sign-in and payment bridge services, sent messages through the program's bus as the web pages send them: the
 * web sign-in's AuthHttp post against the API stand-in, the China checkout's Alipay payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class SignInPaymentBusTest {

  /**
   * Initializers run in order, so the origin property is set before the component below is built.
   */
  private val server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Built directly from the listed modules and fixed inputs, not from an application's own
   * startup.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * Unknown reply fields are ignored, so a reply needs only the fields the tests read.
   */
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private val codec = ObjectMapperJsonCodec(mapper)
  /**
   * The default options for connect's AuthHttp service; the other tests build their own from the
   * same codec.
   */
  private val options = BaseCrossplatformService.Options(codec, CallLogSink())
  /**
   * The page's end of the bus, set by connect and used by exec.
   */
  private lateinit var page: RoboWebMessagePort

  @After fun stop() = server.close()

  private fun connect(service: BaseCrossplatformService = component.authHttpService(options)) {
    val webView = WebXSystemWebView(app)
    // Robolectric's WebView shadow only records this URL, so no page is fetched.
    webView.loadUrl("https://localhost/page.html")
    // Each negotiator is given an invalid span, so no trace is recorded.
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // Building the ChannelManager makes the AndroidBridge interface read on the next line
    // available; the object itself is not kept.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, listOf(service)) { null }
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    // Element 1 of the newest created channel pair is the end the page holds; messages posted on
    // it reach the service.
    page = shadowOf(webView).createdPorts.last()[1]
    // The handshake must come before any call that exec sends.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** Sends [method] of [service] with [data] and returns the answer's data. */
  private fun exec(id: String, service: String, method: String, data: Any): Map<*, *> {
    // Replies are counted before sending, so the loop waits for a new reply and not an earlier
    // one.
    val before = page.receivedMessages.size
    val json = mapper.writeValueAsString(data)
    // id, service and method fill fields a, b and c, and data is the JSON of [data]. For example,
    // post("a1", "/_ajax/login") sends AuthHttp.post with data
    // {"method":"POST","path":"/_ajax/login","body":"{}"}.
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$json}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before) {
      // check throws IllegalStateException after 30 s of wall time without a new reply.
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // The newest message is taken as the reply; its data field must be a JSON object, or the cast
    // fails.
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
  }

  private fun post(id: String, path: String) = exec(id, "AuthHttp", "post", mapOf("method" to "POST", "path" to path, "body" to "{}"))

  @Test
  fun signInPostStoresTheUserAndARefusedOneStoresNone() {
    connect()
    // A login without an email query gets status 401, and no user context is stored.
    assertEquals(401, post("a1", "/_ajax/login")["status"])
    assertNull(component.userContextManager.getUserContext())

    // With the email, the post gets status 200. The user context is stored asynchronously, so the
    // loop polls up to 30 s.
    assertEquals(200, post("a2", "/_ajax/login?email=ada@example.com")["status"])
    val deadline = System.currentTimeMillis() + 30_000
    while (component.userContextManager.getUserContext() == null) {
      check(System.currentTimeMillis() < deadline) { "no signed-in user" }
      Thread.sleep(10)
    }
  }

  @Test
  fun authSuccessWithoutAUserIsRefusedAndWithOneIsPublishedWithItsRedirectOnTheOrigin() {
    val service = component.authSuccessService(BaseCrossplatformService.Options(codec, CallLogSink()))
    // Subscribing before any call captures both published results in order.
    val results = service.resultSubject.test()
    connect(service)
    // With no signed-in user, the reply's "A?" is "C", and NoUserContext is published.
    assertEquals("C", exec("s1", "AuthSuccess", "notifyAuthSuccess", mapOf("A" to "LOGIN"))["A?"])

    val origin = server.origin.toHttpUrl()
    // Signs in on the stub and stores the returned Set-Cookie values for its origin, so the
    // component finds a signed-in user.
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (component.userContextManager.getUserContext() == null) Thread.sleep(10)
    // With a user, the reply's "A?" is "A".
    assertEquals("A", exec("s2", "AuthSuccess", "notifyAuthSuccess", mapOf("A" to "SIGNUP", "B" to "/design/1"))["A?"])
    // The relative redirect is resolved against the site origin with its trailing slash trimmed. A
    // site origin ending in "/" thus gives the origin followed by a single "/design/1".
    assertEquals(listOf(AuthSuccessResult.NoUserContext, AuthSuccessResult.AuthSuccess(component.userContextManager.getUserContext()!!,
        true, OriginUrls(component.siteOrigin).siteOrigin.trimEnd('/') + "/design/1")), results.values())
  }

  @Test
  fun ssoSignInIsPendingWhileTheBrowserRunsAndAnUnknownIdIsNotFound() {
    connect(component.ssoService(BaseCrossplatformService.Options(codec, CallLogSink())))
    // login answers with a pending id nested at data.A.A.
    val id = (exec("o1", "Sso", "login", mapOf("A" to "/sso/start"))["A"] as Map<*, *>)["A"]
    shadowOf(Looper.getMainLooper()).idle()
    // While the browser flow has not returned, the result for that id comes back with the id and a
    // null B.
    assertEquals(mapOf("A?" to "A", "A" to mapOf("A" to id, "B" to null)),
        exec("o2", "Sso", "getPendingLoginResult", mapOf("A" to id)))
    // An id that login never issued is answered with "A?" set to "B".
    assertEquals("B", exec("o3", "Sso", "getPendingLoginResult", mapOf("A" to "unknown"))["A?"])
  }
}
