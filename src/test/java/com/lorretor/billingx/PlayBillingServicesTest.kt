/*
 * Opens OriginPageScreen, joins its web view's message bus from the page's side and calls two
 * billing services over it on a device without the Play Store. connect asks the AndroidBridge JS
 * interface for a port, takes one end of the newly created pair and sends the SYN and ACK
 * handshake. exec then posts one request and polls for the next message received on that port. The
 * answers checked are an error for a payment and an empty, non-OK purchase query.
 */
package com.lorretor.billingx

import android.os.Looper
import android.webkit.WebMessage
import api.config.ApiConfig
import apistub.ApiStubServer
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort

/**
 * The Google Play billing services of a web screen's service set as the component joins them (InAppPayment and
 * GoogleBilling), asked over the screen's bus on a device without the Play Store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class PlayBillingServicesTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any screen builds its component, so the bus services call the stub.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  private lateinit var page: RoboWebMessagePort

  private fun connect() {
    // setup runs the screen through create, start and resume; the first child of its container is
    // the web view.
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = screen.container.getChildAt(0) as WebXSystemWebView
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    // Idling lets the port request finish, so the port pair exists before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    // The newest port pair; index 1 is the end this test plays the page with.
    page = shadowOf(webView).createdPorts.last()[1]
    // SYN and then ACK complete the handshake before exec posts any request.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Sends [method] of [service] with [data] (JSON) and returns the answer's data. */
  private fun exec(id: String, service: String, method: String, data: String): Any? {
    // Counting first lets the loop tell a new answer from messages received earlier.
    val before = page.receivedMessages.size
    // The request carries the id, service name and method name in its fields, with data as raw
    // JSON; the other keys stay fixed.
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // Only the last message is read, taken as the answer to this request, and its data field is
    // returned as parsed JSON.
    return ObjectMapper().readValue(page.receivedMessages.last(), Map::class.java)["data"]
  }

  @Test
  fun aPurchaseWithoutPlayIsAnsweredAnErrorAndStaysUnpaid() {
    connect()
    // Without Play, processPayment answers an ERROR whose code is UNKNOWN_PAYMENT_ERROR.
    assertEquals(mapOf("type" to "ERROR", "errorCode" to "UNKNOWN_PAYMENT_ERROR"),
        exec("i1", "InAppPayment", "processPayment", """{"document":"DAF1","version":3}"""))
  }

  @Test
  fun purchasesAreQueriedFromTheBillingClientWhichFindsNoneWithoutPlay() {
    connect()
    val answer = exec("g1", "GoogleBilling", "queryPurchasesV2", """{"A":"C"}""") as Map<*, *>
    // No purchases come back, and the code in A is not OK.
    assertEquals(emptyList<Any>(), answer["B"])
    assertNotEquals(BillingResponseCode.OK, answer["A"])
  }
}
