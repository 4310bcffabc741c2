/*
 * Tests, against the real EditorApplication, the listener that the idle-time startup gives the
 * SensorsFocus SDK for popup taps. Before any test, the local API server is given an env config
 * with a link pattern that routes the editor's design path to the editor screen. Each test adds an
 * analytics tracker to the startup task that records only in_app_message_clicked events, idles the
 * main looper so the startup runs, and takes the SDK's popup listener. One test checks that an
 * open-link tap starts the editor and tracks the click. The other checks that copy buttons fill
 * the clipboard and how a missing tip shows in the tracked click.
 */
package app.inappmessage

import analytics.AnalyticsTracker
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.addAnalyticsTracker
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.EditorApplication
import com.sensorsdata.sf.core.SensorsFocusAPI
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** SensorsFocus in-app popups: the idle-time start hands the SDK the app's listener, which a popup's tap reaches. */
@RunWith(RobolectricTestRunner::class)
class SensorsFocusPopupTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      // The first test's link, /au/design/DAF1234567a/edit, fits this pattern, and parameterKeys
      // is empty.
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      // Stored on the server once, before any test in the class runs.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter, so each read gets the application Robolectric made for the current test.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication
  /**
   * The tracker is called from background threads while the test thread reads the list, hence
   * CopyOnWriteArrayList.
   */
  private val clicks: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

  /** The popup listener that the idle-time start gave the SDK, with the app's in-app message clicks recorded. */
  private fun startedPopupListener() = run {
    // Only in_app_message_clicked events are kept; every other tracker method does nothing or
    // returns null.
    app.startupTask.addAnalyticsTracker(object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
          extraProperties: Map<String, Any?>?) { if (event == "in_app_message_clicked") clicks += properties }
      override fun updateExperiments(value: List<Any?>) = Unit
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) = Unit
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) = Unit
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
      override fun flush() = Unit
    })
    // Idling runs the queued startup work, including the SDK start that sets the popup listener
    // read next.
    shadowOf(Looper.getMainLooper()).idle()
    SensorsFocusAPI.configOptions().popupListener
  }

  @Test
  fun aTappedPopupLinkOpensItsScreenAndTracksTheClick() {
    val listener = startedPopupListener()
    // value is set on the shared OPEN_LINK constant itself, so it stays set for later uses in the
    // same process.
    SensorsFocusActionModel.OPEN_LINK.value = "${server.origin}/au/design/DAF1234567a/edit"
    listener.onPopupClick("plan-7", SensorsFocusActionModel.OPEN_LINK)

    var started: Intent? = null
    val deadline = System.currentTimeMillis() + 30_000
    // The activity start and the tracked click arrive separately, so the loop waits for both. The
    // intent is kept once seen because nextStartedActivity removes it from Robolectric's queue.
    while ((started == null || clicks.isEmpty()) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      started = started ?: shadowOf(app).nextStartedActivity
      Thread.sleep(10)
    }
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", started!!.component!!.className)
    // The start comes from the application context rather than an activity, and Android requires
    // FLAG_ACTIVITY_NEW_TASK for that.
    assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    // single() also fails if more than one click was tracked.
    assertEquals(listOf("plan-7", true), listOf(clicks.single()["plan"], clicks.single()["can_parse_payload"]))
  }

  @Test
  fun aCopyButtonCopiesItsValueAndACopyWithoutItsTipIsTrackedAsFailed() {
    val listener = startedPopupListener()
    SensorsFocusActionModel.COPY.value = "SPRING25"
    // This extra carries a copied_tip, and the test expects that click to be tracked with both
    // flags true.
    SensorsFocusActionModel.COPY.extra = JSONObject(mapOf("copied_tip" to "Code copied"))
    listener.onPopupClick("plan-8", SensorsFocusActionModel.COPY)
    val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    assertEquals("SPRING25", clipboard.primaryClip!!.getItemAt(0).text)

    // An empty extra has no copied_tip; that click is expected with can_parse_payload and
    // can_handle_deeplink both false.
    SensorsFocusActionModel.COPY.extra = JSONObject()
    listener.onPopupClick("plan-9", SensorsFocusActionModel.COPY)
    // the events reach the trackers in the background, in no set order
    val deadline = System.currentTimeMillis() + 30_000
    while (clicks.size < 2 && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // The set comparison accepts the two clicks in either order.
    assertEquals(setOf(listOf("plan-8", true, true), listOf("plan-9", false, false)),
        clicks.map { listOf(it["plan"], it["can_parse_payload"], it["can_handle_deeplink"]) }.toSet())
  }
}
