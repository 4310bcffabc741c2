/*
 * Checks the rating prompt across the component. Before any screen exists, a review-prompt config
 * is put on the stub server. A web screen then tracks events over its AnalyticsV2 bus service. The
 * test watches the activation counter in the rating_preferences file and counts log lines that
 * mention requestInAppReview, to see when a review was asked for.
 */
package app.rating

import android.content.Context
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadows.ShadowLog

/**
 * The rating prompt as the component joins it: a web screen's AnalyticsV2 events count toward the client config's
 * review prompt, and the screen asks Google Play for the in-app review once enough were counted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class ReviewPromptTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      // The config needs two counted events before a prompt and seven days between prompts, and it
      // counts only design_published.
      val config = """{"D":{"minimumActivationEventsCount":2,"minimumDaysSinceLastPrompt":7,"activationEventNames":["design_published"]}}"""
      // The PUT runs synchronously and its response is closed, so the config is on the server
      // before any test starts a screen.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  /**
   * The same preferences file the prompt writes its counter to. The test reads it to know when an
   * event has been counted.
   */
  private val ratingPreferences =
      RuntimeEnvironment.getApplication().getSharedPreferences("rating_preferences", Context.MODE_PRIVATE)
  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** The page tracks [event]; returns once the answer came and the prompt's subscription had its turn. */
  private fun track(id: String, event: String, countAfter: Int) {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"AnalyticsV2","c":"trackV2","d":"data","data":{"A":"$event","B":{}}}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Waits for both the bus answer and the counter. For an event that does not count, countAfter
    // equals the current count, so only the answer is awaited.
    while ((page.receivedMessages.size <= before || ratingPreferences.getInt("ACTIVATION_EVENT_COUNT", 0) < countAfter) &&
        System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // A fixed pause and one more idle give the prompt's subscription time to act, since nothing
    // can be observed when it chooses to do nothing.
    Thread.sleep(300)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** How often the screen asked Google Play's review service for the review flow. */
  private fun reviewRequests() = ShadowLog.getLogs().count { "requestInAppReview" in it.msg }

  @Test
  fun reviewIsAskedForOnceTheConfiguredEventsWereCountedAndNotAgainWithinTheConfiguredDays() {
    connect()
    track("t1", "design_published", countAfter = 1)
    // design_opened is not among the configured names, so the counter stays at 1.
    track("t2", "design_opened", countAfter = 1)
    assertEquals(0, reviewRequests())
    assertEquals(1, ratingPreferences.getInt("ACTIVATION_EVENT_COUNT", 0))

    // The second counted event brings the counter to the configured minimum of 2, so a review
    // request is expected.
    track("t3", "design_published", countAfter = 2)
    // The request can be logged after track returns, so the test waits up to 30 seconds for the
    // first log line.
    val deadline = System.currentTimeMillis() + 30_000
    while (reviewRequests() == 0 && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    assertEquals(1, reviewRequests())

    // a week has not passed since that prompt: a further counted event asks for no review
    track("t4", "design_published", countAfter = 3)
    // The counter reached 3, but the last prompt was less than seven days ago, so the count of
    // review requests stays at 1.
    assertEquals(1, reviewRequests())
  }
}
