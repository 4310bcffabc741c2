/*
 * Checks that a web screen registers the DebugAndroidBridge JavaScript interface on its web view
 * only when the application's debuggable flag is set. When present, the bridge's exec calls a
 * service method by service and method name and returns the answer as a JSON string. The helper
 * sets the flag before the screen is built, so the flag's value at setup is what decides whether
 * the interface is added.
 */
package dorvedex

import android.content.pm.ApplicationInfo
import android.os.Looper
import com.lorretor.crossplatform.core.bus.JsExecBridge
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The debug bridge that a web screen's channel manager gives the page of a debuggable app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class DebugExecBridgeTest {

  private fun debugBridgeOfAScreen(debuggable: Boolean): Any? {
    val info = RuntimeEnvironment.getApplication().applicationInfo
    // Sets or clears only the debuggable bit with or and and-inverse, leaving the application's
    // other flags unchanged.
    info.flags = if (debuggable) info.flags or ApplicationInfo.FLAG_DEBUGGABLE else info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    // Idling runs any work the screen posted during setup before the web view is read.
    shadowOf(Looper.getMainLooper()).idle()
    // The screen's web view is read as the first child of its container.
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    // Returns null when no interface of that name was added, which the release test asserts.
    return shadowOf(webView).getJavascriptInterface("DebugAndroidBridge")
  }

  @Test
  fun aDebuggableAppsPageRunsAServiceMethodThroughTheDebugBridge() {
    val bridge = debugBridgeOfAScreen(debuggable = true) as JsExecBridge

    // Echo answers with its argument, so the JSON text comes back unchanged.
    assertEquals("""{"A":"ping"}""", bridge.exec("Echo", "echo", """{"A":"ping"}"""))
    // An unknown service name is thrown out of exec as an IllegalArgumentException, not returned
    // as an error string.
    assertThrows(IllegalArgumentException::class.java) { bridge.exec("NoSuchService", "echo", "{}") }
  }

  @Test
  fun aReleaseAppsPageHasNoDebugBridge() {
    assertNull(debugBridgeOfAScreen(debuggable = false))
  }
}
