/*
 * Exercises the Settings, Help, Home and BrandKit navigation services over one web screen's
 * message bus, using the same connect-then-request steps as the marketplace test. connect() opens
 * the page's port and completes the handshake. exec() names the service on each request and waits
 * for the reply. opened() then pops the launched Intent, checks which Activity it targets and
 * returns its launch argument. A null "b" in a reply is taken as success and "D" as an unknown
 * method.
 */
package com.lorretor.crossplatform.feature

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.crossplatform.settings.feature.SettingsXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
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

/**
 * The Settings, Help, Home and BrandKit navigation services in a web screen's service set as the component
 * joins them, asked over the screen's bus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebNavigationServicesTest {

  /**
   * Starts one stub API server for the whole class and sets the API origin property to it. It is
   * closed once after the last test.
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
  private val mapper = ObjectMapper()
  /**
   * Assigned only in connect(), which every test calls before exec().
   */
  private lateinit var page: RoboWebMessagePort

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The last created port pair belongs to the port just requested, and its second element is the
    // page's side.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Same request shape as the marketplace test, but the service goes into "b" so that one helper
   * can reach every navigation service.
   */
  private fun exec(service: String, id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Waits for a new message for at most 30 seconds, running main-looper work between 10 ms
    // sleeps.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** The screen the last call opened (its Activity checked) and its launch argument. */
  @Suppress("DEPRECATION")
  private fun opened(activity: String, key: String): Parcelable? {
    // Consumes the launch, so two calls to opened() after one request would see two different
    // launches.
    val intent: Intent = shadowOf(app).nextStartedActivity
    assertEquals(activity, intent.component!!.className)
    return intent.getParcelableExtra(key)
  }

  /**
   * Every Home and BrandKit action is expected to open the home screen, with the page chosen by
   * the entry point in its "argument" extra.
   */
  private fun home() = (opened("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", "argument") as HomeXArgument).entryPoint

  @Test
  fun settingsCallsOpenSettingsOnTheirSection() {
    connect()
    assertNull(exec("SettingsNavigation", "s1", "navigateToBillingAndTeams", "{}")["b"])
    val settings = "com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity"
    // Both settings actions open the same Activity and differ only in the initial launch context
    // of their arguments.
    assertEquals(SettingsXLaunchContext.BillingAndTeams, (opened(settings, "argument_key") as SettingsXArguments).initialLaunchContext)
    exec("SettingsNavigation", "s2", "navigateToPublicProfile", "{}")
    assertEquals(SettingsXLaunchContext.PublicProfile, (opened(settings, "argument_key") as SettingsXArguments).initialLaunchContext)
  }

  @Test
  fun helpCallsOpenHelpOnTheArticleOrTheSearch() {
    connect()
    // The language "B" is sent along with the article, but the assertion compares only the article
    // id.
    assertNull(exec("HelpNavigation", "h1", "navigateToHelpArticle", """{"A":"fonts-101","B":"en"}""")["b"])
    val help = "com.lorretor.crossplatform.help.v2.HelpXV2Activity"
    assertEquals(HelpXArgument.Article("fonts-101"), opened(help, "argument_key"))
    exec("HelpNavigation", "h2", "navigateToHelpSearch", """{"A":"print"}""")
    assertEquals(HelpXArgument.Search("print"), opened(help, "argument_key"))
  }

  @Test
  fun homeAndBrandKitCallsOpenHomeOnTheirPage() {
    connect()
    assertNull(exec("HomeNavigation", "t1", "navigateToTeams", """{"A":"people"}""")["b"])
    assertEquals(HomeEntryPoint.Teams("people"), home())
    exec("HomeNavigation", "f1", "navigateToFolder", """{"A":"FAF1"}""")
    // Folder id "FAF1" is expected to become the home path "/folder/FAF1".
    assertEquals("/folder/FAF1", (home() as HomeEntryPoint.Path).path.toString())
    exec("HomeNavigation", "r1", "navigateToRewards", "{}")
    assertEquals(HomeEntryPoint.ShowReferFriends, home())
    assertNull(exec("BrandKitNavigation", "b1", "navigateToBrandKit", """{"A":"BK1"}""")["b"])
    assertEquals(HomeEntryPoint.BrandKit("BK1"), home())

    // the goodbye flow's screen is in no file: method not found, nothing opens
    assertEquals("D", exec("HomeNavigation", "g1", "navigateToGoodbyeFlow", "{}")["b"])
    // Every launch before this was already popped by home(), so null shows that the unknown method
    // opened nothing.
    assertNull(shadowOf(app).nextStartedActivity)
  }
}
