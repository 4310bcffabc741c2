/*
 * Tests under Robolectric, using the test application's shared component, how GeTui push is tied
 * to sign-in and how the SDK's intent service reports messages. One local API server serves both
 * tests; its origin is set as a system property before the first test and cleared after the last.
 * The first test stores sign-in cookies and waits for the component's user. It then runs the SDK
 * start through the idle handler, waits for the push alias and its stored copy, and checks that
 * sign-out clears the alias. The second test builds the intent service and checks the push-state
 * flag and the popup events passed to GsManager.
 */
package app.inappmessage

import android.content.Context
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.BeforeClass
import com.igexin.sdk.PushManager
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.getui.gs.sdk.GsManager
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTPopupMessage
import com.lorretor.app.editor.inappmessage.GeTuiIntentService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** GeTui push as the component joins it: started at idle time, it binds the signed-in user as the device's alias. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class GeTuiManagerTest {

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
      server.close()
      System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
    }
  }

  /**
   * Polls value every 10 ms and idles the main looper each time, until it equals expected or 30 s
   * pass. The last assertEquals makes a timeout fail with both values shown.
   */
  private fun until(value: () -> Any?, expected: Any?) {
    val deadline = System.currentTimeMillis() + 30_000
    while (value() != expected && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    assertEquals(expected, value())
  }

  @Test
  fun theSignedInUserIsBoundAsAliasOnceThePushSdkStartsAndUnboundOnSignOut() {
    val component = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component
    val push = PushManager.getInstance()
    // the user signs in at the API; the component's user follows the cookies the sign-in set
    val origin = server.origin.toHttpUrl()
    val (user, cookies) = server.signIn("getui@example.com")
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // The component's user follows the stored cookies asynchronously, so the test waits for its
    // id.
    until({ component.userContextManager.getUserContext()?.id }, user.id)
    // the binding waits for the SDK's start, which the idle-time start of the SDKs makes
    Thread.sleep(100)
    // After the 100 ms wait the alias must still differ, which shows nothing binds it before the
    // SDK start.
    assertNotEquals(user.id, push.alias)
    // queueIdle is called directly, so the SDK start runs at a known point rather than whenever
    // the looper goes idle.
    app.core.SensorsIdleHandler(component.analyticsDependencies).queueIdle()
    until({ push.alias }, user.id)
    // the alias is kept in the app's GeTui preferences
    until({ RuntimeEnvironment.getApplication().getSharedPreferences("getui_preferences", Context.MODE_PRIVATE).getString("alias", null) }, user.id)

    // Sign-out has to clear the alias that was just bound.
    component.logoutSession.logout()
    until({ push.alias }, null)
  }

  @Test
  fun theSdksServiceMarksAPushArrivedAndHandsItsPopupsToTheAnalyticsSdk() {
    val component = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component
    val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()

    service.onNotificationMessageArrived(service, GTNotificationMessage())
    assertTrue(component.pushStateHolder.flag.value)
    // The same popup_id on both events lets the filter below pick out just these two from
    // GsManager's recorded events, in the order they were sent.
    service.onPopupMessageShow(service, GTPopupMessage(JSONObject(mapOf("popup_id" to "p-9"))))
    service.onPopupMessageClicked(service, GTPopupMessage(JSONObject(mapOf("popup_id" to "p-9"))))
    assertEquals(listOf("popup_show", "popup_click"),
        GsManager.getInstance().events.filter { it.properties.opt("popup_id") == "p-9" }.map { it.name })
  }
}
