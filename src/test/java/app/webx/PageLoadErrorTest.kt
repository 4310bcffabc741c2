package app.webx

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import api.config.ApiConfig
import apistub.ApiStubServer
import app.connectivity.ConnectivityMonitor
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A web screen under the real application and component: home's page that finds the device offline shows home's
 * offline loader (a page reload asked for on the bus does not), and a load error of its page, which its WebView's
 * client sees, reaches the screen's events, and the offline loader stops its progress. The page's WebViewErrorObserver
 * reports the network down to the system on a network error and has it checked again on an HTTP error.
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

  private fun request(mainFrame: Boolean, headers: Map<String, String> = emptyMap()) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(server.origin)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = headers
  }

  private fun clientError(code: Int) = object : WebResourceError() {
    override fun getErrorCode() = code
    override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
  }

  /** Home under a signed-in user, with the remote flag that turns its offline loader on, and its WebView. */
  private fun openHome(): Pair<HomeXV2Activity, WebView> {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // an active network with internet (Robolectric's has no capabilities, which the monitor reads as offline)
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // the remote flags turn home's offline loader on (EnableOfflineLoaderForHomeAndEditorBuildNumber)
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put("""{"A":{"BT":1}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    runBlocking { component.remoteFlagsService.refreshFlags() }
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
    val home = Robolectric.buildActivity(HomeXV2Activity::class.java).setup().get()
    idle()
    // the monitor's first check ran before the network had them: check again until it reads online
    val online = ConnectivityMonitor.OnlineState(isOnline = true, hasSettled = true)
    val deadline = System.currentTimeMillis() + 30_000
    while (component.connectivityMonitor.onlineState.value != online && System.currentTimeMillis() < deadline) {
      component.connectivityMonitor.reevaluate(true)
      Thread.sleep(20)
      idle()
    }
    return home to webViewIn(home.window.decorView)!!
  }

  private fun showOfflineLoader(home: HomeXV2Activity, webView: WebView) {
    (shadowOf(webView).getJavascriptInterface("WebViewJavascriptInterface") as WebViewJavascriptInterface.JsInterface)
        .detectedOfflineStatus()
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)
  }

  /** What the app last reported to the system about the active network's connectivity, once it is [expected]. */
  private fun reportedConnectivity(expected: Boolean): Boolean? {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val deadline = System.currentTimeMillis() + 30_000
    while (shadowOf(connectivity).reportedNetworkConnectivity[connectivity.activeNetwork] != expected &&
        System.currentTimeMillis() < deadline) idle()
    return shadowOf(connectivity).reportedNetworkConnectivity[connectivity.activeNetwork]
  }

  @Test
  fun pageFindingTheDeviceOfflineShowsHomesOfflineLoaderWhichAFailedPageLoadStops() {
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    val (home, webView) = openHome()

    component.pageReloadBus.reloadEvents.tryEmit(PageReloadBus.PageReloadAction.Reload(null))
    idle()
    assertNotEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)
    showOfflineLoader(home, webView)
    val error = WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", emptyMap(), null)

    // a sub-resource's error is not the page's
    shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(mainFrame = false), error)
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)

    shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(mainFrame = true), error)
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER_NO_PROGRESS, home.viewModel.stateSubject.value!!.loaderState)
  }

  @Test
  fun pageThatFailsToReachTheNetworkReportsItDownAndAnHttpErrorHasItCheckedButAServiceWorkerPreloadFailureIsNotReported() {
    val (home, webView) = openHome()
    showOfflineLoader(home, webView)

    // the service worker's navigation preload failing is not the page's load failing
    shadowOf(webView).webViewClient.onReceivedError(webView,
        request(mainFrame = true, headers = mapOf("Service-Worker-Navigation-Preload" to "true")),
        clientError(WebViewClient.ERROR_HOST_LOOKUP))
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER, home.viewModel.stateSubject.value!!.loaderState)

    shadowOf(webView).webViewClient.onReceivedError(webView, request(mainFrame = true),
        clientError(WebViewClient.ERROR_HOST_LOOKUP))
    idle()
    assertEquals(LoaderState.OFFLINE_LOADER_NO_PROGRESS, home.viewModel.stateSubject.value!!.loaderState)
    assertEquals(false, reportedConnectivity(expected = false))

    // an HTTP error: the server answered, so the network is only checked again
    shadowOf(webView).webViewClient.onReceivedHttpError(webView, request(mainFrame = true),
        WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", emptyMap(), null))
    assertEquals(true, reportedConnectivity(expected = true))
  }
}
