/*
 * Drives the MarketplaceNavigation service the way the web page would, by sending JSON requests
 * over a real screen's message bus and reading the replies. connect() must run first in each test:
 * it builds an OriginPageScreen, opens a message port through the WebView's JavaScript bridge and
 * completes the handshake. exec() then posts one request and waits for its reply. started() takes
 * the Activity that request launched from the application's queue. Each check pairs a reply, where
 * a null "b" counts as success, with the Intent and launch argument the request produced.
 */
package com.lorretor.crossplatform.feature

import android.content.Intent
import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.createwizard.feature.CreateWizardCustomDimensionsActivity
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.crossplatform.home.OpenPortfolioMode
import com.lorretor.crossplatform.home.SearchOptions
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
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

/** The MarketplaceNavigation service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class MarketPlaceNavigationServicePluginTest {

  /**
   * A single stub API server is shared by every test in the class, so it is started and stopped
   * once rather than per test.
   */
  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Points the API origin property at the stub server, so the screen's network calls go to it.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper()
  /**
   * The page's end of the bus. It is set only by connect(), so exec() fails if connect() has not
   * run.
   */
  private lateinit var page: RoboWebMessagePort

  /** Opens a web screen and the page's end of its bus (the web app's handshake). */
  private fun connect() {
    // setup() creates, starts and resumes the screen. Idling the main looper then lets it attach
    // its WebView to the container before that view is read.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // Each created entry is a pair of ports, and index 1 is taken as the page's side.
    page = shadowOf(webView).createdPorts.last()[1]
    // SYN followed by ACK completes the handshake. Requests sent before both are posted are not
    // expected to be answered.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Sends one request carrying the call id in "a", the service in "b", the method in "c" and the
   * payload under "data", then returns the parsed reply. A reply is detected when the count of
   * received messages grows past its value before sending.
   */
  private fun exec(id: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"MarketplaceNavigation","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    // Polls for up to 30 seconds. Each pass idles the main looper so work queued by the service
    // can run, then sleeps 10 ms to let background work finish.
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /**
   * Pops the next started Activity, so each launch can be checked only once. A later call returns
   * the launch after it, or null.
   */
  private fun started(): Intent = shadowOf(app).nextStartedActivity

  @Suppress("DEPRECATION")
  private fun homeEntryPoint(intent: Intent): HomeEntryPoint? {
    // Fails the test unless the launch targets the home screen, then reads its entry point from
    // the "argument" extra.
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", intent.component!!.className)
    return intent.getParcelableExtra<HomeXArgument>("argument")!!.entryPoint
  }

  @Test
  fun aNewCustomSizeDesignOpensTheCustomSizeScreenWithTheSize() {
    connect()
    // Width 1080.0 and height 1920.0 are sent with units "PIXELS", and the test expects them back
    // unchanged in the UnitDimensions extra.
    assertNull(exec("c1", "navigateToNewCustomDimensionsDesign", """{"A":"M1","B":1080.0,"C":1920.0,"D":"PIXELS"}""")["b"])
    val intent = started()
    assertEquals(CreateWizardCustomDimensionsActivity::class.java.name, intent.component!!.className)
    val dimensions = intent.getSerializableExtra("custom_dimensions_arg_dimensions") as UnitDimensions
    assertEquals(listOf(1080.0, 1920.0, Units.PIXELS), listOf(dimensions.width, dimensions.height, dimensions.units))
  }

  @Test
  fun discoverSearchAndPortfolioActionsOpenHomeOnTheirPages() {
    connect()
    // Several requests share one connection. Each reply is awaited before started() pops that
    // request's launch, which keeps launches and requests in step.
    assertNull(exec("d1", "navigateToDiscoverPhotos", "{}")["b"])
    assertEquals(HomeEntryPoint.DiscoverPhotos, homeEntryPoint(started()))
    exec("s1", "navigateToTemplatesSearch", """{"A":"poster"}""")
    assertEquals("poster", (homeEntryPoint(started()) as HomeEntryPoint.TemplateSearchWithQuery).searchQuery)
    // When "B" is given instead of "A", the request becomes a category search rather than a query
    // search.
    exec("s2", "navigateToTemplatesSearch", """{"B":"tACZCki4_DE"}""")
    assertEquals(HomeEntryPoint.SearchWithCategory("tACZCki4_DE"), homeEntryPoint(started()))
    exec("u1", "navigateToUnifiedSearch", """{"A":"cats","B":"TEMPLATES","C":{"A?":"A","A":"flyer","E":"C"}}""")
    val search = homeEntryPoint(started()) as HomeEntryPoint.UnifiedSearchWithQuery
    // The tab "TEMPLATES" from the request is expected in lower case, "templates", next to the
    // query "cats".
    assertEquals(listOf("templates", "cats"), listOf(search.tab, search.searchQuery))
    val options = search.searchOptions as SearchOptions.TemplatesOptions
    assertEquals(listOf("flyer", session.OrderOption.NEWEST), listOf(options.category, options.order))
    exec("p1", "navigateToPortfolio", """{"A?":"B","A":"acme"}""")
    assertEquals(HomeEntryPoint.Portfolio(OpenPortfolioMode.ByName("acme")), homeEntryPoint(started()))
  }

  @Test
  fun aNewDesignOfACategoryOpensTheEditorAndOneWithoutIsRefused() {
    connect()
    assertNull(exec("n1", "navigateToNewDesign", """{"A":"M1","B":"tACZCki4_DE","C":"TACQ-gtv2Yk"}""")["b"])
    val editor = started()
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", editor.component!!.className)
    @Suppress("DEPRECATION")
    val mode = editor.getParcelableExtra<EditorXLaunchArgs>("launch_arguments")!!.mode as EditorXLaunchArgs.Mode.DocumentContext
    // The editor is opened on a create path that carries only the category from "B". The "C" value
    // does not appear in the path.
    assertEquals("/design?create&category=tACZCki4_DE", (mode.editorDocumentContext as EditorDocumentContext.EditPath).path.toString())

    // no category: the page is answered with an error and nothing opens
    val refused = exec("n2", "navigateToNewDesign", """{"A":"M1"}""")
    assertEquals("F", refused["b"])
    // The editor launch was already consumed by started(), so null here shows that the refused
    // request launched nothing.
    assertNull(shadowOf(app).nextStartedActivity)
    // an action the service does not offer: method not found
    assertEquals("D", exec("x1", "navigateToPhotoItem", """{"A":"P1"}""")["b"])
  }
}
