/*
 * Sends a CHECKOUT deep link through the application's deep-link dispatcher from a plain activity,
 * then starts CheckoutXActivity from the intent it fired and inspects the activity's WebView.
 * openCart checks that the intent targets CheckoutXActivity, builds the activity from it, and
 * idles the main looper so the page load posted during setup runs. The payment test opens the
 * page's message bus through the AndroidBridge JavaScript interface with a SYN then ACK handshake.
 * It then posts an exec message and polls until an answer arrives.
 */
package com.lorretor.crossplatform.checkout.feature

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import api.config.ApiConfig
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import app.deeplink3.DeepLinkType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web checkout as a cart link opens it (the component's deep-link router, manifest, component): it loads the cart page. */
@RunWith(RobolectricTestRunner::class)
class CheckoutXActivityTest {

  /**
   * Runs after every test, so the test WorkManager set up while the activity ran is released
   * before the next test starts.
   */
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Depth-first search: a WebView is returned at once, before its own children are looked at;
   * otherwise the first child subtree holding one wins, and null means none was found.
   */
  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  private fun openCart(): CheckoutXActivity {
    // The dispatcher comes from the running application cast to EditorApplication, so this class
    // relies on that application class, not a test one.
    val router = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.deepLinkDispatcher
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.CHECKOUT, "/cart/pro?plan=annual", true)
    // The call is made inside runBlocking, so the test thread waits for it to finish before
    // reading the intent it started.
    runBlocking { router.open(from, DeepLink(link, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }
    // nextStartedActivity is the intent the dispatcher started from the plain activity; a missing
    // one fails at the component check below.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(CheckoutXActivity::class.java.name, intent.component!!.className)

    val activity = Robolectric.buildActivity(CheckoutXActivity::class.java, intent).setup().get()
    // Idling the main looper runs what the activity posted during setup, including the WebView's
    // load, before the caller inspects it.
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  @Test
  fun cartLinkOpensTheCheckoutPageOnTheSiteOrigin() {
    val activity = openCart()
    val url = Uri.parse(shadowOf(webViewIn(activity.binding.webviewContainer)!!).lastLoadedUrl)
    // Only the authority (host and port) is compared with the configured base URL, so the test
    // does not depend on the scheme.
    assertEquals(Uri.parse(ApiConfig.fromSettings().baseUrl).authority, url.authority)
    // "/cart/pro?plan=annual" from the link splits into the path "/cart/pro" and the query value
    // plan=annual on the loaded page.
    assertEquals("/cart/pro", url.path)
    assertEquals("annual", url.getQueryParameter("plan"))
  }

  /** The page pays over its bus as the web app does: without the Alipay or WeChat app nothing is paid. */
  @Test
  fun checkoutPaymentsWithoutThePaymentAppsAreAnsweredNotInstalled() {
    val webView = webViewIn(openCart().binding.webviewContainer)!!
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    // Asking for a port makes the app create a port pair for this page id; idling lets that
    // creation run before the pair is read.
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    // Index 1 is the page's end of the newest pair: what the test posts on it reaches the app, and
    // the app's replies collect in its receivedMessages.
    val page = shadowOf(webView).createdPorts.last()[1]
    // SYN and then ACK must be sent in this order to finish the handshake before any exec message
    // is accepted.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // Counts the messages before posting, then idles the main looper every 10 ms until one more
    // arrives or 30 s pass; on timeout the last older message is parsed, so a missing answer shows
    // up as a wrong answer.
    fun exec(id: String, service: String, method: String, data: String): Map<*, *> {
      val before = page.receivedMessages.size
      // The data text is pasted into the JSON as it is, so callers must pass valid JSON.
      page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
      val deadline = System.currentTimeMillis() + 30_000
      while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
      }
      return ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)
    }

    // AlipayPayment.processPayment: NOT_INSTALLED ("B") in its error variant ("B")
    assertEquals(mapOf("A?" to "B", "A" to "B"), exec("p1", "AlipayPayment", "processPayment", """{"A":"order=1"}""")["data"])
  }

  @Test
  fun withoutArgumentFinishes() {
    // Started with no intent from a deep link, the activity has nothing to load and must be
    // finishing once the looper is idle.
    val activity = Robolectric.buildActivity(CheckoutXActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(activity.isFinishing)
  }
}
