/*
 * Runs the web screen on Robolectric against a local API server that also collects exported spans,
 * and checks that two screen flows end in named spans reaching that server. The companion starts
 * the server before any test and points the origin system property at it, then restores or clears
 * the property after all tests. Each test drives the screen's WebView through Robolectric's
 * shadow: either a message-port handshake, or a finished page load followed by its script's
 * answer. `exported` then flushes the current session's tracer provider in a loop until the span
 * name shows up in the server's received spans. The second test swaps in LoginPageTestApplication,
 * which builds the Dagger component itself.
 */
package telemetry.trace

import android.app.Application
import android.os.Looper
import android.webkit.WebMessage
import apistub.ApiStubServer
import api.config.ApiConfig
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The component's tracers record the app's spans through OpenTelemetry and export them to the origin setting's collector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class AppTracerTest {

  companion object {
    /** The start's API stand-in, also the collector of the spans exported to the origin's `/v1/traces`. */
    private lateinit var origin: ApiStubServer
    /**
     * Holds the property's value from before this class ran, or null if it was unset, so
     * stopOrigin can put it back.
     */
    private var previousOrigin: String? = null

    @BeforeClass
    @JvmStatic
    fun startOrigin() {
      origin = ApiStubServer()
      // System.setProperty returns the earlier value, which is what lets stopOrigin restore it.
      previousOrigin = System.setProperty(ApiConfig.ORIGIN_PROPERTY, origin.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopOrigin() {
      origin.close()
      // With no earlier value the property is cleared rather than left pointing at the closed
      // server, so later classes in the same JVM don't see it.
      previousOrigin?.let { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it) } ?: System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
    }
  }

  private val component = when (val app = RuntimeEnvironment.getApplication()) {
    is LoginPageTestApplication -> app.component
    else -> (app as WebXComponentTestApplication).component
  }

  /**
   * Polls for up to 30 s. Each round forces a flush and waits up to 5 s for it, then checks the
   * server's span names, sleeping 50 ms between rounds. The session is fetched again each round.
   * On timeout it returns false, which the tests turn into an assertion failure.
   */
  private fun exported(spanName: String): Boolean {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
      component.tracerSessionManager.getSession().tracerProvider.forceFlush().join(5, TimeUnit.SECONDS)
      if (spanName in origin.spans) return true
      Thread.sleep(50)
    }
    return false
  }

  @Test
  fun theMessageBusHandshakeIsTraced() {
    Robolectric.buildActivity(OriginPageScreen::class.java).setup().get().let { screen ->
      shadowOf(Looper.getMainLooper()).idle()
      // The screen's container holds the web view as its first child; the cast fails if that
      // layout changes.
      val webView = screen.container.getChildAt(0) as WebXSystemWebView
      (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
      shadowOf(Looper.getMainLooper()).idle()
      // Idling first lets the port request create its pair. Index 1 is the end the test posts on
      // as the page does, so its messages reach the app's bus.
      val page = shadowOf(webView).createdPorts.last()[1]
      // The SYN then ACK exchange completes the handshake whose span the test expects; idling
      // afterwards delivers both messages on the main looper.
      page.postMessage(WebMessage("SYN"))
      page.postMessage(WebMessage("ACK"))
      shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(exported("webx.bridge.handshake"))
  }

  @Test
  @Config(application = LoginPageTestApplication::class)
  fun theSignInPagesAppNameIsTraced() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    // The WebView host's part: the page finishes loading and its script answers with the page's app name.
    shadowOf(webView).webViewClient.onPageFinished(webView, "http://localhost/login")
    // The script's result arrives JSON-encoded, so the string value carries its own quotes.
    shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"login-app\"")
    assertTrue(exported("debug.page.app.name"))
  }
}

/** The web screens' application of [WebXComponentTestApplication], with its screens at the sign-in page's tracking location. */
class LoginPageTestApplication : Application(), HasAndroidInjector {
  /**
   * Set in onCreate; reading it before the application is created throws.
   */
  lateinit var component: DaggerAppComponent.AppComponentImpl

  override fun onCreate() {
    super.onCreate()
    component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), this, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(this), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
    )
  }

  /**
   * WebX activities get the sign-in page's tracking location and the "login" argument; every other
   * object goes through the component's generic members injector.
   */
  override fun androidInjector() = AndroidInjector<Any> {
    if (it is WebXActivity) component.injectWebX(it, TrackingLocation.WEB_LOGIN, "login") else component.injectMembers(it)
  }
}
