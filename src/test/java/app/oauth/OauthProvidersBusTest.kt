package app.oauth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebMessagePort

/**
 * Sign-in with WeChat and QQ from the web login's Oauth service, under the real application and component: the
 * platform's provider is asked, and without its app on the device it answers that the app is not installed.
 */
@RunWith(RobolectricTestRunner::class)
class OauthProvidersBusTest {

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

  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  private fun openLogin() {
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    idle()
    val webView = webViewIn(login.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    idle()
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /** Asks the Oauth service for [platform]'s sign-in and returns the answer's data. */
  private fun requestPermissions(id: String, platform: String): Any? {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"Oauth","c":"requestPermissions","d":"data","data":""" +
        """{"authorizeUrl":"/oauth/authorize","platform":"$platform","permissions":["GET_BASIC_PROFILE"]}}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"]
  }

  @Test
  fun eachPlatformsProviderAnswersThatItsAppIsNotInstalled() {
    openLogin()
    assertEquals(mapOf("type" to "ERROR", "code" to "UNKNOWN_REQUEST_PERMISSIONS_ERROR", "message" to "WeChat is not installed."),
        requestPermissions("o1", "WECHAT"))
    assertEquals(mapOf("type" to "ERROR", "code" to "UNKNOWN_REQUEST_PERMISSIONS_ERROR", "message" to "QQ is not installed."),
        requestPermissions("o2", "QQ"))
    // the QQ provider set the SDK up for its app id
    assertEquals("local-dummy-qq-app", opensdk.OpenSdkClient.instance.auth.token.appId)
    // a platform with no provider in the app
    assertEquals(mapOf("type" to "ERROR", "code" to "UNKNOWN_REQUEST_PERMISSIONS_ERROR", "message" to "no sign-in provider in this build"),
        requestPermissions("o3", "KAKAO"))
  }
}
