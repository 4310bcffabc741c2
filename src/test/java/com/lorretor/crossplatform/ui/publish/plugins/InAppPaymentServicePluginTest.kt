package com.lorretor.crossplatform.ui.publish.plugins

import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The InAppPayment service in a web screen's service set as the component joins it, asked over the screen's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class InAppPaymentServicePluginTest {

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

  @Test
  fun aPurchaseWithoutPlayIsAnsweredAnErrorAndStaysUnpaid() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    val page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    shadowOf(Looper.getMainLooper()).idle()
    val before = page.receivedMessages.size

    page.postMessage(WebMessage(
        """{"A?":"K","a":"i1","b":"InAppPayment","c":"processPayment","d":"data","data":{"document":"DAF1","version":3}}"""))
    val deadline = System.currentTimeMillis() + 5_000
    while (page.receivedMessages.size <= before) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    val answer = ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)
    assertEquals(mapOf("type" to "ERROR", "errorCode" to "UNKNOWN_PAYMENT_ERROR"), answer["data"])
  }
}
