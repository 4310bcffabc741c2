package app.webx2

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import api.config.ApiConfig
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.export.dto.ExportV2Proto.Destination.DownloadDestination
import com.lorretor.export.dto.ExportV2Proto.ExportContent.DocumentReferenceExportContent
import com.lorretor.export.dto.ExportV2Proto.ExportMediaQuality
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The editor's headless local renderer: a playback session that the editor's page opens over its bus makes the
 * screen's hidden WebView load the renderer page of the origin setting at the session's size, and the renderer page's
 * own LocalRenderer service hands it the session's render. A failed load of the page, which the page's client or the app's
 * service worker reports, fails the session.
 */
@RunWith(RobolectricTestRunner::class)
class HeadlessRendererTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  private val mapper = ObjectMapper()

  private fun webViews(view: View): List<WebView> = when (view) {
    is WebView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
    else -> emptyList()
  }

  /** The page's end of [webView]'s bus (the web app's handshake). */
  private fun bus(webView: WebView): RoboWebMessagePort {
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    return page
  }

  private fun RoboWebMessagePort.post(id: String, service: String, method: String, data: String) =
      postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))

  private fun <T> waitFor(what: String, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      value()?.let { return it }
      Thread.sleep(10)
    }
    throw AssertionError("no $what")
  }

  private fun RoboWebMessagePort.answer(id: String): Map<*, *> = waitFor("answer to $id") {
    receivedMessages.filter { it.startsWith("{") }.map { mapper.readValue(it, Map::class.java) }.firstOrNull { it["a"] == id }
  }

  /** Opens the editor, and its page's playback session of a 64 x 48 video; returns the page's bus, the renderer's WebView and the editor. */
  private fun openSession(withSession: Boolean = true): Triple<RoboWebMessagePort, HeadlessSystemWebView, ActivityController<EditorXV2Activity>> {
    val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    component.activityLauncher.openEditor(from, EditorDocumentContext.EditPath(Uri.parse("/design/DAF1/edit"), null, null))
    val editor = Robolectric.buildActivity(EditorXV2Activity::class.java, shadowOf(from).nextStartedActivity).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val (pages, renderers) = webViews(editor.get().window.decorView).partition { it !is HeadlessSystemWebView }
    val renderer = renderers.single() as HeadlessSystemWebView
    // nothing to render yet: the renderer page is not loaded
    assertEquals(null, shadowOf(renderer).lastLoadedUrl)

    val page = bus(pages.single())
    if (!withSession) return Triple(page, renderer, editor)
    val renderSpec = RenderSpec(DocumentReferenceExportContent("DAF1", 1, prefetch = false), crops = false,
        mediaQuality = ExportMediaQuality.PRINT, mediaDpi = 96, watermark = false, scaleFactor = 2.0)
    val outputSpec = OutputSpec.Mp4OutputSpec(DownloadDestination, width = 64, height = 48)
    page.post("s1", "VideoPlayback", "createPlaybackSession2", """{"A":{"A":${component.objectMapper.writeValueAsString(renderSpec)},
        "B":${component.objectMapper.writeValueAsString(outputSpec)},"C":"{\"pages\":[]}"}}""")
    return Triple(page, renderer, editor)
  }

  @Test
  fun playbackSessionLoadsTheRendererPageInTheEditorsHeadlessWebViewWhichRendersIt() {
    val (page, renderer) = openSession()

    val loaded = Uri.parse(waitFor("renderer page load") { shadowOf(renderer).lastLoadedUrl })
    assertEquals(Uri.parse(ApiConfig.fromSettings().baseUrl).authority, loaded.authority)
    assertEquals("/local-renderer", loaded.path)
    assertEquals("ANDROID", loaded.getQueryParameter("platform"))
    assertEquals(64, renderer.layoutParams.width)
    assertEquals(48, renderer.layoutParams.height)

    // the renderer page's getRender, over its own bus, is handed the session's render; its notifyComplete opens the session
    val rendererPage = bus(renderer)
    rendererPage.post("r1", "LocalRenderer", "getRender", "{}")
    val render = rendererPage.answer("r1")["data"] as Map<*, *>
    assertEquals(64, render["B"])
    assertEquals(48, render["C"])
    rendererPage.post("n1", "LocalRenderer", "notifyComplete", """{"A?":"A","A":[{}]}""")
    assertEquals("A", (page.answer("s1")["data"] as Map<*, *>)["A?"])
  }

  @Test
  fun theRenderersWebViewTakesALostRendererAsHandled() {
    // the renderer is shared: a WebView whose client leaves the loss unhandled has the system end the app
    val renderer = openSession(withSession = false).second
    assertTrue(renderer.webViewClient.onRenderProcessGone(renderer, object : android.webkit.RenderProcessGoneDetail() {
      override fun didCrash() = true
      override fun rendererPriorityAtExit() = 0
    }))
  }

  @Test
  fun rendererPageThatFailsToLoadFailsTheSessionAndAClosedEditorsSessionIsDropped() {
    val (page, renderer) = openSession()
    waitFor("renderer page load") { shadowOf(renderer).lastLoadedUrl }

    val request = object : WebResourceRequest {
      override fun getUrl() = Uri.parse(shadowOf(renderer).lastLoadedUrl)
      override fun isForMainFrame() = true
      override fun isRedirect() = false
      override fun hasGesture() = false
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    renderer.webViewClient.onReceivedHttpError(renderer, request,
        WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null))
    assertEquals("B", (page.answer("s1")["data"] as Map<*, *>)["A?"])

    // a session still waiting when its editor closes is dropped: the next editor's renderer page is not handed it
    val (_, second, editor) = openSession()
    waitFor("renderer page load") { shadowOf(second).lastLoadedUrl }
    editor.pause().stop().destroy()
    val next = bus(openSession(withSession = false).second)
    next.post("r1", "LocalRenderer", "getRender", "{}")
    assertNotNull(next.answer("r1")["b"])
  }

  @Test
  fun serviceWorkersReportOfAFailedPageLoadIsAnsweredAndFailsTheSession() {
    val (page, renderer) = openSession()
    val pageUrl = waitFor("renderer page load") { shadowOf(renderer).lastLoadedUrl }
    fun request(headers: Map<String, String>) = object : WebResourceRequest {
      override fun getUrl() = Uri.parse(pageUrl)
      override fun isForMainFrame() = false
      override fun isRedirect() = false
      override fun hasGesture() = false
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = headers
    }
    // the app's service worker client, as the application sets it
    val client = component.serviceWorkerClientInitializer.serviceWorkerFileClientConnector.get().serviceWorkerClientImpl.get()

    assertEquals(null, client.shouldInterceptRequest(request(emptyMap())))
    val answer = client.shouldInterceptRequest(request(mapOf("X-ServiceWorker-Error-Code" to "503",
        "X-ServiceWorker-Error-Navigation-Url" to pageUrl)))
    assertEquals(400, answer!!.statusCode)
    assertEquals("B", (page.answer("s1")["data"] as Map<*, *>)["A?"])
  }
}
