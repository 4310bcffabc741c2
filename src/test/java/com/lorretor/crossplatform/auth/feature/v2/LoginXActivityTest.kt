/*
 * Runs LoginXActivity inside the real EditorApplication and its component, with ApiStubServer as
 * the origin. The companion starts the server once for the class and preloads a link-pattern
 * config. A test reaches the login either through the splash, whose started intent is captured, or
 * by building it directly. signIn stores the server's session cookies and waits for a valid user
 * context. The page's side goes through the AndroidBridge port: pageCalls does the handshake and
 * posts one call. Tests then poll the looper until the login or the splash starts a screen or
 * finishes.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import api.config.ApiConfig
import apistub.ApiStubServer
import android.webkit.WebMessage
import app.core.releaseTestWorkManager
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.app.editor.EditorApplication
import com.lorretor.app.editor.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web login under the real application and component, against the local API stand-in: the splash opens it when no
 * user is signed in and it loads the sign-up page of the origin; a sign-in the page reports takes the user home, or,
 * for the splash that started the login for a result, returns RESULT_OK to it.
 */
@RunWith(RobolectricTestRunner::class)
class LoginXActivityTest {

  companion object {
    /**
     * Shared by all tests of the class and closed once after the last one.
     */
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any test builds its application, so each test's component uses this origin.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      // The client config's link patterns: design links of the "au" site open the editor.
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      // A PUT to the server's config endpoint stores the patterns before any test; the response is
      // closed without its status being read.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Runs main-looper tasks due within the next 50 ms of looper time; the polling loops call it
   * between sleeps.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  /**
   * Depth-first search returning the first WebView in the tree, or null when none exists.
   */
  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  /** The splash with no signed-in user, and the login intent it starts. */
  private fun splashAndItsLogin(): Pair<SplashActivity, Intent> {
    // A launcher intent, as the system would start the splash.
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    var next: Intent? = null
    // At most 1,500 rounds of idle plus a 20 ms sleep, about 30 s of wall time. The splash may
    // start the login plainly or for a result, so both are checked, and next!! fails when nothing
    // was started.
    for (i in 0 until 1500) {
      idle()
      next = shadowOf(splash).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
      if (next != null) break
      Thread.sleep(20)
    }
    return splash to next!!
  }

  /**
   * The component comes from the current test's application, because Robolectric creates one per
   * test.
   */
  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    // The cookies make the user context valid asynchronously, so this waits for it.
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  /** The page opens its bus (AndroidBridge) and reports the sign-in to the AuthSuccess service. */
  private fun reportSignIn(login: LoginXActivity, data: String = """{"A":"LOGIN"}""") =
    pageCalls(login, """{"A?":"K","a":"s1","b":"AuthSuccess","c":"notifyAuthSuccess","d":"data","data":$data}""")

  /**
   * Each call requests a fresh port, does the handshake and then posts [message]. reportSignIn
   * uses it with a notifyAuthSuccess call whose data can add a redirect under B.
   */
  private fun pageCalls(login: LoginXActivity, message: String) {
    val webView = webViewIn(login.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    // Element 1 of the newest created channel pair is the page's end.
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    page.postMessage(WebMessage(message))
  }

  @Test
  fun withoutSignedInUserTheSplashOpensLoginAndItLoadsTheSignUpPage() {
    val login = Robolectric.buildActivity(LoginXActivity::class.java, splashAndItsLogin().second).setup().get()
    idle()
    assertFalse(login.isFinishing)
    val url = shadowOf(webViewIn(login.window.decorView)!!).lastLoadedUrl
    // The prefix is the origin with its trailing slash trimmed plus "/signup", so an origin ending
    // in "/" still gives a single slash.
    assertTrue(url, url.startsWith(server.origin.trimEnd('/') + "/signup"))
  }

  @Test
  fun aSlowSignInPageOffersAReloadThatLoadsItAgain() {
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    val login = try {
      // Built without an intent, unlike the splash path; the test clock drives its load timer.
      Robolectric.buildActivity(LoginXActivity::class.java).setup().get().also {
        idle()
        // The page never says it is ready: once its load timeout passes, the screen offers a reload on its snackbar.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        // Ten seconds of test clock pass the load timeout, as in the settings test of
        // WebScreensTest.
        idle()
      }
    } finally {
      RxJavaPlugins.setComputationSchedulerHandler(null)
    }
    val webView = webViewIn(login.window.decorView)!!
    // Kept by reference, so a reload that records a new header map is detectable.
    val firstLoad = shadowOf(webView).lastAdditionalHttpHeaders
    login.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
    idle()
    assertNotSame(firstLoad, shadowOf(webView).lastAdditionalHttpHeaders) // loaded again
  }

  @Test
  fun aSignInThePageReportsTakesTheUserHomeInANewTask() {
    // The user is signed in before the login is built, so the AuthSuccess report finds a user.
    signIn()
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    reportSignIn(login)

    var home: Intent? = null
    for (i in 0 until 1500) {
      idle()
      home = shadowOf(login).nextStartedActivity
      if (home != null) break
      Thread.sleep(20)
    }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home!!.component!!.className)
    // Masking with both flags checks that both are set, whatever other flags the intent carries.
    val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    assertEquals(newTask, home.flags and newTask)
  }

  @Test
  fun aSignInWithTheSitesRelativeRedirectOpensItsDesign() {
    signIn()
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    // The redirect matches the "au" design pattern stored in startServer, so the link resolves to
    // the editor.
    reportSignIn(login, """{"A":"LOGIN","B":"/au/design/DAF1234567a/edit"}""")

    val editor = "com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity"
    val started = mutableListOf<String>()
    for (i in 0 until 1500) {
      idle()
      // Each round drains every started intent, because other screens may be started before the
      // editor.
      generateSequence { shadowOf(login).nextStartedActivity }.forEach { started += it.component!!.className }
      if (editor in started) break
      Thread.sleep(20)
    }
    assertTrue(started.toString(), editor in started)
  }

  @Test
  fun aLoginTheSplashStartsForAResultReturnsItAndTheSplashOpensHome() {
    // The splash runs while no user is signed in, so it starts the login for a result; the sign-in
    // happens afterwards.
    val (splash, loginIntent) = splashAndItsLogin()
    signIn()
    val login = Robolectric.buildActivity(LoginXActivity::class.java, loginIntent).setup().get()
    idle()
    reportSignIn(login)
    for (i in 0 until 1500) {
      idle()
      if (login.isFinishing) break
      Thread.sleep(20)
    }
    // the login hands its result back and opens nothing itself
    assertTrue(login.isFinishing)
    // RESULT_OK goes back to the splash, and no screen is started by the login itself.
    assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    assertNull(shadowOf(login).nextStartedActivity)

    // The login's result is handed to the splash with the same intent the splash started.
    shadowOf(splash).receiveResult(loginIntent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    var home: Intent? = null
    for (i in 0 until 1500) {
      idle()
      // The splash opens home only after it reads the returned result.
      home = shadowOf(splash).nextStartedActivity
      if (home != null) break
      Thread.sleep(20)
    }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home!!.component!!.className)
  }

  @Test
  fun thePagesExitOfTheSplashsLoginClosesTheSplash() {
    val (splash, loginIntent) = splashAndItsLogin()
    // No sign-in here: exit is reported on a login the splash started while no user was signed in.
    val login = Robolectric.buildActivity(LoginXActivity::class.java, loginIntent).setup().get()
    idle()
    pageCalls(login, """{"A?":"K","a":"x1","b":"AppHost","c":"exit","d":"data","data":{}}""")
    for (i in 0 until 1500) {
      idle()
      if (login.isFinishing) break
      Thread.sleep(20)
    }
    assertTrue(login.isFinishing)

    // the login's exit result (2), which the splash's login launcher reads as Exit
    shadowOf(splash).receiveResult(loginIntent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    // The splash finishes once it reads the exit result; the loop polls until then or until about
    // 30 s pass.
    for (i in 0 until 1500) {
      idle()
      if (splash.isFinishing) break
      Thread.sleep(20)
    }
    assertTrue(splash.isFinishing)
  }
}
