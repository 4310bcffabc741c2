package app.filedrop

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.work.impl.WorkManagerImpl
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.splash.SplashActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A single document shared with the app, under the real application and component: the splash hands it to the share
 * handler, which copies it, opens home and gives it to the file drop store, and home's FileDrop service hands it to
 * the page's next poll.
 */
@RunWith(RobolectricTestRunner::class)
class SharedFileDropTest {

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

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private val app = RuntimeEnvironment.getApplication()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  /** Shares the uri with the app as a signed-in user and returns the screen the splash goes on to. */
  private fun share(uri: Uri, type: String): Intent {
    val origin = server.origin.toHttpUrl()
    val component = (app as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)).setup().get()
    for (i in 0 until 100) {
      idle()
      val next = shadowOf(splash).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
      if (next != null) return next
      Thread.sleep(20)
    }
    throw AssertionError("the splash started no screen")
  }

  @Test
  fun aSharedPdfOpensHomeAndItsFileDropServiceHandsItToThePage() {
    val uri = Uri.parse("content://${app.packageName}.fileprovider/cache/report.pdf")
    shadowOf(app.contentResolver).registerInputStream(uri, "%PDF-1.4".byteInputStream())

    val next = share(uri, "application/pdf")
    assertEquals(HomeXV2Activity::class.java.name, next.component!!.className)

    val home = Robolectric.buildActivity(HomeXV2Activity::class.java, next).setup().get()
    idle()
    val webView = webViewIn(home.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"f1","b":"FileDrop","c":"pollFileDropEvent","d":"data","data":{}}"""))
    for (i in 0 until 100) {
      idle()
      if (page.receivedMessages.size > before) break
      Thread.sleep(20)
    }

    // the file goes to the page as a local file url of its copy, with its type and name
    val answer = ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
    assertEquals("E", answer["A?"])
    val file = (answer["A"] as List<*>).single() as Map<*, *>
    assertEquals(listOf("application/pdf", "report.pdf"), listOf(file["B"], file["C"]))
    assertTrue(file["A"].toString(), file["A"].toString().contains("local-intercept/LocalFileRequest"))
  }

  @Test
  fun aSharedFileThatCannotBeReadOpensHomeWithAnError() {
    // nothing is registered for the uri and no such file is in the cache
    val next = share(Uri.parse("content://${app.packageName}.fileprovider/cache/missing.pdf"), "application/pdf")

    assertEquals(HomeXV2Activity::class.java.name, next.component!!.className)
    assertEquals(app.getString(com.lorretor.common.ui.R.string.all_unexpected_error), ShadowToast.getTextOfLatestToast())
  }
}
