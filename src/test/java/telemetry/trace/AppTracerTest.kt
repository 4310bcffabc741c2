package telemetry.trace

import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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

/** The component's tracers record the app's spans through OpenTelemetry and export them to the origin setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class AppTracerTest {

  companion object {
    /** The bodies of the OTLP exports that reach the origin's `/v1/traces`. */
    private val exports = LinkedBlockingQueue<String>()
    private lateinit var origin: HttpServer
    private var previousOrigin: String? = null

    @BeforeClass
    @JvmStatic
    fun startOrigin() {
      origin = HttpServer.create(InetSocketAddress("localhost", 0), 0)
      origin.createContext("/v1/traces") { exchange ->
        exports += String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        exchange.sendResponseHeaders(200, -1)
        exchange.close()
      }
      origin.start()
      previousOrigin = System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${origin.address.port}")
    }

    @AfterClass
    @JvmStatic
    fun stopOrigin() {
      origin.stop(0)
      previousOrigin?.let { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it) } ?: System.clearProperty(ApiConfig.ORIGIN_PROPERTY)
    }
  }

  private val component = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component

  private fun exported(spanName: String): Boolean {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
      component.tracerSessionManager.getSession().tracerProvider.forceFlush().join(5, TimeUnit.SECONDS)
      if (exports.any { spanName in it }) return true
      Thread.sleep(50)
    }
    return false
  }

  @Test
  fun theAppsSpansGoToTheOrigin() {
    component.tracer.startSpan("app.start").end()
    assertTrue(exported("app.start"))
  }

  @Test
  fun theMessageBusHandshakeIsTraced() {
    Robolectric.buildActivity(OriginPageScreen::class.java).setup().get().let { screen ->
      shadowOf(Looper.getMainLooper()).idle()
      val webView = screen.container.getChildAt(0) as WebXSystemWebView
      (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
      shadowOf(Looper.getMainLooper()).idle()
      val page = shadowOf(webView).createdPorts.last()[1]
      page.postMessage(WebMessage("SYN"))
      page.postMessage(WebMessage("ACK"))
      shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(exported("webx.bridge.handshake"))
  }
}
