/*
 * Exercises the ExternalAppConfig service without an activity. A WebView and a ChannelManager are
 * wired by hand with the application's web-screen services, and the test talks to the service as
 * the page over a Robolectric message port. An authorization request starts the custom-tab flow
 * activity. The test drives it through pause, new intent and resume to play the redirect back, and
 * status queries then report the outcome. WorkManager is released after each test because every
 * test gets a new application in the same process.
 */
package com.lorretor.crossplatform.ui.common.plugins

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.webkit.WebMessage
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.core.releaseTestWorkManager
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.telriria.feature.CustomTabFlowActivity
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers

/**
 * The web screens' ExternalAppConfig service: an external app's authorization page runs in the custom-tab flow
 * (`browser.BrowserFlowHandler`, as external payment does), and the redirect back answers its status.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalAppConfigServiceTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * This is a getter, so each read fetches the current test's application.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication
  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    // A single codec from the startup task's mapper serves both the message transformer and the
    // services.
    val codec = ObjectMapperJsonCodec(app.startupTask.objectMapper)
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The manager is not stored; only its constructor's effect on the WebView and the services is
    // used.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView,
        app.startupTask.webScreenServices(BaseCrossplatformService.Options(codec, CallLogSink())).toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The test speaks as the page through the second port of the newest pair.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, method: String, data: String): Any? {
    // Unlike the Session test, nothing is counted first. The answer is found by its id in "a", so
    // ids must be unique within a test, or an earlier answer would be returned.
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"ExternalAppConfig","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      // runCatching skips messages that do not parse as a JSON map.
      page.receivedMessages.mapNotNull { runCatching { mapper.readValue(it, Map::class.java) }.getOrNull() }.firstOrNull { it["a"] == id }?.let { return it["data"] }
      Thread.sleep(10)
    }
    // No answer within 30 s fails the test.
    throw AssertionError("no answer to $id")
  }

  /**
   * Returns the request id that the answer's "A" carries, for later status and cancel calls.
   */
  private fun request(id: String, url: String) =
      (exec(id, "requestAuthorization", """{"A":"$url","D":"D","E":false}""") as Map<*, *>)["A"] as String

  /**
   * The answer's data is returned unparsed, as a map.
   */
  private fun status(id: String, requestId: String) = exec(id, "getAuthorizationStatus", """{"A":"$requestId"}""")

  /** A browser on the device (an activity that views https pages), which opens the flow's page. */
  private fun installBrowser() {
    // A made-up browser is registered for VIEW with DEFAULT and https, so that an https page can
    // be resolved.
    val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
    shadowOf(app.packageManager).addActivityIfNotPresent(browser)
    shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      addDataScheme("https")
    })
  }

  @Test
  fun anAuthorizationRunsInTheCustomTabAndItsRedirectAnswersTheStatus() {
    installBrowser()
    connect()
    assertEquals(mapOf("A" to "C"), exec("o1", "getOrigin", "{}"))
    // a relative page is on the API origin, marked as asked from Android
    val id = request("r1", "/oauth/authorize?client=x")
    // The request started the flow activity, and this takes that intent off the queue.
    val started = shadowOf(app).nextStartedActivity
    assertEquals(CustomTabFlowActivity::class.java.name, started.component!!.className)
    // Building the flow from that intent makes it start the browser with the page.
    val flow = Robolectric.buildActivity(CustomTabFlowActivity::class.java, started).setup()
    shadowOf(Looper.getMainLooper()).idle()
    // The relative path was resolved on the API origin, and origin=ANDROID was added to the query.
    val tab = shadowOf(app).nextStartedActivity.data!!
    assertEquals(Uri.parse(app.startupTask.apiConfig.baseUrl).authority, tab.authority)
    assertEquals("/oauth/authorize", tab.path)
    assertEquals("ANDROID", tab.getQueryParameter("origin"))
    // Before any redirect, the status names only the request.
    assertEquals(mapOf("A?" to "B", "A" to id), status("s1", id))

    // Pausing, delivering the redirect as a new intent and resuming is how the flow sees a return
    // from the browser.
    flow.pause()
    flow.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://authorized?success=true&state=st")))
    flow.resume()
    shadowOf(Looper.getMainLooper()).idle()
    val success = status("s2", id) as Map<*, *>
    // The success answer carries the request id and the state "st" from the redirect.
    assertEquals(listOf("C", id, "st"), listOf(success["A?"], success["A"], success["B"]))
  }

  @Test
  fun redirectErrorsCancellationsAndUnknownRequestsAreAnsweredAsErrors() {
    installBrowser()
    connect()
    fun redirect(id: String, back: String) {
      // Takes the next started activity, so it must run right after the request that started the
      // flow.
      val flow = Robolectric.buildActivity(CustomTabFlowActivity::class.java, shadowOf(app).nextStartedActivity).setup()
      shadowOf(Looper.getMainLooper()).idle()
      flow.pause()
      flow.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(back)))
      flow.resume()
      shadowOf(Looper.getMainLooper()).idle()
    }
    // the redirect's errors, and a redirect without its parameters
    val failed = request("r1", "https://partner.example.test/auth")
    redirect(failed, "app://authorized?success=false&state=st&errors=denied,expired")
    // For example, errors=denied,expired comes back as the list denied, expired, together with the
    // state.
    assertEquals(mapOf("A?" to "D", "A" to failed, "B" to listOf("denied", "expired"), "C" to "st"), status("s1", failed))
    val bare = request("r2", "https://partner.example.test/auth")
    redirect(bare, "app://authorized")
    // A redirect with no parameters is reported as invalid_redirect_parameters.
    assertEquals(listOf("invalid_redirect_parameters"), (status("s2", bare) as Map<*, *>)["B"])
    // cancelled while the page is open
    val cancelled = request("r3", "https://partner.example.test/auth")
    // The cancel comes before any redirect.
    exec("c3", "cancelAuthorization", """{"A":"$cancelled"}""")
    assertEquals(mapOf("A?" to "E", "A" to cancelled), status("s3", cancelled))
    // a request id never given out
    assertEquals(listOf("no_request_found"), (status("s4", "nope") as Map<*, *>)["B"])
  }

  @Test
  fun withNoBrowserToOpenThePageTheAuthorizationFails() {
    connect()
    val id = request("r1", "https://partner.example.test/auth")
    // Without installBrowser nothing can open the page, so the status reports
    // window_not_available.
    assertEquals(listOf("window_not_available"), (status("s1", id) as Map<*, *>)["B"])
  }
}
