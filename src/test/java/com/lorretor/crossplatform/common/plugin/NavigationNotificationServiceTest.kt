/*
 * Builds a web screen's bus by hand, without opening a screen. It wires a bare WebXSystemWebView,
 * a negotiator factory (5 000 ms, invalid spans) and a ChannelManager over the component's
 * webScreenServices. The test then plays the page: it handshakes, sends
 * connectNavigationNotification, and reads the channel id from the "T" reply. After that it
 * collects the "U" messages sent on that channel. sendNavigationAnalytics is called twice, once
 * before and once after an editor is opened and finished, and only the second call should produce
 * a notification.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import android.os.Looper
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatActivity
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
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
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

/** The web screens' NavigationNotification service: a page listening is told when the user comes back home from the editor. */
@RunWith(RobolectricTestRunner::class)
class NavigationNotificationServiceTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Read through the current application on each access rather than stored, so it always reaches
   * this test's component.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  private val mapper = ObjectMapper()

  /** The bus messages the page received (the handshake's are not JSON). */
  private fun RoboWebMessagePort.messages() = receivedMessages.mapNotNull { runCatching { mapper.readValue(it, Map::class.java) }.getOrNull() }

  /**
   * Drains the main looper every 10 ms for the given wall-clock time, so work queued from other
   * threads also gets a chance to land.
   */
  private fun idleFor(millis: Long) {
    val deadline = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }

  @Test
  fun homePageIsToldOfTheNavigationOnceTheEditorClosesAndHomeIsShown() {
    // The page's end of a web screen's bus, over the component's web screen services.
    val codec = ObjectMapperJsonCodec(component.objectMapper)
    val webView = WebXSystemWebView(RuntimeEnvironment.getApplication())
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The manager is only constructed and never kept; the test reaches it solely through the
    // WebView it was given.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView,
        component.webScreenServices(BaseCrossplatformService.Options(codec, CallLogSink())).toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    page.postMessage(WebMessage("""{"A?":"S","a":"n1","b":"NavigationNotification","c":"connectNavigationNotification","d":"data","data":{}}"""))
    val connected = System.currentTimeMillis() + 30_000
    // Waits up to 30 s, in 20 ms slices, for a "T" reply. single() then fails if none arrived or
    // if more than one did.
    while (page.messages().none { it["A?"] == "T" } && System.currentTimeMillis() < connected) idleFor(20)
    val channel = page.messages().single { it["A?"] == "T" }["b"]
    // Re-parses everything received so far on each call, so it returns every "U" payload for this
    // channel, not just the new ones.
    fun notifications() = page.messages()
        .filter { it["A?"] == "U" && it["a"] == channel }.map { it["data"] }

    // Home shown with no editor closed before: nothing to tell.
    component.homeXV2ViewModel().sendNavigationAnalytics(designEdited = true)
    // Idling 300 ms gives a stray notification time to arrive before the empty check.
    idleFor(300)
    assertEquals(emptyList<Any>(), notifications())

    // The editor closes, and home's resume reports the navigation: the page hears it once.
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from, EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val editor = Robolectric.buildActivity(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity).setup()
    // Finishing and then pausing drives the editor through its closing lifecycle before home's
    // report is sent.
    editor.get().finish()
    editor.pause()
    component.homeXV2ViewModel().sendNavigationAnalytics(designEdited = true)
    val deadline = System.currentTimeMillis() + 30_000
    while (notifications().isEmpty() && System.currentTimeMillis() < deadline) idleFor(20)
    // Idling 200 ms more after the first notification lets a duplicate show up, so the equality
    // below also proves there was exactly one.
    idleFor(200)
    // The single payload is {"A?":"A","A":false}.
    assertEquals(listOf(mapOf("A?" to "A", "A" to false)), notifications())
  }
}
