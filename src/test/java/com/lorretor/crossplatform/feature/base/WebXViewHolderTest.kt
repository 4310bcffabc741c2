/*
 * Boots a web screen under Robolectric with the app's real Dagger component. A test application
 * routes WebXActivity injection to the component's web-screen injection. The first test checks
 * three things: the URL loaded from the api.origin system property, the bus interface the page
 * script reaches, and that the page's exit request finishes the activity. The second test opens
 * the page's message port, completes the handshake and sends an AppHost reload request, then
 * checks that the reloaded URL keeps its origin and path and gains the team parameter.
 */
package com.lorretor.crossplatform.feature.base

import android.app.Application
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.webkit.WebMessage
import android.widget.FrameLayout
import api.config.ApiConfig
import app.bindings.ApplicationModule
import app.bridge2.CapabilityEvents
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.common.plugin.AppHostServiceImpl
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** A web screen as the component joins it: its WebView holder loads the page into the WebView and hears the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebXViewHolderTest {

  @After
  fun clearOriginSetting() {
    // System properties are process-wide, so clearing the origin after each test stops it from
    // leaking into later tests.
    System.clearProperty("api.origin")
  }

  @Test
  fun screenLoadsThePageOfTheOriginSettingIntoItsWebViewAndClosesWhenThePageExits() {
    // This must be set before the activity is built, because onRestoreWebState reads the origin
    // through ApiConfig.fromSettings during setup.
    System.setProperty("api.origin", "http://localhost:8125")
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    // Runs the main-looper work that setup queued, so the WebView exists and has loaded before it
    // is inspected.
    shadowOf(Looper.getMainLooper()).idle()

    // The holder puts its WebView as the first child of the layout that createRootLayout returned.
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    assertEquals("http://localhost:8125/home", shadowOf(webView).lastLoadedUrl)
    assertEquals("http://localhost:8125/home", screen.pageHost.viewState.jsEvents.value)
    // the page's bus is open to it under the name its script calls
    assertTrue(shadowOf(webView).getJavascriptInterface("AndroidBridge") is WebXMessageBusNegotiator.JsInterface)

    // the page asks its host to close (AppHost.exit): the screen finishes
    assertFalse(screen.isFinishing)
    // single() fails unless the service set holds exactly one AppHostServiceImpl. Pushing Unit
    // into its exitSubject plays the page's exit call.
    screen.pageHost.loadSpec.eventsManager.services.filterIsInstance<AppHostServiceImpl>().single().exitSubject.onNext(Unit)
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(screen.isFinishing)
  }

  @Test
  fun thePagesAppHostReloadReloadsTheScreensPageWithItsSearchParameters() {
    System.setProperty("api.origin", "http://localhost:8125")
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The test acts as the page by using the second port of the newest pair.
    val page = shadowOf(webView).createdPorts.last()[1]
    // The handshake the page sends before any request.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    shadowOf(Looper.getMainLooper()).idle()
    // Counts the messages already received, so the loop below can spot the answer as one more
    // message.
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"r1","b":"AppHost","c":"reload2","d":"data","data":{"A":{"team":"t1"}}}"""))
    // The answer may be produced off the main thread. The loop therefore idles the looper and
    // sleeps in 10 ms steps for up to 30 s. On timeout it just falls through and lets the
    // assertions fail.
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()

    val reloaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
    assertEquals(listOf("localhost:8125", "/home", "t1"),
        listOf(reloaded.encodedAuthority, reloaded.path, reloaded.getQueryParameter("team")))
  }
}

/** The application with the app's component; web screens get the members the component gives every web screen. */
class WebXComponentTestApplication : Application(), HasAndroidInjector {
  /**
   * Set in onCreate. Other tests in the package read it through
   * RuntimeEnvironment.getApplication().
   */
  lateinit var component: DaggerAppComponent.AppComponentImpl

  override fun onCreate() {
    super.onCreate()
    // The component is built directly from its modules, together with the main looper, a
    // Default-dispatcher scope whose SupervisorJob keeps one failed child from cancelling the
    // rest, a cold-start timer at zero, and an instance id.
    component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), this, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(this), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
    )
  }

  override fun androidInjector() = AndroidInjector<Any> {
    // Web screens get the web injection with the WEB_HOME location and the "home" argument; every
    // other target gets plain member injection.
    if (it is WebXActivity) component.injectWebX(it, TrackingLocation.WEB_HOME, "home") else component.injectMembers(it)
  }
}

/** A plain web screen that loads the origin's home page once its holder is bound. */
class OriginPageScreen : WebXActivity() {
  lateinit var container: FrameLayout
  lateinit var pageHost: WebViewFeatureDependencies

  /**
   * The page host is kept so that tests can reach its view state and its load spec.
   */
  override fun createPageHost() = super.createPageHost().also { pageHost = it }
  /**
   * The layout becomes the content view and is kept as the container the tests search for the
   * WebView.
   */
  override fun createRootLayout() = FrameLayout(this).also { container = it; setContentView(it) }
  /**
   * Whatever the bundle holds, restoring state loads the origin's home page.
   */
  override fun onRestoreWebState(savedInstanceState: Bundle?) = loadUrl(ApiConfig.fromSettings().baseUrl + "/home")
  override fun onNativeEvent(event: CapabilityEvents.Event) = Unit
  override fun onPreloadPage() = Unit
  override fun onPreparePage() = Unit
  override fun onPageStopped() = Unit
}
