package com.lorretor.crossplatform.auth.feature.v2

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
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * user is signed in and it loads the sign-up page of the origin; a sign-in the page reports takes the user home.
 */
@RunWith(RobolectricTestRunner::class)
class LoginXActivityTest {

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
    fun stopServer() = server.close()
  }

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  @Test
  fun withoutSignedInUserTheSplashOpensLoginAndItLoadsTheSignUpPage() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    var next: Intent? = null
    for (i in 0 until 100) {
      idle()
      next = shadowOf(splash).nextStartedActivity ?: shadowOf(splash).nextStartedActivityForResult?.intent
      if (next != null) break
      Thread.sleep(20)
    }

    val login = Robolectric.buildActivity(LoginXActivity::class.java, next).setup().get()
    idle()
    assertFalse(login.isFinishing)
    val url = shadowOf(webViewIn(login.window.decorView)!!).lastLoadedUrl
    assertTrue(url, url.startsWith(server.origin.trimEnd('/') + "/signup"))
  }

  /** Signs [email] in at the API stand-in (its cookie in the app's store), as the page's sign-in does. */
  private fun signIn(email: String) {
    val origin = server.origin.toHttpUrl()
    val component = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
    component.cookiePreferences.storeCookies(origin, server.signIn(email).second.map { Cookie.parse(origin, it)!! })
    while (!component.userContextManager.isUserContextValid()) Thread.sleep(10)
  }

  /** The page opens its bus (AndroidBridge) and reports the sign-in to the AuthSuccess service. */
  private fun reportSignIn(login: LoginXActivity) {
    val webView = webViewIn(login.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    page.postMessage(WebMessage("""{"A?":"K","a":"s1","b":"AuthSuccess","c":"notifyAuthSuccess","d":"data","data":{"A":"LOGIN"}}"""))
  }

  @Test
  fun theLoginTheSplashAsksForHandsTheSignInBackAndTheSplashOpensHome() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    for (i in 0 until 100) {
      idle()
      asked = shadowOf(splash).nextStartedActivityForResult
      if (asked != null) break
      Thread.sleep(20)
    }
    signIn("grace@example.com")
    val login = Robolectric.buildActivity(LoginXActivity::class.java, asked!!.intent).setup().get()
    idle()
    reportSignIn(login)
    for (i in 0 until 200) {
      idle()
      if (login.isFinishing) break
      Thread.sleep(20)
    }
    assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).resultCode)

    shadowOf(splash).receiveResult(asked.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    var home: Intent? = null
    for (i in 0 until 200) {
      idle()
      // (the login itself was started too: it is not the next screen)
      home = generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.component?.className != LoginXActivity::class.java.name }
      if (home != null) break
      Thread.sleep(20)
    }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home!!.component!!.className)
  }

  @Test
  fun aSignInThePageReportsTakesTheUserHomeInANewTask() {
    signIn("ada@example.com")
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    reportSignIn(login)

    var home: Intent? = null
    for (i in 0 until 200) {
      idle()
      home = shadowOf(login).nextStartedActivity
      if (home != null) break
      Thread.sleep(20)
    }
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home!!.component!!.className)
    val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    assertEquals(newTask, home.flags and newTask)
  }
}
