package app.webx

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.bus.PageReloadBus
import home.url.LoaderState
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A web screen under the real application and component: home's page that finds the device offline shows home's
 * offline loader (a page reload asked for on the bus does not), and a load error of its page, which its WebView's
 * client sees, reaches the screen's events, and the offline loader stops its progress.
 */
@RunWith(RobolectricTestRunner::class)
class PageLoadErrorTest {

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

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  private fun request(mainFrame: Boolean) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(server.origin)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
  }

  @Test
  fun pageFindingTheDeviceOfflineShowsHomesOfflineLoaderWhichAFailedPageLoadStops() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // the remote flags turn home's offline loader on (EnableOfflineLoaderForHomeAndEditorBuildNumber)
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put("""{"A":{"BT":1}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    val home = Robolectric.buildActivity(HomeXV2Activity::class.java).setup().get()
    idle()
    val webView = webViewIn(home.window.decorView)!!

    component.pageReloadBus.reloadEvents.tryEmit(PageReloadBus.PageReloadAction.Reload(null))
    idle()
    assertNotEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)
    (shadowOf(webView).getJavascriptInterface("WebViewJavascriptInterface") as WebViewJavascriptInterface.JsInterface)
        .detectedOfflineStatus()
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)
    val error = WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", emptyMap(), null)

    // a sub-resource's error is not the page's
    shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(mainFrame = false), error)
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)

    shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(mainFrame = true), error)
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER_NO_PROGRESS, home.viewModel.stateSubject.value!!.loaderState)
  }
}
