/*
 * Tests the ExternalNavigation service by building the app's Dagger component directly, putting
 * the service it makes for one activity behind a ChannelManager on a Robolectric web view, and
 * calling it from the page's end of a message port. connect() has to run first: it opens the port
 * through the web view's AndroidBridge interface and sends the SYN and ACK handshake. navigate()
 * then posts one request and idles the main looper until a new reply arrives. started() takes the
 * next intent the activity launched. Each test checks that the reply has no "b" entry and which
 * intent, if any, the service started.
 */
package com.lorretor.crossplatform.ui.common.plugins

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatActivity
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
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadows.ShadowDialog
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/** The web screens' ExternalNavigation service as the component makes it for a screen, asked over the program's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ExternalNavigationServiceTest {

  /**
   * The application gives the component its context, and the package manager and shared
   * preferences that the tests change or read.
   */
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The component is built once per test instance. The SupervisorJob keeps one failing child
   * coroutine from cancelling the rest of the scope.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * This mapper only parses replies into generic maps, so it needs no app configuration.
   */
  private val mapper = ObjectMapper()
  /**
   * setup() takes the activity through create, start and resume. The service is made for this
   * activity, so the intents it starts are the ones started() reads back.
   */
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  /**
   * Set by connect(). navigate() reads it, so calling navigate() before connect() throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    // The codec wraps the component's own mapper, so request and reply JSON are read the way the
    // app reads them.
    val options = BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink())
    val webView = WebXSystemWebView(activity)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      // Span.getInvalid() is the no-op span, so the negotiator records no tracing.
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The manager is not kept in a variable. Afterwards the test reaches the channel only through
    // the JavaScript interface it looks up on the web view.
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(component.objectMapper)), Schedulers(),
        BridgeRegistry(), webView, listOf(component.externalNavigationService(activity, options))) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Runs the queued main-thread work, so the port pair exists before createdPorts is read.
    shadowOf(Looper.getMainLooper()).idle()
    // The second port of the newest pair serves as the page's end: messages posted on it go to the
    // bus, and replies collect in its receivedMessages.
    page = shadowOf(webView).createdPorts.last()[1]
    // The handshake messages are sent in this order, and before any request.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** The page's navigateToExternalUri (hint A: external, B: embedded) or navigateToPopupExternalUri; the answer. */
  private fun navigate(id: String, uri: String, hint: String? = null): Map<*, *> {
    // Counting the messages first lets the loop wait for a new reply instead of returning an
    // earlier one.
    val before = page.receivedMessages.size
    val method = if (hint == null) "navigateToPopupExternalUri" else "navigateToExternalUri"
    val data = if (hint == null) """{"A":"$uri"}""" else """{"A":"$uri","B":"$hint"}"""
    // The request id goes in "a", the service name in "b" and the method in "c".
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"ExternalNavigation","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Each pass idles the main looper so the service's main-thread work and its reply can run. The
    // sleep gives work on other threads time to finish. The loop ends quietly when the deadline
    // passes.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // Callers read "b" from this map. Across these tests, "b" is absent on success and present
    // when a request is refused.
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /**
   * nextStartedActivity removes the intent it returns, so each launch is seen once. It is null
   * when nothing was started.
   */
  private fun started(): Intent? = shadowOf(activity).nextStartedActivity

  @Test
  fun linksOpenInTheBrowserOrACustomTabAsThePageHints() {
    connect()
    // external https: the browser (a browser chooser, as the device has none but this app)
    assertNull(navigate("e1", "https://example.org/a", "A")["b"])
    // The !! fails the test when no activity was started.
    val browser = started()!!
    assertEquals(Uri.parse("https://example.org/a"), browser.data)
    // With no adjacent-launch flag, the link opens over the app rather than in a window beside it.
    assertEquals(0, browser.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)
    // embedded on a phone-sized screen, and popups: a custom tab (a plain view intent with no Custom Tabs browser)
    assertNull(navigate("e2", "https://example.org/b", "B")["b"])
    // The action and data are compared together as a pair.
    assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.org/b"), started()!!.let { it.action to it.data })
    // With no hint this is a popup request, and it still opens the link.
    assertNull(navigate("e3", "https://example.org/c")["b"])
    assertEquals(Uri.parse("https://example.org/c"), started()!!.data)
  }

  @Test
  fun otherSchemesOpenInAnAppThatHandlesThemAndNothingOpensWithoutOne() {
    connect()
    // no dialer on the device: nothing starts, and the page is still answered
    assertNull(navigate("t1", "tel:123", "A")["b"])
    assertNull(started())
    // Registering a handler for ACTION_DIAL on this exact URI makes the dial intent resolvable, so
    // the same request now starts an activity.
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")), ResolveInfo().apply {
      activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer"; applicationInfo = app.applicationInfo }
    })
    assertNull(navigate("t2", "tel:123", "A")["b"])
    assertEquals(Intent.ACTION_DIAL, started()!!.action)
    // mailto asks for mail apps (SENDTO); none here
    assertNull(navigate("m1", "mailto:a@example.org", "A")["b"])
    // Nothing starts because no handler is registered for mail.
    assertNull(started())
    // any other scheme opens in an app that views it
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a")), ResolveInfo().apply {
      activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store"; applicationInfo = app.applicationInfo }
    })
    assertNull(navigate("s1", "market://details?id=a", "A")["b"])
    assertEquals(Intent.ACTION_VIEW, started()!!.action)
  }

  @Test
  @Config(qualifiers = "w900dp-h900dp")
  fun onALargeScreenEmbeddedLinksAskToOpenBesideTheAppUnlessTheUserChoseAlways() {
    connect()
    // the dialog asks; dismissed, the link opens in a custom tab
    assertNull(navigate("d1", "https://example.org/d", "B")["b"])
    val deadline = System.currentTimeMillis() + 30_000
    while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    val dialog = ShadowDialog.getLatestDialog()
    assertNotNull(dialog)
    // the user ticks "remember my choice": the choice is stored as "always open beside"
    dialog.findViewById<android.widget.CheckBox>(com.lorretor.common.ui.R.id.checkbox)!!.isChecked = true
    assertTrue(app.getSharedPreferences("external_navigation_preferences", Context.MODE_PRIVATE).getBoolean("always_open_adjacently_key", false))
    // Dismissing the dialog without choosing opens the link in a custom tab, not beside the app.
    dialog.dismiss()
    shadowOf(Looper.getMainLooper()).idle()
    val tab = started()!!
    assertEquals(Uri.parse("https://example.org/d"), tab.data)
    assertEquals(0, tab.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT)

    // "always open beside" stored: no dialog, the browser opens in a window beside the app
    ShadowDialog.reset()
    assertNull(navigate("d2", "https://example.org/e", "B")["b"])
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(ShadowDialog.getLatestDialog())
    val beside = started()!!
    assertEquals(Uri.parse("https://example.org/e"), beside.data)
    // Now that the stored choice is set, the intent carries FLAG_ACTIVITY_LAUNCH_ADJACENT.
    assertTrue(beside.flags and Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT != 0)
  }
}
