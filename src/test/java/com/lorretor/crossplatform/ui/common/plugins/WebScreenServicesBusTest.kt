/*
 * Opens a real OriginPageScreen under WebXComponentTestApplication and calls the screen's own bus
 * services from the page end of its message port. openScreen() has to run first: it builds the
 * activity, finds its web view, asks for a port and sends the SYN and ACK handshake. exec() posts
 * one request to any service and method, then idles until a new reply arrives. The tests check the
 * reply together with its side effects: stored preferences and night mode, status bar icons,
 * recent user operations, and echoed data. After each test the default night mode goes back to
 * following the system.
 */
package com.lorretor.crossplatform.ui.common.plugins

import android.content.Context
import android.os.Build
import android.os.Looper
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsControllerCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The web screens' own services (Theme, StatusBar, Telemetry, Echo), called by the page over a screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebScreenServicesBusTest {

  private val mapper = ObjectMapper()
  private lateinit var screen: OriginPageScreen
  private lateinit var page: RoboWebMessagePort

  private fun openScreen() {
    // setup() and the idle that follows let the screen add its web view before the container is
    // read.
    screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The web view is taken as the container's first child.
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    // The second port of the newest pair is the page's end, as in the other bus tests.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, service: String, method: String, data: String): Map<*, *> {
    // Counting first makes the loop wait for a reply to this request and not an earlier one.
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Waits up to 30 seconds, idling the main looper on each pass.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @After
  fun followSystemTheme() {
    // The default night mode is static and lasts for the whole process, so without this reset the
    // setTheme test would carry into later tests.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
  }

  @Test
  fun setThemeKeepsTheChoiceAndAppliesItsNightMode() {
    openScreen()
    // light, as the screens already are: the night mode changes, and no open screen has to be recreated
    assertNull(exec("t1", "Theme", "setTheme", """{"A":"C"}""")["b"])

    val stored = RuntimeEnvironment.getApplication().getSharedPreferences("theme_preferences", Context.MODE_PRIVATE)
    // The -1 default tells a missing key apart from any stored mode.
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, stored.getInt("theme_key", -1))
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
  }

  @Test
  fun statusBarContentColourSetsTheIconsAndRefusesOtherColours() {
    openScreen()
    val window = screen.window
    assertNull(exec("s1", "StatusBar", "setStatusBarContentColour", """{"A":"dark"}""")["b"])
    // A "dark" content colour sets light status bar appearance, which means dark icons.
    assertTrue(WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars)

    assertNull(exec("s2", "StatusBar", "setStatusBarContentColour", """{"A":"light"}""")["b"])
    // "light" clears that appearance.
    assertFalse(WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars)

    // A colour other than dark or light is refused, so the reply carries "b".
    assertNotNull(exec("s3", "StatusBar", "setStatusBarContentColour", """{"A":"blue"}""")["b"])
  }

  @Test
  fun telemetryGivesTheDeviceAndKeepsTheOperationsThePageStarts() {
    openScreen()
    // The device map is found under "A" in the reply's "data".
    val device = ((exec("d1", "Telemetry", "getDeviceContext", "{}")["data"] as Map<*, *>)["A"]) as Map<*, *>
    assertEquals(mapOf("A" to Build.MODEL, "B" to "29693806"), device)

    assertNull(exec("o1", "Telemetry", "trackUserOperationStarted", """{"A":"publish","B":"click"}""")["b"])
    val component = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component
    val deadline = System.currentTimeMillis() + 30_000
    // The operation is stored off the main thread, so the test polls, passing the current time on
    // each call, until a record appears or 30 seconds pass.
    var operations = runBlocking { component.recentUserOperations.loadRecentOperations(System.currentTimeMillis()) }
    while (operations.isEmpty() && System.currentTimeMillis() < deadline) {
      Thread.sleep(10)
      operations = runBlocking { component.recentUserOperations.loadRecentOperations(System.currentTimeMillis()) }
    }
    // Exactly one operation is expected, with the name and type the page sent.
    assertEquals(listOf("publish" to "click"), operations.map { it.name to it.type })
  }

  @Test
  fun echoSendsTheRequestsDataBack() {
    openScreen()
    // The reply's "data" equals the request's data.
    assertEquals(mapOf("A" to "ping"), exec("e1", "Echo", "echo", """{"A":"ping"}""")["data"])
  }
}
