/*
 * Each test first PUTs a flags document to the stub server's flags endpoint and makes the
 * component's remoteFlagsService refresh. It then opens an OriginPageScreen and handshakes on its
 * bus, so the flags are in place when the screen builds its services. Calls go to the
 * EditorPreload service by default, and the component's editorNavigationStore is read directly for
 * the preloaded shell and the stored navigation data. The tests cover a single preload kept until
 * cleared, the host services on the preloaded page's own bus, memory pressure, navigation data,
 * and the flag turned off.
 */
package com.lorretor.crossplatform.common.plugin

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/** The EditorPreload service, called by the page over a web screen's bus: the editor preloaded, navigation data kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class EditorPreloadServiceBusTest {

  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort
  /**
   * A getter, so each read reaches the store of the component in the running test's application.
   */
  private val store get() = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component.editorNavigationStore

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
    fun stopServer() {
      // The property is cleared before the server closes, so later test classes do not read this
      // server's origin.
      System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
      server.close()
    }
  }

  /** The remote flags the API serves (by default the PreloadEditorShell flag, `BU`, from build 1), fetched; then a web screen. */
  private fun openScreen(flags: String = """{"A":{"BU":1}}""") {
    // The PUT sets the document the stub server answers on the flags path; execute().close()
    // releases the response.
    OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v3/flags?projection=ANDROID")
        .put(flags.toRequestBody("application/json".toMediaType())).build()).execute().close()
    // runBlocking waits for the refresh, so the flags are applied before the screen picks its
    // services.
    runBlocking { (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component.remoteFlagsService.refreshFlags() }
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Posts one exec message and idles the main looper every 10 ms until a reply arrives or 30 s
   * pass, then parses the newest message.
   */
  private fun exec(id: String, method: String, data: String, service: String = "EditorPreload"): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun preloadShellLoadsTheEditorPageOnceUntilCleared() {
    openScreen()
    assertEquals(mapOf("A?" to "A"), exec("p1", "preloadShell", """{"A":"design/D1/edit"}""")["data"])
    // The !! fails the test if the preload call stored no shell.
    val shell = store.shell!!.screenLoadStore
    // Idling runs the load the shell posted, so lastLoadedUrl is set when checked.
    shadowOf(Looper.getMainLooper()).idle()
    // The page path is joined to the base URL with a slash: "design/D1/edit" loads baseUrl +
    // "/design/D1/edit".
    assertEquals(ApiConfig.fromSettings().baseUrl + "/design/D1/edit", shadowOf(shell.webView).lastLoadedUrl)

    // a preloaded editor stays until it is cleared, whatever the next preload asks for
    exec("p2", "preloadShell", """{"A":"design/D2/edit"}""")
    // The same store instance is still there, so the request for D2 was ignored and nothing was
    // reloaded.
    assertSame(shell, store.shell!!.screenLoadStore)
    assertEquals(mapOf("A?" to "A"), exec("c1", "clearPreload", "{}")["data"])
    // Clearing removes the shell from the store.
    assertNull(store.shell)
  }

  @Test
  fun thePreloadedEditorPageHasTheHostServicesOfTheEditorThatTakesItOver() {
    openScreen()
    exec("p1", "preloadShell", """{"A":"design/D1/edit"}""")
    val shell = store.shell!!.screenLoadStore.webView
    (shadowOf(shell).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("editor")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(shell).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    shadowOf(Looper.getMainLooper()).idle()
    // the editor page advertises the host services, as the editor that takes it over has them
    val advertised = exec("c1", "getCapabilities", "{}", "HostCapabilitiesService")["data"].toString()
    // The data prints as Map.toString, so each advertised service shows up as "A=<name>," in the
    // text.
    listOf("AppHost", "Locale", "HardwareInformation").forEach { assertTrue(it, advertised.contains("A=$it,")) }
  }

  @Test
  fun lowMemorySkipsThePreloadAndMemoryPressureDropsIt() {
    openScreen()
    val app = RuntimeEnvironment.getApplication()
    val activityManager = app.getSystemService(ActivityManager::class.java)
    // The activity manager now reports low memory for the next preload call.
    shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { lowMemory = true })
    // The call is still answered as a success, though no shell is stored.
    assertEquals(mapOf("A?" to "A"), exec("p1", "preloadShell", """{"A":"design/D1/edit"}""")["data"])
    assertNull(store.shell)

    // A fresh MemoryInfo has lowMemory false, so this preload is stored.
    shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo())
    exec("p2", "preloadShell", """{"A":"design/D1/edit"}""")
    assertNotNull(store.shell)
    // A background trim-memory callback to the application drops the stored shell.
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
    assertNull(store.shell)
  }

  @Test
  fun navigationDataIsAnsweredUntilOtherDataDropsIt() {
    openScreen()
    exec("s1", "setNavigationData", """{"A":"D1","B":"summary","C":"q=1"}""")
    // The three stored fields are answered back unchanged.
    assertEquals(mapOf("A" to "D1", "B" to "summary", "C" to "q=1"), exec("g1", "getNavigationData", "{}")["data"])

    // data for another design clears the preload and what was stored
    exec("s2", "setNavigationData", """{"A":"D2"}""")
    // Data for design D2 replaces D1's, and the store's navigationData becomes null.
    assertNull(store.navigationData.value)
  }

  @Test
  fun withItsFlagOffThePageHasNoEditorPreload() {
    // A flags document with no entries leaves the preload flag off for this screen.
    openScreen("{}")
    assertEquals("C", exec("p1", "preloadShell", """{"A":"design/D1/edit"}""")["b"]) // an error: no such service
    assertNull(store.shell)
  }
}
