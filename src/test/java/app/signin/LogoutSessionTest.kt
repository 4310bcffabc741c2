/*
 * Runs sign-out under the real application and its component against a local API stub, then checks
 * what each logout handler leaves behind. The stub is started once for the class, and its origin
 * is set as a system property before any test builds the application. Stored cookies and bus
 * messages take effect asynchronously, so helpers pump the main looper and poll a condition until
 * a deadline. The first test has the login page's message bus report a sign-in with no native
 * user. The second signs out and back in and watches the push alias.
 */
package app.signin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebMessage
import android.webkit.WebView
import app.core.releaseTestWorkManager
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.igexin.sdk.PushManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-out under the real application and component: the web login reports a sign-in that the app holds no user
 * for, so the session is logged out and every logout handler clears what it holds.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutSessionTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // This is set once before any test of the class runs, so every application Robolectric
      // creates for a test can see the stub's origin.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Runs the main-looper tasks due within the next 50 ms of Robolectric's paused clock and
   * advances that clock; every waitFor round calls it so posted work can progress.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  /**
   * Fails with the given name once 30 s of real time have passed; between checks it advances the
   * looper and sleeps 10 ms, so background threads also get to run.
   */
  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "not in time: $what" }
      idle()
      Thread.sleep(10)
    }
  }

  /**
   * Searches the view tree depth first and returns the first WebView it finds, or null if there is
   * none.
   */
  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  @Test
  fun aSignInThePageReportsWithoutAUserLogsOutAndTheHandlersClearTheUser() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    // Runs a fresh count query each time it is called, so it can be polled until the table
    // changes.
    val users = { component.userDb.openHelper.readableDatabase.query("SELECT COUNT(*) FROM user").use { it.moveToFirst(); it.getInt(0) } }
    // a user signed in: the user database keeps them, SensorsData knows them, the web pages hold the site's cookies
    val cau = server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! }
    // Storing the stub's parsed set-cookie headers is what brings the user into the user database;
    // the wait below needs exactly one row.
    component.cookiePreferences.storeCookies(origin, cau)
    waitFor("the signed-in user in the user database") { users() == 1 }
    component.sensorsDataTracker.trackScreenView("ada", emptyMap())
    waitFor("the SensorsData login") { SensorsDataAPI.sharedInstance().loginId == "ada" }
    // Only the first cookie is copied into the WebView cookie store; the assertNull at the end
    // shows that logout removed it.
    CookieManager.getInstance().setCookie(server.origin, cau.first().toString())
    // Kept so the end of the test can show that logout started a new analytics session id.
    val session = component.analyticsSessionManager.preferences.sessionId
    // the app's session cookie is gone (expired), while the page still reports a sign-in
    component.cookiePreferences.storeCookies(origin, emptyList())
    waitFor("no user context") { component.userContextManager.getUserContext() == null }

    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    val webView = webViewIn(login.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    // createdPorts holds the pair made by requestMessagePort; index 1 is the page's end, and what
    // the app sends arrives in its receivedMessages.
    val page = shadowOf(webView).createdPorts.last()[1]
    // Completes the handshake from the page side before any request is sent on the port.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // Counted before sending, so the wait below ends on the answer to this request and not on
    // earlier messages.
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"s1","b":"AuthSuccess","c":"notifyAuthSuccess","d":"data","data":{"A":"LOGIN"}}"""))
    waitFor("the answer") { page.receivedMessages.size > before }
    // The answer's data map carries the native side's error text, which shows that the reported
    // sign-in found no user context.
    assertEquals(mapOf("A?" to "C", "A" to "user context was not set on native side"),
        ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)["data"])

    // The handlers finish after the answer arrives, so each effect is awaited in turn: the user
    // row deleted, the analytics login cleared, then the WebView cookie, session id and user
    // context checked.
    waitFor("an empty user database") { users() == 0 }
    waitFor("the SensorsData logout") { SensorsDataAPI.sharedInstance().loginId == null }
    assertNull(CookieManager.getInstance().getCookie(server.origin))
    assertNotEquals(session, component.analyticsSessionManager.preferences.sessionId)
    assertNull(component.userContextManager.getUserContext())
  }

  @Test
  fun theSameUserSigningInAgainAfterASignOutIsBoundAsGeTuiAliasAgain() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    val (user, cookies) = server.signIn("again@example.com")
    val cau = cookies.map { Cookie.parse(origin, it)!! }
    component.cookiePreferences.storeCookies(origin, cau)
    // Storing the sign-in cookies is enough for the alias to be bound to the stub user's id.
    waitFor("the alias bound") { PushManager.getInstance().alias == user.id }

    // logout is called directly while the cookies are still stored; after it unbinds the alias,
    // the cookies are cleared so the user context drops before the second sign-in.
    component.logoutSession.logout()
    waitFor("the alias unbound") { PushManager.getInstance().alias == null }
    component.cookiePreferences.storeCookies(origin, emptyList())
    waitFor("no user context") { component.userContextManager.getUserContext() == null }
    // The same cookies are stored again, and the alias must be bound again even though it is the
    // same user as before the sign-out.
    component.cookiePreferences.storeCookies(origin, cau)
    waitFor("the alias bound again") { PushManager.getInstance().alias == user.id }
  }
}
