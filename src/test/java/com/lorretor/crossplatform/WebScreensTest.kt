/*
 * Runs the app's web screens under Robolectric with the real application component. A deep link or
 * router call goes through the component from a bare host activity, and the host's shadow captures
 * the intent that was started. The target screen is then built with that intent, and its WebView's
 * recorded URL is checked. The page's side is played by calling the JavaScript interfaces each
 * screen registers, or by opening a bus port and posting handshake and call messages. Load-timeout
 * tests route RxJava's computation scheduler to a TestScheduler while the screen starts, so those
 * timers fire only when the test advances the clock.
 */
package com.lorretor.crossplatform

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebView
import api.config.ApiConfig
import app.core.addAnalyticsTracker
import app.core.releaseTestWorkManager
import app.deeplink3.DeepLinkType
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity
import com.lorretor.crossplatform.generic.feature.GenericXActivity
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.help.v2.HelpXV2Activity
import com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity
import com.lorretor.crossplatform.remote.RemoteXActivity
import com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import analytics.AnalyticsTracker
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotSame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web screens that links and the app's routes open: each is routed by the component's router, starts under the
 * component and loads its page from the origin setting.
 */
@RunWith(RobolectricTestRunner::class)
class WebScreensTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter, so each use reads the application of the running test; its startupTask is the
   * component every route and launcher call here goes through.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask
  /**
   * The configured origin. Links are built from it, and pageOf requires every loaded page to share
   * its authority.
   */
  private val origin = Uri.parse(ApiConfig.fromSettings().baseUrl)

  /** The intent that the router starts for [event]. */
  private fun route(event: DeepLinkEvent): Intent {
    // A plain host activity to launch from; its shadow records whatever the dispatcher starts.
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    // open is a suspend function, so runBlocking waits for routing to finish before the shadow is
    // read.
    runBlocking { component.deepLinkDispatcher.open(from, DeepLink(event, DeepLinkTrackingInfo(Source.WEB_LINK, null))) }
    // Some routes start their screen for a result and others plainly, so the for-result intent is
    // tried first.
    return shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
  }

  /**
   * Depth-first walk of the view tree that returns the first WebView found, or null when the tree
   * holds none.
   */
  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  /** Starts [screen] with [intent] and returns the page its WebView loaded. */
  private fun <A : Activity> pageOf(screen: Class<A>, intent: Intent): Uri {
    // Fails early when the router chose a different screen, before that screen is built.
    assertEquals(screen.name, intent.component!!.className)
    // setup() drives the activity through create, start and resume in one call.
    val activity = Robolectric.buildActivity(screen, intent).setup().get()
    // Idling the main looper runs work the screen posted during setup, such as its page load.
    shadowOf(Looper.getMainLooper()).idle()
    // A screen that rejected its intent would already be finishing here.
    assertFalse(activity.isFinishing)
    // lastLoadedUrl is what the shadow recorded from loadUrl; the !! fails the test when the
    // screen has no WebView.
    val page = Uri.parse(shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)
    // Authority covers host and port, so a page from any other server fails here.
    assertEquals(origin.authority, page.authority)
    return page
  }

  /**
   * Set by startTimed before whileTimed runs, so snackbarAction can reach the screen from inside
   * that block.
   */
  private var timedScreen: Activity? = null
  /**
   * The snackbar's action button, or null while no snackbar with an action is shown; in these
   * tests it is the reload offer.
   */
  private fun snackbarAction(): View? = timedScreen!!.findViewById(com.google.android.material.R.id.snackbar_action)

  /** Starts [screen] with its load timers on a test clock that [whileTimed] moves; returns it and its WebView. */
  private fun <A : Activity> startTimed(screen: Class<A>, intent: Intent, whileTimed: (TestScheduler) -> Unit): Pair<A, WebView> {
    // Every computation-scheduler lookup made while this handler is set gets the test clock, so
    // the screen's load timers move only on advanceTimeBy.
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    try {
      val activity = Robolectric.buildActivity(screen, intent).setup().get()
      // Stored before the block runs, because the block has no other handle to the activity.
      timedScreen = activity
      // The looper is idled before the block, so the screen has started its load and its timers
      // when the clock is first moved.
      shadowOf(Looper.getMainLooper()).idle()
      whileTimed(clock)
      return activity to webViewIn(activity.window.decorView)!!
    } finally {
      // Reset in finally, so a failed assertion inside whileTimed does not leave later tests on
      // the test clock.
      RxJavaPlugins.setComputationSchedulerHandler(null)
    }
  }

  @Test
  fun pageThatSaysItIsReadyIsNotTimedOutAndTakesTheBackPress() {
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.SETTINGS, "$origin/settings/your-account", true)
    val (settings, webView) = startTimed(SettingsXV2Activity::class.java, route(link)) {
      // The page's script calls its lifecycle interface: it is ready.
      val page = shadowOf(webViewIn(timedScreen!!.window.decorView)!!).getJavascriptInterface("WebViewJavascriptInterface")
          as WebViewJavascriptInterface.JsInterface
      // The screen uses this name for the event it dispatches on a back press; the
      // evaluated-JavaScript check below depends on it.
      assertEquals("backbuttonpress", page.getBackButtonEventName())
      // After the ready call, 30 s of test time pass with no reload offer. The slow-page test
      // shows the offer by 10 s, so the ready signal stops the timeout.
      page.onWebPreloadReady()
      shadowOf(Looper.getMainLooper()).idle()
      it.advanceTimeBy(30, TimeUnit.SECONDS)
      shadowOf(Looper.getMainLooper()).idle()
      assertNull(snackbarAction())
    }

    // A back press goes to the page as its back-button event; the screen stays.
    settings.onBackPressedDispatcher.onBackPressed()
    // The press must not finish the screen; the page should get it as a DOM event named by
    // getBackButtonEventName.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("document.dispatchEvent(new Event(\"backbuttonpress\"))", shadowOf(webView).lastEvaluatedJavascript)
    assertFalse(settings.isFinishing)
  }

  @Test
  fun pageExitOnTheTaskRootSettingsScreenOpensHome() {
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.SETTINGS, "$origin/settings/your-account", true)
    val settings = Robolectric.buildActivity(SettingsXV2Activity::class.java, route(link)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The page's end of the bus (the web app's handshake), then its AppHost exit.
    val webView = webViewIn(settings.window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // The idle lets the port request be served. The shadow then lists the created channel pairs,
    // and element 1 of the newest pair is the end the page holds.
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    // SYN and then ACK finish the bus handshake before the call is posted.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    // A call to the exit method of the AppHost service with empty data; fields b and c carry the
    // service and method, as exec in SignInPaymentBusTest fills them.
    page.postMessage(WebMessage("""{"A?":"K","a":"x1","b":"AppHost","c":"exit","d":"data","data":{}}"""))
    // Handling the exit takes more than one looper idle, so the loop polls until the screen
    // finishes or 30 s of wall time pass. The assertion below then reports a timeout.
    val deadline = System.currentTimeMillis() + 30_000
    while (!settings.isFinishing && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // A last idle flushes anything the screen started while finishing.
    shadowOf(Looper.getMainLooper()).idle()

    assertTrue(settings.isFinishing)
    // Each nextStartedActivity call removes one recorded intent and yields null when none remain,
    // which ends the sequence. Every started screen is collected, because home need not be the
    // first.
    val started = generateSequence { shadowOf(settings).nextStartedActivity }.map { it.component!!.className }.toList()
    assertTrue(started.toString(), "com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity" in started)
  }

  @Test
  fun settingsLinkOpensItsSettingsPage() {
    // The query survives routing. For example, /settings/email-preferences?tab=1 loads with that
    // path and tab=1 unchanged.
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.SETTINGS, "$origin/settings/email-preferences?tab=1", true)
    val page = pageOf(SettingsXV2Activity::class.java, route(link))
    assertEquals("/settings/email-preferences", page.path)
    assertEquals("1", page.getQueryParameter("tab"))
  }

  @Test
  fun accountCheckupLinkOpensTheGenericScreen() {
    // (a refusal of the user by the API ends the screen for a new session: ApiClientInterceptorsTest)
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.ACCOUNT_CHECKUP, "$origin/account/checkup", true)
    assertEquals("/account/checkup", pageOf(GenericXActivity::class.java, route(link)).path)
  }

  @Test
  fun castOnboardingRouteOpensTheCastSignInPageForTheDevice() {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    // A launcher call rather than a link; "hash-1" is the device id hash that the page's query
    // must carry.
    component.activityLauncher.openNamedPageWithId(from, "hash-1", null)
    val page = pageOf(CanvaCastOnboardingActivity::class.java, shadowOf(from).nextStartedActivity)
    // Worked example: the page is /product-suite-integration/authn/cast?deviceIdHash=hash-1, with
    // redirect_uri set to the origin plus /cast-device-onboarding-complete.
    assertEquals("/product-suite-integration/authn/cast", page.path)
    assertEquals("hash-1", page.getQueryParameter("deviceIdHash"))
    assertEquals("$origin/cast-device-onboarding-complete", page.getQueryParameter("redirect_uri"))
  }

  @Test
  fun helpLinkOpensItsHelpArticle() {
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.HELP, "$origin/help/article/print-a-design", true)
    assertEquals("/help/article/print-a-design", pageOf(HelpXV2Activity::class.java, route(link)).path)
  }

  @Test
  fun helpArticleOfTheHelpBridgeOpensItsArticlePage() {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The Article argument's slug becomes the last path segment. encodedPath is compared, so the
    // slug reaches the page without escaping.
    component.activityRouter.openHelp(from, HelpXArgument.Article("print-a-design"))
    assertEquals("/help/article/print-a-design", pageOf(HelpXV2Activity::class.java, shadowOf(from).nextStartedActivity).encodedPath)
  }

  @Test
  fun helpPageThatSaysItIsReadyHidesItsLoader() {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    component.activityRouter.openHelp(from, HelpXArgument.Start)
    val help = Robolectric.buildActivity(HelpXV2Activity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val loader = help.findViewById<View>(com.lorretor.crossplatform.help.R.id.loading_view)!!
    // The loader is shown from the start and stays until the page reports ready.
    assertEquals(View.VISIBLE, loader.visibility)
    (shadowOf(webViewIn(help.window.decorView)!!).getJavascriptInterface("WebViewJavascriptInterface")
        as WebViewJavascriptInterface.JsInterface).onWebPreloadReady()
    // idleFor runs main-looper tasks due within 2 s of looper time, so a delayed hide of the
    // loader can complete.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    assertEquals(View.GONE, loader.visibility)
  }

  @Test
  fun remoteControlLinkOpensItsPage() {
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.REMOTE, "$origin/remote/ABC123?role=presenter", false)
    val page = pageOf(RemoteXActivity::class.java, route(link))
    assertEquals("/remote/ABC123", page.path)
    assertEquals("presenter", page.getQueryParameter("role"))
  }

  @Test
  fun slowPageOffersAReloadWhosePressIsTrackedAtTheScreenAndReloadsThePage() {
    // A thread-safe list, because events may arrive off the main thread while the test polls it.
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
    // Only trackEvent records anything; the other members exist only to satisfy the interface.
    component.addAnalyticsTracker(object : AnalyticsTracker {
      override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
          extraProperties: Map<String, Any?>?) { events += event to properties }
      override fun updateExperiments(value: List<Any?>) = Unit
      override suspend fun fetchAnonymousId(): String? = null
      override fun trackScreenView(userId: String, traits: Map<String, Any?>) = Unit
      override suspend fun fetchDeviceId(): String? = null
      override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) = Unit
      override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) = Unit
      override fun flush() = Unit
    })
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.SETTINGS, "$origin/settings/your-account", true)
    val (settings, webView) = startTimed(SettingsXV2Activity::class.java, route(link)) {
      // The page never says it is ready: once its load timeout passes, the screen offers a reload on its snackbar.
      it.advanceTimeBy(9, TimeUnit.SECONDS)
      // With no snackbar at 9 s and one after a further second, the timeout falls after 9 s and no
      // later than 10 s.
      shadowOf(Looper.getMainLooper()).idle()
      assertNull(snackbarAction())
      it.advanceTimeBy(1, TimeUnit.SECONDS)
      shadowOf(Looper.getMainLooper()).idle()
    }
    // Kept by reference. A reload records a new header map, which assertNotSame detects even when
    // its contents are equal.
    val firstLoad = shadowOf(webView).lastAdditionalHttpHeaders
    settings.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()

    // The reload keeps the page's path.
    assertEquals("/settings/your-account", Uri.parse(shadowOf(webView).lastLoadedUrl).path)
    assertNotSame(firstLoad, shadowOf(webView).lastAdditionalHttpHeaders) // each load records its headers anew
    val deadline = System.currentTimeMillis() + 30_000
    // The analytics event arrives asynchronously, so the loop polls up to 30 s.
    while (events.none { it.first == "mobile_reload_button_pressed" } && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // first throws if the event never arrived. The location property names the screen where reload
    // was pressed.
    assertEquals("SETTINGS", events.first { it.first == "mobile_reload_button_pressed" }.second["location"])
  }

  @Test
  fun homeWhosePageIsReadyReloadsItOnReturnAfterADesignChanged() {
    val link = DeepLinkEvent.DeepLinkX(DeepLinkType.HOME, "$origin/", true)
    // The controller is kept rather than the activity, so the test can pause and resume the
    // screen.
    val home = Robolectric.buildActivity(HomeXV2Activity::class.java, route(link)).setup()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = webViewIn(home.get().window.decorView)!!
    (shadowOf(webView).getJavascriptInterface("WebViewJavascriptInterface") as WebViewJavascriptInterface.JsInterface)
        .onWebPreloadReady()
    // Marking the page ready first matters: the reload on return is checked for a page that was
    // ready.
    shadowOf(Looper.getMainLooper()).idle()
    val firstLoad = shadowOf(webView).lastAdditionalHttpHeaders

    // A design is changed elsewhere (the editor) while home is in the background: home reloads its page on return.
    home.pause()
    component.designsChangedBus.designsChanged.onNext(Unit)
    home.resume()
    shadowOf(Looper.getMainLooper()).idle()
    // A new header map shows that another load took place.
    assertNotSame(firstLoad, shadowOf(webView).lastAdditionalHttpHeaders)
  }
}
