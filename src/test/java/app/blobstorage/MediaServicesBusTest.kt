/*
 * Builds the app component directly and drives its blob storage bus service through a page port,
 * as a web page would: put, get, delete and expiry, all as short-keyed JSON. connect binds the
 * given services to a fresh web view and performs the handshake, and exec posts one call and waits
 * for its reply. The last test takes the service from a web screen's own service list instead. It
 * checks that the blobs land in the application component's store.
 */
package app.blobstorage

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.webkit.WebMessage
import app.bindings.ApplicationModule
import app.bridge2.BridgeRegistry
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import com.lorretor.crossplatform.service.api.CrossplatformService
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/** The gallery, camera, blob and publish bridge services as the component builds them, driven through the bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MediaServicesBusTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * JUnit creates the class for each test, so each test gets a new component; the last test does
   * not use it.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  private val mapper = ObjectMapper()
  private lateinit var page: RoboWebMessagePort

  /**
   * Any number of services can share the channel, though these tests pass one.
   */
  private fun connect(vararg services: CrossplatformService) {
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    val codec = ObjectMapperJsonCodec(component.objectMapper)
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, services.toList()) { null }
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    // The second port of the newest pair is the end the test speaks through as the page.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Returns the whole reply, with "b" and "data" at the top level; on timeout an older message is
   * parsed instead.
   */
  private fun exec(id: String, service: String, method: String, data: String): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /**
   * The text travels as Base64 without line breaks; "E" is the expiry, which keeps the blob at
   * 60_000 and is already past at -1_000 in these tests.
   */
  private fun put(id: String, key: String, text: String, expiry: Long) = exec(id, "BlobStorage", "putBlob",
      """{"A":"$key","B":"${Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)}","C":"text/plain","D":"a.txt","E":$expiry}""")

  @Test
  fun aPutBlobIsReadBackByItsKeyAndDeletedOnRequest() {
    connect(component.blobStorageService)
    // A put that works answers with no "b" entry.
    assertEquals(null, put("p1", "drafts/1", "hello", 60_000)["b"])

    // The reply's "data" holds the blob under "A", with its Base64 bytes, type and name under "A",
    // "B" and "C".
    val result = exec("g1", "BlobStorage", "getBlob", """{"A":"drafts/1"}""")["data"] as Map<*, *>
    val blob = result["A"] as Map<*, *>
    assertEquals("hello", String(Base64.decode(blob["A"] as String, Base64.DEFAULT)))
    assertEquals(listOf("text/plain", "a.txt"), listOf(blob["B"], blob["C"]))
    // a blob put with no name reads back with none
    exec("p2", "BlobStorage", "putBlob", """{"A":"drafts/3","B":"aGk=","C":"text/plain","E":60000}""")
    assertEquals(null, ((exec("g3", "BlobStorage", "getBlob", """{"A":"drafts/3"}""")["data"] as Map<*, *>)["A"] as Map<*, *>)["C"])

    exec("d1", "BlobStorage", "deleteBlob", """{"A":"drafts/1"}""")
    // After deletion the key reads back with no blob under "A".
    assertEquals(null, (exec("g2", "BlobStorage", "getBlob", """{"A":"drafts/1"}""")["data"] as Map<*, *>)["A"])
  }

  @Test
  fun aBlobPastItsExpiryReadsAsAbsentAndIsRemoved() {
    connect(component.blobStorageService)
    // A negative expiry makes the blob expired at once.
    put("p1", "old", "stale", -1_000)
    put("p2", "new", "fresh", 60_000)

    val answer = exec("g1", "BlobStorage", "getBlob", """{"A":"old"}""")
    // An expired blob is still answered without a "b" entry, just with no blob under "A".
    assertEquals(null, answer["b"])
    assertEquals(null, (answer["data"] as Map<*, *>)["A"])
    val deadline = System.currentTimeMillis() + 30_000
    // The expired file is removed after the answer, so the test waits for it to go.
    while (component.blobStorage.fileFor("old").exists() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertFalse(component.blobStorage.fileFor("old").exists())
    // Expiring one key leaves the other key's file in place.
    assertEquals(true, component.blobStorage.fileFor("new").exists())
  }

  @Test
  @Config(application = WebXComponentTestApplication::class)
  fun aWebScreenKeepsThePagesBlobsInTheComponentsBlobStore() {
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    // The screen's services must hold exactly one BlobStorageHostServiceImpl; single throws
    // otherwise.
    connect(screen.pageHost.loadSpec.eventsManager.services.filterIsInstance<BlobStorageHostServiceImpl>().single())
    assertEquals(null, put("p1", "drafts/2", "saved", 60_000)["b"])

    // The screen's service writes into the application component's store, not into this class's
    // own component.
    val store = (RuntimeEnvironment.getApplication() as WebXComponentTestApplication).component.blobStorage
    assertTrue(store.fileFor("drafts/2").exists())
  }
}
