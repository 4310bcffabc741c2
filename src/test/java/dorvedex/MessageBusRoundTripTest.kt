/*
 * Builds the channel manager on a fresh web view with a negotiator factory, a test Echo service
 * and the host flags service, then completes the page's handshake on a message port. Each test
 * posts one JSON message on the page's port and checks the parsed reply. The shared state is the
 * port's receivedMessages list: send records its size, posts, and waits for it to grow. Since
 * replies arrive off the test thread, waits are bounded polls.
 */
package dorvedex

import android.app.Application
import android.os.Looper
import android.webkit.WebMessage
import org.robolectric.RuntimeEnvironment
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.HostFlagsServiceImpl
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.opentelemetry.api.trace.Span
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers

/**
 * Drives the bridge as the page would: the AndroidBridge handshake over a message port, then
 * exec requests through the program's bus to a service, reading the answers on the page's port.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageBusRoundTripTest {

  /** A service as the generated ones are built: on BaseCrossplatformService, decoding with toModel. */
  class EchoService(options: Options) : BaseCrossplatformService(options) {
    /**
     * This identifier is the service name that requests give in "b", as the Echo requests below
     * do.
     */
    override fun serviceIdentifier() = "Echo"
    override val capabilities: Any get() = listOf("echo")
    /**
     * Only "echo" is handled; any other action throws UnknownCapability, and the method-not-found
     * test checks how the bus answers that.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "echo" -> callback.onResult(mapOf("echo" to toModel(argument, Map::class.java)["text"]), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * "stream" maps each inbound payload to an echo of its raw value, so the page's JSON comes
     * back as a string; "once" emits one item and completes; other actions go to the base class,
     * whose refusal of "echo" the channel refusal test checks.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
      when (action) {
        "stream" -> inboundStream.map { mapOf("echo" to it.value) }
        "once" -> flowOf(mapOf("echo" to "once"))
        else -> super.runChannel(action, argument, inboundStream)
      }
  }

  // configured as the app's ObjectMapperProvider configures it
  private val mapper = ObjectMapper()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    .setSerializationInclusion(JsonInclude.Include.NON_ABSENT)
  /**
   * The page's end of the message port, set once the handshake in setUp has been driven.
   */
  private lateinit var page: RoboWebMessagePort

  @Before
  fun setUp() {
    val webView = WebXSystemWebView(RuntimeEnvironment.getApplication())
    webView.loadUrl("https://localhost/page.html")
    val codec = ObjectMapperJsonCodec(mapper)
    val negotiatorFactory = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      // Every web view gets its own negotiator over a fresh MessageBusImpl; the span supplier
      // returns OpenTelemetry's invalid span, so nothing is traced.
      override fun create(webView: WebXSystemWebView) = WebXMessageBusNegotiator(
        webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L,
      ) { Span.getInvalid() }
    }
    // The manager is constructed and not kept; the test goes on to read the AndroidBridge
    // interface from the web view.
    ChannelManager(
      negotiatorFactory, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView,
      listOf(
        EchoService(BaseCrossplatformService.Options(codec, CallLogSink())),
        HostFlagsServiceImpl(CrossplatformGeneratedService.ServiceOptions(codec, CallLogSink())),
      ),
    ) { null }

    // the page asks for a port, then answers the host's SYN-ACK
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    // Idling the main looper runs the port creation before the created ports are read.
    shadowOf(Looper.getMainLooper()).idle()
    // Takes the last created port pair; index 1 is the end the page posts on and whose
    // receivedMessages the tests read.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    // The SYN-ACK is checked straight after the SYN is posted, with no idle or wait.
    assertEquals(listOf("SYN-ACK"), page.receivedMessages)
    // The ACK gets no reply; the request messages of the tests follow it.
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Waits until the given number of new messages has arrived or 30 s have passed, then parses only
   * the last one. For example, with 1 message before and answers = 3, it waits for 4. On timeout
   * it parses whatever came last, so the test's assertions fail rather than the wait.
   */
  private fun send(json: String, answers: Int = 1): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage(json))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size < before + answers && System.currentTimeMillis() < deadline) Thread.sleep(10)
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  @Test
  fun execRequestReachesTheServiceAndItsAnswerComesBack() {
    // The request carries its id "r1" in "a", the service in "b", the method in "c", and the
    // argument under "data".
    val answer = send("""{"A?":"K","a":"r1","b":"Echo","c":"echo","d":"data","data":{"text":"hi"}}""")
    assertEquals("L", answer["A?"])
    assertEquals("r1", answer["a"])
    // A successful reply has no "b"; the failure tests below expect a code there.
    assertEquals(null, answer["b"])
    assertEquals(mapOf("echo" to "hi"), answer["data"])
  }

  @Test
  fun generatedClientDispatchesToItsHandlerThroughTheServiceBase() {
    val answer = send("""{"A?":"K","a":"r4","b":"HostFlags","c":"getTrackingConsentSupported","d":"data","data":{}}""")
    // The host flags service is a generated client, and it answers the same way the hand-written
    // Echo does.
    assertEquals(listOf("L", "r4", null, mapOf("A" to true)), listOf(answer["A?"], answer["a"], answer["b"], answer["data"]))
  }

  @Test
  fun unknownServiceIsAnsweredWithServiceNotFound() {
    val answer = send("""{"A?":"K","a":"r2","b":"Nobody","c":"echo","d":"data","data":{}}""")
    assertEquals("r2", answer["a"])
    // Same request shape as the success case, with an unknown service name; the reply keeps the
    // request id and puts a code in "b".
    assertEquals("C", answer["b"])
  }

  @Test
  fun unknownMethodIsAnsweredWithMethodNotFound() {
    val answer = send("""{"A?":"K","a":"r3","b":"Echo","c":"shout","d":"data","data":{}}""")
    assertEquals("r3", answer["a"])
    // A known service with an unknown method gets a different code in "b" than an unknown service
    // does.
    assertEquals("D", answer["b"])
  }

  @Test
  fun malformedMessageIsAnsweredWithAMessageErrorEvent() {
    // Truncated JSON still gets a reply, of its own message type, rather than no reply at all.
    val answer = send("""{"A?":"K","a":""")
    assertEquals("Q", answer["A?"])
  }

  @Test
  fun healthcheckIsAnswered() {
    val answer = send("""{"A?":"O","a":"h1"}""")
    // The healthcheck reply has exactly two keys: its type and the request's "a".
    assertEquals(mapOf("A?" to "P", "a" to "h1"), answer)
  }

  @Test
  fun channelCarriesPayloadsBothWaysUntilThePageCompletesIt() {
    val created = send("""{"A?":"S","a":"c1","b":"Echo","c":"stream","d":"data","data":{}}""")
    // The creation reply carries the new channel id in "b"; later messages address the channel by
    // giving that id in "a".
    assertEquals("T", created["A?"])
    val channelId = created["b"] as String
    val payload = send("""{"A?":"U","a":"$channelId","b":"data","d":"B","data":{"text":"x"}}""")
    // The echoed value is the payload's raw JSON text, because the channel maps it.value without
    // decoding it.
    assertEquals(mapOf("A?" to "U", "a" to channelId, "b" to "data", "d" to "C", "data" to mapOf("echo" to "{\"text\":\"x\"}")), payload)
    val completed = send("""{"A?":"V","a":"$channelId","d":"B"}""")
    // Completing the channel from the page gets a completion reply for the same channel id.
    assertEquals(mapOf("A?" to "V", "a" to channelId, "d" to "C"), completed)
  }

  @Test
  fun channelOnAMethodWithoutChannelsAndPayloadToAnUnknownChannelAreRefused() {
    val refused = send("""{"A?":"S","a":"c2","b":"Echo","c":"echo","d":"data","data":{}}""")
    // The refusal reply has the same type as a creation reply, but no channel id in "b" and a code
    // in "c".
    assertEquals(listOf("T", "c2", null, "D"), listOf(refused["A?"], refused["a"], refused["b"], refused["c"]))
    val unknown = send("""{"A?":"U","a":"nope","b":"data","d":"B","data":{}}""")
    // A payload to an unknown channel id gets a reply of its own type that names the id and
    // carries codes in "b" and "d".
    assertEquals(listOf("W", "nope", "C", "C"), listOf(unknown["A?"], unknown["a"], unknown["b"], unknown["d"]))
  }

  @Test
  fun channelWhoseServiceAnswersAtOnceIsCreatedFirstAndClosedAfter() {
    // The count is taken here because three replies are expected, and send returns only the last
    // one.
    val before = page.receivedMessages.size
    send("""{"A?":"S","a":"c3","b":"Echo","c":"once","d":"data","data":{}}""", answers = 3)
    val answers = page.receivedMessages.drop(before).map { mapper.readValue(it, Map::class.java) }
    // Although the service answers at once, the replies arrive in order: creation first, then the
    // payload, then completion.
    assertEquals(listOf("T", "U", "V"), answers.map { it["A?"] })
    val late = send("""{"A?":"U","a":"${answers[0]["b"]}","b":"data","d":"B","data":{}}""")
    // The channel id comes from the creation reply; because the channel has already completed, a
    // later payload to it is refused like one to an unknown id.
    assertEquals(listOf("W", "C"), listOf(late["A?"], late["b"]))
  }
}
