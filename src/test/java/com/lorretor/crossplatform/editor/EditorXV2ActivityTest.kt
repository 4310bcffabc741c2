/*
 * Tests, under Robolectric, how the web editor screens are reached and how they behave once
 * loaded. The start helper builds a screen from the intent that a router or launcher produced, and
 * it checks that the page was loaded from the configured origin. Later tests do the page's bus
 * handshake and call services through the exec helper. The loader state is read from the view
 * model. A TestScheduler stands in for RxJava's computation scheduler to reach the load timeout,
 * and an analytics tracker records the back press.
 */
package com.lorretor.crossplatform.editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import api.config.ApiConfig
import app.core.addAnalyticsTracker
import app.core.releaseTestWorkManager
import app.deeplink3.DeepLinkType
import com.lorretor.analytics.events.deeplink.Source
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.eyedropper.feature.EyedropperFragment
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import kotlinx.coroutines.runBlocking
import loader.LoaderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadows.ShadowDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import analytics.AnalyticsTracker
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The web editor: a design link is routed to it, and it starts under the component and loads the design's page from
 * the origin setting; the sequence viewer, which extends it, loads its sequence's page.
 */
@RunWith(RobolectricTestRunner::class)
class EditorXV2ActivityTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter rather than a stored value, so each access reads the current test's application.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  /**
   * The origin from settings; start compares each loaded page's authority with it.
   */
  private val origin = Uri.parse(ApiConfig.fromSettings().baseUrl)

  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  /** Starts [screen] with [intent]; returns it and the page its WebView loaded. */
  private fun <A : EditorXV2Activity> start(screen: Class<A>, intent: Intent): Pair<A, Uri> {
    // The intent must target the expected screen, so a wrong route fails here before any activity
    // is built.
    assertEquals(screen.name, intent.component!!.className)
    val activity = Robolectric.buildActivity(screen, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // A screen that rejected its intent would already be finishing.
    assertFalse(activity.isFinishing)
    // The url last loaded into the screen's WebView. Only its authority is checked here; callers
    // check the path.
    val page = Uri.parse(shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)
    assertEquals(origin.authority, page.authority)
    return activity to page
  }

  @Test
  fun designLinkOpensTheEditorOnTheDesignsPage() {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.EDITOR, "$origin/design/DAF1234567a/edit", true)
    runBlocking { component.deepLinkDispatcher.open(from, DeepLink(link, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }
    // The dispatcher may start the editor either for a result or plainly, so whichever intent is
    // non-null is taken.
    val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity

    val (editor, page) = start(EditorXV2Activity::class.java, intent)
    assertEquals("/design/DAF1234567a/edit", page.path)
    // The loader shows until the page is ready; a page that is ready takes it away.
    assertEquals(LoaderType.INITIAL_SPINNER, editor.viewModel.uiState.value!!.loaderType)
    // onPageLoadFailed also moves the loader to NO_LOADER.
    editor.viewModel.onPageLoadFailed()
    assertEquals(LoaderType.NO_LOADER, editor.viewModel.uiState.value!!.loaderType)
  }

  @Test
  fun sequenceRouteOpensTheSequenceViewerOnItsPage() {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // A relative sequence path opened in a sheet must produce an intent for
    // SequenceViewerActivity.
    component.activityLauncher.openUriInSheet(from, Uri.parse("/sequence/SEQ42"), null)

    val (_, page) = start(SequenceViewerActivity::class.java, shadowOf(from).nextStartedActivity)
    assertEquals("/sequence/SEQ42", page.path)
  }

  @Test
  fun editorTakesTheShellThatTheEditorPreloadServicePreloadedWithoutLoadingItAgain() {
    // Preloading leaves a shell in the navigation store; idling lets its load run and record
    // headers.
    component.editorPreloader.preload("design/DAF1/edit")
    val shell = component.editorNavigationStore.shell!!.screenLoadStore
    shadowOf(Looper.getMainLooper()).idle()
    // each load of a WebView records its headers anew
    val preloadedLoad = shadowOf(shell.webView).lastAdditionalHttpHeaders!!
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from,
        com.lorretor.crossplatform.editor.dto.EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))

    val (editor, page) = start(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity)
    // The same instance, not a copy: the editor adopts the preloaded WebView.
    assertSame(shell.webView, webViewIn(editor.window.decorView))
    assertEquals("/design/DAF1/edit", page.path)
    // The same headers object shows that no second load was made, since each load records new
    // headers.
    assertSame(preloadedLoad, shadowOf(shell.webView).lastAdditionalHttpHeaders)
    // The store gives the shell up once taken, so a later editor cannot adopt it again.
    assertNull(component.editorNavigationStore.shell)
    // the WebView now runs on the editor: its context, and the editor's chrome client (a full-screen video takes the editor's screen)
    assertSame(editor, (shell.webView.context as android.content.ContextWrapper).baseContext)
    // The custom view callback is ignored; only the orientation request matters.
    shell.webView.webChromeClient!!.onShowCustomView(View(editor)) { }
    assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.requestedOrientation)
    // a link off the site origin opens in the browser, as on the editor's own WebView
    val offSite = object : android.webkit.WebResourceRequest {
      override fun getUrl() = Uri.parse("https://elsewhere.example/page")
      override fun isForMainFrame() = true
      override fun isRedirect() = false
      override fun hasGesture() = true
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    // True: the adopted WebView's client also takes an off-origin navigation, and the started
    // activity carries its url.
    assertTrue(shadowOf(shell.webView).webViewClient.shouldOverrideUrlLoading(shell.webView, offSite))
    assertEquals(offSite.url, shadowOf(editor).nextStartedActivity.data)
  }

  @Test
  fun pageThatNeverSaysItIsReadyShowsTheSlowPageDialogWhoseContinueHidesTheLoader() {
    // Installed before the editor starts, so the editor's timeout timer runs on virtual time and
    // can be advanced without waiting.
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    try {
      val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
      component.activityLauncher.openEditor(from,
          com.lorretor.crossplatform.editor.dto.EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
      val (editor, _) = start(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity)
      // No dialog may show before the timeout passes.
      assertNull(ShadowDialog.getLatestDialog())

      // The editor's load timeout passes with no ready call from the page: the dialog says the page is slow.
      clock.advanceTimeBy(editor.getLoadTimeout(), TimeUnit.SECONDS)
      shadowOf(Looper.getMainLooper()).idle()
      val dialog = ShadowDialog.getLatestDialog() as AlertDialog
      assertTrue(dialog.isShowing)
      // The positive button is the dialog's continue.
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(LoaderType.NO_LOADER, editor.viewModel.uiState.value!!.loaderType)
    } finally {
      // Reset in finally so later tests get the real scheduler even if an assertion fails.
      RxJavaPlugins.setComputationSchedulerHandler(null)
    }
  }

  @Test
  fun pageThatFindsTheDeviceOfflineWhileLoadingShowsTheOfflineLoader() {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from,
        com.lorretor.crossplatform.editor.dto.EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val (editor, _) = start(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity)
    // The object registered for the page under this name, called directly as the page's script
    // would.
    val page = shadowOf(webViewIn(editor.window.decorView)!!).getJavascriptInterface("WebViewJavascriptInterface")
        as WebViewJavascriptInterface.JsInterface

    // After the offline report, the loader must switch to OFFLINE_LOADER.
    page.detectedOfflineStatus()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(LoaderType.OFFLINE_LOADER, editor.viewModel.uiState.value!!.loaderType)
  }

  /** Sends the page's call of [method] of the Eyedropper service over the editor's bus and returns the answer's data. */
  private fun RoboWebMessagePort.exec(id: String, method: String, data: String): Any? {
    // The call goes out as one JSON message tagged with the caller's id.
    postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Eyedropper","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // For up to 30 s, idles the main looper and scans all received messages; anything that is not
    // JSON, such as handshake replies, is skipped. Earlier answers stay in receivedMessages, so
    // each call needs a fresh id or an old answer would match.
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      receivedMessages.mapNotNull { runCatching { ObjectMapper().readValue(it, Map::class.java) }.getOrNull() }
          .firstOrNull { it["a"] == id }
          ?.let { return it["data"] }
      Thread.sleep(10)
    }
    throw AssertionError("no answer to $id")
  }

  @Test
  fun pagesColorPickOpensTheEyedropperAndIsAnsweredWithItsOutcome() {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from,
        com.lorretor.crossplatform.editor.dto.EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val (editor, _) = start(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity)
    // The page's end of the bus (the web app's handshake).
    val webView = webViewIn(editor.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // Index 1 of the last created pair is the page's end; the SYN and ACK handshake comes before
    // any call.
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))

    // A pick opens the eyedropper screen over the page; done answers the pick with the color under it.
    val token = (page.exec("e1", "startColorPicking", "{}") as Map<*, *>)["A"]
    shadowOf(Looper.getMainLooper()).idle()
    // The editor adds the eyedropper under the tag "eyedropper"; a missing fragment fails the
    // cast.
    val fragment = editor.supportFragmentManager.findFragmentByTag("eyedropper") as EyedropperFragment
    fragment.binding.done.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val finished = page.exec("e3", "getColorPickingStatus", """{"A":"$token"}""") as Map<*, *>
    // A finished pick has status "C" and a lowercase six-digit hex color.
    assertEquals("C", finished["A?"])
    assertTrue((finished["A"] as String).matches(Regex("#[0-9a-f]{6}")))
    // Done also removes the eyedropper fragment.
    assertNull(editor.supportFragmentManager.findFragmentByTag("eyedropper"))

    // A pick cancelled on the eyedropper screen is answered cancelled.
    val second = (page.exec("e4", "startColorPicking", "{}") as Map<*, *>)["A"]
    shadowOf(Looper.getMainLooper()).idle()
    (editor.supportFragmentManager.findFragmentByTag("eyedropper") as EyedropperFragment).binding.cancel.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // A cancelled pick's answer holds only its status key.
    assertEquals(mapOf("A?" to "B"), page.exec("e5", "getColorPickingStatus", """{"A":"$second"}"""))

    // A back press while the eyedropper shows closes the eyedropper, not the editor.
    page.exec("e6", "startColorPicking", "{}")
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(editor.supportFragmentManager.findFragmentByTag("eyedropper") is EyedropperFragment)
    // The deprecated onBackPressed is called directly to drive the activity's back handling.
    @Suppress("DEPRECATION") editor.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(editor.supportFragmentManager.findFragmentByTag("eyedropper"))
    // The back press went to the eyedropper, so the editor stays.
    assertFalse(editor.isFinishing)
  }

  @Test
  fun backPressSentToTheEditorClosesItAndIsTrackedAtItsLocation() {
    // A copy-on-write list, so reading it while the tracker adds from another thread does not
    // throw.
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
    // Only trackEvent records anything; the other members are no-ops.
    component.addAnalyticsTracker(object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
          extraProperties: Map<String, Any?>?) { events += event to properties }
      override fun updateExperiments(value: List<Any?>) = Unit
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) = Unit
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) = Unit
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
      override fun flush() = Unit
    })
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from,
        com.lorretor.crossplatform.editor.dto.EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val (editor, _) = start(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity)

    // No eyedropper is open and the page's back callback is off while it loads, so the editor closes.
    @Suppress("DEPRECATION") editor.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    // The editor itself finishes on this back press.
    assertTrue(editor.isFinishing)
    // The event may be tracked after the back press returns, so the test waits for it for up to 30
    // s in real time.
    val deadline = System.currentTimeMillis() + 30_000
    while (events.none { it.first == "mobile_back_button_pressed" } && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // The event's location property names the editor.
    assertEquals("WEB_EDITOR", events.first { it.first == "mobile_back_button_pressed" }.second["location"])
  }
}
