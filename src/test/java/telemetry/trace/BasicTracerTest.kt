/*
 * Checks BasicTracer's user operations and its network marking of spans, using a tracer built from
 * working parts. These parts are a session manager over the production flags, real shared
 * preferences, a session id provider and a sampling ratio of 1.0. The flag client forces only
 * TelemetryHttpExport to false, and the analytics object does nothing. One OfflineSessionTracker
 * is shared by the tracer's config and the test, so the test's calls to its connection callbacks
 * change what the tracer sees. Spans are read back by casting to the OpenTelemetry SDK's
 * ReadableSpan, which exposes attributes, end state and span data.
 */
package telemetry.trace

import analytics.Analytics
import android.content.Context
import api.config.ApiClient
import api.config.ApiConfig
import app.cookies.CauCookieHolder
import app.cookies.CookiePreferences
import app.flags3.FlagReader
import app.preferences.CookieUrlHolder
import app.preferences.UserContextManager
import app.telemetry.TelemetryConfig
import app.telemetry.TracerSessionManager
import app.time.Clock
import app.tracing2.SessionIdProvider
import com.fasterxml.jackson.databind.ObjectMapper
import events.EventProperties
import featureflags.DebugFlag
import featureflags.EnumDebugFlag
import flagapi.FlagOption
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.sdk.trace.ReadableSpan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import offline.OfflineSessionTracker
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import scheduling.Schedulers

/**
 * Uses the plain Android Application, so no app component starts with the test; JUnit builds a
 * fresh tracer and tracker for each test method.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BasicTracerTest {

  private val app = RuntimeEnvironment.getApplication()
  private val clock = Clock()
  /**
   * Unconfined starts coroutines launched here on the calling thread, so work the config and user
   * manager launch begins at once, inside the test.
   */
  private val scope = CoroutineScope(Dispatchers.Unconfined)
  /**
   * Every member returns null or does nothing; the network tracker only needs an instance.
   */
  private val analytics = object : Analytics {
    override suspend fun deviceId(): String? = null
    override suspend fun anonymousId(): String? = null
    override fun trackAppInstall() {}
    override fun setUserId(userId: String?) {}
    override fun setAnonymousId(anonymousId: String?) {}
    override fun sendEvent(e: EventProperties, b: Boolean, a: Boolean, map: Map<String, Any>?) {}
  }

  /** The production flags, but spans go to the logging exporter rather than over HTTP. */
  private val localOnly = object : ApiClient() {
    // Reads the flags through ApiConfig.fromSettings as the test instance is built.
    val flags = FlagReader(ApiConfig.fromSettings())
    override fun getConfig() = flags.getConfig()
    override fun <T> execute(flag: DebugFlag<T>) = flags.execute(flag)
    // TelemetryHttpExport is false whatever the settings say; every other boolean flag is
    // evaluated by the reader.
    override fun evaluateFlag(flag: DebugFlag<Boolean>) = flag != DebugFlag.TelemetryHttpExport && flags.evaluateFlag(flag)
    override fun <R, E : FlagOption<R>> executeRequest(enumFlag: EnumDebugFlag<R, E>) = flags.executeRequest(enumFlag)
  }

  /**
   * The tracer's config holds this same instance, which
   * networkTransitionIsMarkedOnlyWhenTheStateChanges drives directly.
   */
  private val network = OfflineSessionTracker(app, clock, analytics)

  /** The tracer as the application builds it: the session manager (user and session id), ratio 1. */
  private val tracer = BasicTracer(
      TracerSessionManager(
          TelemetryConfig(localOnly, "install-1", "test", network, scope),
          UserContextManager(
              app.getSharedPreferences("ServicePreferences", Context.MODE_PRIVATE),
              CookiePreferences(app.getSharedPreferences("CookiePreferences", Context.MODE_PRIVATE)),
              CauCookieHolder.CauCookieHolderFactory(ObjectMapper()),
              CookieUrlHolder(ApiConfig.fromSettings().baseUrl.toHttpUrl()),
              clock, scope),
          SessionIdProvider(clock),
          1.0),
      Schedulers(), clock)

  @Test
  fun userOperationEndsWithItsLastSpan() {
    // Starting a user operation makes the span a UserOperationSpan, whose getUserOperationSpan
    // gives the operation's own span.
    val screen = tracer.startSpan("screen.open", opts = SpanOpts(startUserOperation = StartUserOperation("cold")))
    val load = tracer.startSpan("screen.load", screen)
    val operation = (screen as UserOperationSpan).getUserOperationSpan()!!.delegate as ReadableSpan
    assertEquals(true, operation.getAttribute(AttributeKey.booleanKey("uop_persist")))

    // Ending the parent first leaves the operation open while its child load still runs; ending
    // load, the last open span, closes it.
    screen.end()
    assertFalse(operation.hasEnded())
    load.end()
    assertTrue(operation.hasEnded())
    // the operation ends when its latest span did
    assertEquals((load.getSpan() as ReadableSpan).toSpanData().endEpochNanos, operation.toSpanData().endEpochNanos)
    // The child carries the operation's trace id, so both belong to one trace.
    assertEquals(operation.spanContext.traceId, (load.getSpan() as ReadableSpan).spanContext.traceId)
  }

  @Test
  fun aFailingChildEndsTheOperationAtOnceAsAnError() {
    val screen = tracer.startSpan("screen.open", opts = SpanOpts(startUserOperation = StartUserOperation(null)))
    val operation = (screen as UserOperationSpan).getUserOperationSpan()!!.delegate as ReadableSpan
    // runTraced passes the block's exception on to the caller, so the catch is needed; it catches
    // only IllegalStateException.
    try {
      tracer.runTraced<Unit>("screen.fetch", screen) { throw IllegalStateException("offline") }
    } catch (expected: IllegalStateException) {
    }
    // The child's failure ends the operation at once, although the parent screen span was never
    // ended.
    assertTrue(operation.hasEnded())
    assertEquals(io.opentelemetry.api.trace.StatusCode.ERROR, operation.toSpanData().status.statusCode)
    assertEquals("screen.fetch", operation.getAttribute(AttributeKey.stringKey("error_span")))
  }

  @Test
  fun networkTransitionIsMarkedOnlyWhenTheStateChanges() {
    // The tracker is online before the span starts, so the span begins with no transition
    // recorded.
    network.onConnectionAvailable()
    val span = tracer.startSpan("upload", opts = SpanOpts(checkNetworkStatus = true))
    val otelSpan = span.getSpan() as ReadableSpan
    assertEquals(null, otelSpan.getAttribute(AttributeKey.booleanKey("network_transition")))

    // Losing the connection while the span is open marks the live span (network_transition true,
    // is_online false); the span is ended only afterwards.
    network.onConnectionLost()
    assertEquals(true, otelSpan.getAttribute(AttributeKey.booleanKey("network_transition")))
    assertEquals(false, otelSpan.getAttribute(AttributeKey.booleanKey("is_online")))
    span.end()
  }
}
