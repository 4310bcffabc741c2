/*
 * Runs the Session bridge service against a local API stub server. A web screen built by the real
 * component connects over its message port. The test signs a user in by storing the stub's
 * cookies, sends Session requests as the page, and then checks the user context, the next started
 * activity and its flags, and the reload bus. The stub starts once per class, and its origin is
 * set as the API origin property before any application is created. Every wait is a poll of up to
 * 30 s that idles the main looper, since answers, user changes and navigations arrive from other
 * threads.
 */
package com.lorretor.crossplatform.feature.plugins

import android.content.Intent
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import app.invitation.InvitationApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.invitation.dto.InvitationProto
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/** The Session service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class SessionServiceImplTest {

  companion object {
    /**
     * One stub server is shared by every test in the class.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Because this runs before any test application is created, the component's API calls go to
      // the stub.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()

    /**
     * Tests mask a started intent's flags with this value, so extra flags on the intent do not
     * affect the comparison.
     */
    private const val CLEARED_TASK =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
  }

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The cast holds only because the class config names WebXComponentTestApplication as the
   * application.
   */
  private val component = (app as WebXComponentTestApplication).component
  private val mapper = ObjectMapper()
  /**
   * Set by connect(), so calling exec first throws.
   */
  private lateinit var page: RoboWebMessagePort

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The second port of the newest pair is the page's end of the bus.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    // Nothing is awaited here; exec's polling idles the looper that completes the handshake.
    page.postMessage(WebMessage("ACK"))
  }

  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    // The id, service, method and data are spliced in raw, so data must already be valid JSON.
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Session","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // After a timeout this parses whatever message came last, possibly an older one, and with no
    // messages at all last() throws.
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** The next screen started, waiting for the navigation that follows the session change. */
  private fun nextStarted(): Intent? {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      // nextStartedActivity removes the intent from the shadow's queue, so repeated calls move on
      // to later starts.
      shadowOf(app).nextStartedActivity?.let { return it }
      Thread.sleep(10)
    }
    // After 30 s it gives null, and callers fail on their !!.
    return null
  }

  /** The user signs in at the API; the component's user follows the cookies the sign-in set. */
  private fun signIn(email: String): ApiStubServer.User {
    val origin = server.origin.toHttpUrl()
    val (user, cookies) = server.signIn(email)
    // Cookie.parse returns null for a header it cannot parse, and the !! then fails the test.
    component.cookiePreferences.storeCookies(origin, cookies.map { Cookie.parse(origin, it)!! })
    // There is no deadline here: the loop spins until the component's user context picks up the
    // stored cookies and matches the signed-in user.
    while (component.userContextManager.getUserContext()?.id != user.id) Thread.sleep(10)
    return user
  }

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    // It returns on timeout without failing, so the assertion that follows reports the problem.
    while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
  }

  @Test
  fun signOutFromThePageEndsTheSessionAndOpensTheLogin() {
    signIn("ada@example.com")
    connect()

    // The answer has no "b" field.
    assertNull(exec("s1", "signOut", """{"A":false}""")["b"])

    // The API's sign-out expired the user's cookies: the app has no user, and the start (the login) opens in a new task.
    waitFor { component.userContextManager.getUserContext() == null }
    assertNull(component.userContextManager.getUserContext())
    val login = nextStarted()!!
    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity", login.component!!.className)
    // Only the NEW_TASK and CLEAR_TASK bits are compared, so TASK_ON_HOME may or may not be set
    // here.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
        login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
  }

  @Test
  fun switchTeamSwitchesTheSessionsBrandAndOpensHomeAndARefusedSwitchIsTheErrorResult() {
    val user = signIn("bob@example.com")
    // The stub invites the user to a team, and the invitation is accepted through the component's
    // Retrofit API. blockingGet waits for the reply, and the cast fails if the reply is not the
    // success response.
    val team = component.apiRetrofit.create(InvitationApi::class.java).acceptBrandInvitation(
        InvitationProto.AcceptBrandInvitationRequest(server.inviteToTeam("Design Team"))).blockingGet()
        as InvitationProto.AcceptBrandInvitationResponse.AcceptBrandInvitationSuccessResponse
    connect()

    // A switch that the API refuses (no team named): the page gets the error result and nothing opens.
    val refused = exec("t1", "switchTeam", """{"A":""}""")["data"] as Map<*, *>
    assertEquals(listOf("B", "UNKNOWN_SESSION_ERROR"), listOf(refused["A?"], refused["A"]))
    assertEquals(user.brandId, component.userContextManager.getUserContext()!!.brand)
    // The refusal started no activity.
    assertNull(shadowOf(app).nextStartedActivity)

    // The switch to the accepted team's brand succeeds.
    assertEquals("A", (exec("t2", "switchTeam", """{"A":"${team.brand}"}""")["data"] as Map<*, *>)["A?"])
    waitFor { component.userContextManager.getUserContext()?.brand == team.brand }
    assertEquals(team.brand, component.userContextManager.getUserContext()!!.brand)
    val home = nextStarted()!!
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    assertEquals(CLEARED_TASK, home.flags and CLEARED_TASK)
  }

  @Test
  fun switchUserThenSettingsOpensTheSettingsInANewTaskAndThenReloadReloadsEveryPage() {
    val user = signIn("cy@example.com")
    connect()

    assertNull(exec("u1", "completeSwitchUserAndNavigateToSettings", """{"A":"${user.id}","B":"/settings/your-account"}""")["b"])

    val settings = nextStarted()!!
    assertEquals("com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity", settings.component!!.className)
    assertEquals(CLEARED_TASK, settings.flags and CLEARED_TASK)

    // A switch and reload: the web screens hear a reload that leaves none of them out.
    val reloads = CopyOnWriteArrayList<PageReloadBus.PageReloadAction>()
    // The Unconfined dispatcher starts collecting at once on this thread, so the collector is
    // listening before the request is sent.
    val listening = CoroutineScope(Dispatchers.Unconfined).launch { component.pageReloadBus.reloadEvents.collect { reloads += it } }
    assertNull(exec("u2", "completeSwitchUserAndReload", """{"A":"${user.id}"}""")["b"])
    waitFor { reloads.isNotEmpty() }
    // Cancelling stops the collector from outliving the test.
    listening.cancel()
    // Exactly one reload arrives, and its id is null.
    assertEquals(listOf(PageReloadBus.PageReloadAction.Reload(null)), reloads)
    // Unlike the settings path, a reload starts no activity.
    assertNull(shadowOf(app).nextStartedActivity)
  }
}
