/*
 * Tests the BaseNavigation service by posting bus requests from the page's end of a message port
 * on an OriginPageScreen, under WebXComponentTestApplication and against one ApiStubServer per
 * class. Each request goes through exec, which waits for the service's answer. The asserts then
 * read the answer's "b" field (null when the call went through) and the activities queued on the
 * application. connect must come before exec. Where a test needs a user, signIn must come before
 * connect. The signed-out test shows the login started for result first and the editor started
 * only after that result arrives.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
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

/** The BaseNavigation service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class BaseNavigationHostServiceTest {

  /**
   * The server is shared by every test in the class. BeforeClass runs before any test instance
   * exists, so the origin property is set before the instance fields below build the component.
   */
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

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The cast holds only because the config names WebXComponentTestApplication as the application.
   */
  private val component = (app as WebXComponentTestApplication).component
  private val mapper = ObjectMapper()
  private lateinit var screen: OriginPageScreen
  private lateinit var page: RoboWebMessagePort

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    // Idling after setup lets the screen attach its web view as the container's first child, which
    // is read next.
    screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Idling lets the port request be handled. createdPorts.last() is the pair made for it, and
    // index 1 is the page's end.
    shadowOf(Looper.getMainLooper()).idle()
    page = shadowOf(webView).createdPorts.last()[1]
    // SYN and then ACK, in this order, complete the handshake before any request is posted.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Counts the messages received so far, posts one request with the given id, method and JSON
   * data, and then waits until a new message arrives or 30 seconds pass. Each turn idles the main
   * looper, where the answer may be posted, and sleeps so other threads can run. The last received
   * message is parsed as the answer.
   */
  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"BaseNavigation","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** The user signs in at the API; the component's user follows the cookies the sign-in set. */
  private fun signIn() {
    val origin = server.origin.toHttpUrl()
    // The stub's sign-in returns a pair whose second item holds the Set-Cookie strings. Each is
    // parsed against the origin and stored, and the component's user context follows those cookies
    // off the test thread.
    component.cookiePreferences.storeCookies(origin, server.signIn("ada@example.com").second.map { Cookie.parse(origin, it)!! })
    // There is no deadline here: the loop ends only once a user context appears.
    while (component.userContextManager.getUserContext() == null) Thread.sleep(10)
  }

  @Suppress("DEPRECATION")
  private fun editPath(intent: Intent): EditorDocumentContext.EditPath {
    // Fails unless the intent targets the editor activity. The casts also fail if the launch
    // arguments hold another mode or document context kind.
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", intent.component!!.className)
    val mode = intent.getParcelableExtra<EditorXLaunchArgs>("launch_arguments")!!.mode as EditorXLaunchArgs.Mode.DocumentContext
    return mode.editorDocumentContext as EditorDocumentContext.EditPath
  }

  @Test
  fun aSignedInUsersDesignOpensTheEditorAndHomeOpensHome() {
    signIn()
    connect()
    assertNull(exec("e1", "navigateToEditor", """{"A":"/design/DAF1/edit","B":"DAF1"}""")["b"])
    // nextStartedActivity takes the intent off the application's queue, so a later call returns
    // the activity started after it.
    val design = editPath(shadowOf(app).nextStartedActivity)
    assertEquals(listOf("/design/DAF1/edit", "DAF1"), listOf(design.path.toString(), design.documentId))

    // An absolute URL on the server's own origin is accepted, and the home entry point keeps the
    // whole URL.
    assertNull(exec("h1", "navigateToHome", """{"A":"${server.origin}/folder/all"}""")["b"])
    val home = shadowOf(app).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", home.component!!.className)
    @Suppress("DEPRECATION")
    val entryPoint = home.getParcelableExtra<HomeXArgument>("argument")!!.entryPoint as HomeEntryPoint.Path
    assertEquals("${server.origin}/folder/all", entryPoint.path.toString())
  }

  @Test
  fun pathsOfAnotherSiteAndActionsTheServiceDoesNotOfferAreRefused() {
    signIn()
    connect()
    // Both another host and the same host with an ftp scheme are refused with "F", so the host and
    // the scheme must both match the origin.
    assertEquals("F", exec("h2", "navigateToHome", """{"A":"https://elsewhere.example/folder"}""")["b"])
    assertEquals("F", exec("h3", "navigateToHome", """{"A":"${server.origin.replace("http:", "ftp:")}/folder"}""")["b"])
    // Neither refused call queued any activity.
    assertNull(shadowOf(app).nextStartedActivity)
    // the page's domain search has no screen in the app: method not found
    assertEquals("D", exec("w1", "navigateToWebsiteDomainSearch", """{"A":"/domains"}""")["b"])
  }

  @Test
  fun withNoSignedInUserTheLoginOpensFirstAndTheDesignOpensInANewTaskOnceSignedIn() {
    // No signIn here, so the component has no user context when the editor is asked for.
    connect()
    assertNull(exec("e2", "navigateToEditor", """{"A":"/design/DAF2/edit","B":"DAF2"}""")["b"])
    shadowOf(Looper.getMainLooper()).idle()
    // The login is started for result from the screen, so its answer comes back through the
    // screen.
    val login = shadowOf(screen).nextStartedActivityForResult
    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity", login.intent.component!!.className)
    // only the login opened, the editor waits
    assertEquals(login.intent.component, shadowOf(app).nextStartedActivity.component)
    assertNull(shadowOf(app).nextStartedActivity)

    // An OK result from the login lets the waiting navigation go on and start the editor.
    shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent())
    shadowOf(Looper.getMainLooper()).idle()
    val editor = shadowOf(app).nextStartedActivity
    assertEquals("/design/DAF2/edit", editPath(editor).path.toString())
    // The flags are masked to these three so other flags on the intent do not affect the check;
    // all three must be set.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME,
        editor.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME))
  }
}
