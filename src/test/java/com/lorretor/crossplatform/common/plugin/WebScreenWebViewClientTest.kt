/*
 * Tests, under Robolectric, the WebView client that the login screen installs on its WebView. Each
 * test builds LoginXActivity, idles the main looper, and finds the WebView by walking the decor
 * view. It then calls the client's methods directly through the Robolectric shadow. The first test
 * checks which urls the client takes out of the WebView. The second acts as the page end of the
 * message bus: it does the handshake, polls the FileDrop service for the dropped file's url, and
 * then requests that url through shouldInterceptRequest.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.view.DragEvent
import android.webkit.WebMessage
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder

/**
 * The observers of a web screen's WebView client (here the login's, made by the component): a navigation to another
 * host than the site origin is taken from the WebView and opened in the browser; a file dropped on the page is served
 * at the local intercept url that the FileDrop service hands the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreenWebViewClientTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /** Drops another test's FileProvider roots (see forgetFileProviderRoots). */
  @After
  fun forgetThisTestsFileProviderRoots() = app.media2.forgetFileProviderRoots()

  /**
   * Depth-first search in child order: the view itself if it is a WebView, otherwise the first
   * WebView found among a ViewGroup's children; null for a leaf that is not a WebView or for an
   * empty group.
   */
  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  /**
   * A main-frame GET with a gesture, no redirect and no headers, so the client's decision can only
   * turn on the url.
   */
  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
  }

  @Test
  fun aNavigationOffTheSiteOriginOpensInTheBrowserAndTheOriginStaysInTheWebView() {
    // The trailing slash is trimmed so that "$origin/design/..." has exactly one slash between
    // host and path.
    val origin = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.originUrls.siteOrigin.trimEnd('/')
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    // Runs the work that setup posted to the main looper, so the WebView and its client are in the
    // view tree before the search.
    shadowOf(Looper.getMainLooper()).idle()
    val webView = webViewIn(login.window.decorView)!!
    val client = shadowOf(webView).webViewClient

    // False leaves the load to the WebView: a path on the origin and about:blank both stay, and
    // neither starts an activity.
    assertFalse(client.shouldOverrideUrlLoading(webView, request("$origin/design/D1/edit")))
    assertFalse(client.shouldOverrideUrlLoading(webView, request("about:blank")))
    assertNull(shadowOf(login).nextStartedActivity)

    // True means the client took the navigation; the activity it started carries the same url as
    // its data.
    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/page")))
    val browser = shadowOf(login).nextStartedActivity
    assertEquals(Uri.parse("https://elsewhere.example/page"), browser.data)
  }

  @Test
  fun aFileDroppedOnThePageIsServedAtTheUrlTheFileDropServiceHandsIt() {
    val app = RuntimeEnvironment.getApplication()
    // These bytes are what the intercepted response must return at the end of the test.
    java.io.File(app.cacheDir, "photo.png").writeText("PNG-BYTES")
    // A content uri under the package's fileprovider authority that names the file just written to
    // the cache dir.
    val uri = Uri.parse("content://${app.packageName}.fileprovider/cache/photo.png")
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = webViewIn(login.window.decorView)!!
    // A drop carrying a png clip description and the uri as raw clip data.
    val drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
        .setClipDescription(ClipDescription("photo", arrayOf("image/png"))).setClipData(ClipData.newRawUri("photo", uri)).build()
    // the system hands a drop to the view's drag listener; Robolectric's WebView passes none on, so it is called itself
    val listeners = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(webView)!!
    (listeners.javaClass.getDeclaredField("mOnDragListener").apply { isAccessible = true }.get(listeners)
        as View.OnDragListener).onDrag(webView, drop)

    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Lets the requested port pair be created; index 1 of the last pair is the end used as the
    // page.
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    // The SYN and ACK handshake is sent before any service call.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // The count before the call, so the loop waits for a message that arrives after the handshake
    // replies.
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"f1","b":"FileDrop","c":"pollFileDropEvent","d":"data","data":{}}"""))
    // At most 1500 rounds, each of 50 ms looper time and 20 ms real sleep, so about 30 s of real
    // waiting; the loop stops at the first new message.
    for (i in 0 until 1500) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      if (page.receivedMessages.size > before) break
      Thread.sleep(20)
    }
    // The last received message is taken as the answer. Its "data" holds a list "A" whose single
    // entry (single throws on zero or several) has an "A" that is a path on the origin.
    val answer = ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
    val url = ((answer["A"] as List<*>).single() as Map<*, *>)["A"].toString()

    val origin = (app as EditorApplication).startupTask.originUrls.siteOrigin.trimEnd('/')
    // The relative url is prefixed with the origin. A non-null response means the client serves it
    // locally.
    val served = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request(origin + url))!!
    assertEquals("image/png", served.mimeType)
    assertEquals("PNG-BYTES", served.data.readBytes().decodeToString())
    // An unknown token gives null, which leaves the request to the WebView.
    assertNull(shadowOf(webView).webViewClient.shouldInterceptRequest(webView,
        request("$origin/local-intercept/LocalInterceptUrl?token=unknown")))
  }
}
