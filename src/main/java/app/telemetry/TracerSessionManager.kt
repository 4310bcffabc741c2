/*
 * Builds and caches one OpenTelemetry session for the current user and session id. getSession
 * reads both ids under a lock and reuses the cached Session when they match. Otherwise it calls
 * createTracerProvider and wraps the new provider in a tracer and an SDK that uses W3C
 * trace-context propagation. Each provider samples through a trace-id ratio sampler wrapped in
 * UserOpsSampler. It sends spans through a buffering exporter, either to an OTLP HTTP endpoint or
 * to the log, and runs NetworkSpanProcessor to record online state on spans.
 */
package app.telemetry

import android.os.Build
import app.logging.TagLogTree
import app.preferences.UserContextManager
import telemetry.trace.UserOpsSampler
import app.tracing2.BufferingSpanExporter
import app.tracing2.SessionIdProvider
import featureflags.DebugFlag
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.logging.LoggingSpanExporter
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import io.opentelemetry.sdk.trace.samplers.Sampler

class TracerSessionManager(
  private val otelFactory: TelemetryConfig,
  private val userContextManager: UserContextManager,
  private val sessionId: SessionIdProvider,
  private val sampleRatio: Double,
) {

  companion object {
    private val LOGGER = TagLogTree(TracerSessionManager::class.java.simpleName)
  }

  data class Session(
    val userId: String?,
    val sessionId: String,
    val tracerProvider: SdkTracerProvider,
    val tracer: Tracer,
    val sdk: OpenTelemetry
  )

  /**
   * This is the last session built. It is read and replaced only inside the synchronized block in
   * getSession, so two threads cannot build sessions at the same time.
   */
  private var cachedSession: Session? = null

  private fun createTracerProvider(userId: String?, sessionId: String): SdkTracerProvider {
    // The ratio is checked on every build rather than at construction. An out-of-range ratio, such
    // as 1.5, makes each getSession call that needs a new provider throw.
    if (sampleRatio < 0.0 || sampleRatio > 1.0) {
      throw IllegalArgumentException("ratio must be in range [0.0, 1.0]")
    }
    // Trace ids below a bound are sampled: the library's trace-id ratio sampler pins the ends so
    // that 0.0 samples nothing and 1.0 samples everything; 0.25 gives a bound of about a quarter
    // of Long.MAX_VALUE.
    val baseSampler = Sampler.traceIdRatioBased(sampleRatio)
    val samplerWithUserOp = UserOpsSampler(baseSampler)

    // HTTP export is used only when the debug flag is on. A blank configured URL falls back to the
    // API origin (the origin setting).
    val telemetryServerUrl = otelFactory.environment
      .takeIf { it.evaluateFlag(DebugFlag.TelemetryHttpExport) }
      ?.let { it.execute(DebugFlag.TelemetryServerUrl).takeIf { it.isNotBlank() }
        ?: it.getConfig().baseUrl.trimEnd('/')
      }

    // A null URL means the HTTP flag is off, and spans are written to the log. Otherwise the base
    // has already lost its trailing slashes, so appending the traces path gives exactly one slash
    // between the two.
    val spanExporter = telemetryServerUrl?.let { telemetryServerUrl ->
      OtlpHttpSpanExporter.builder().setEndpoint("$telemetryServerUrl/v1/traces").build()
    } ?: LoggingSpanExporter.create()

    val bufferingSpanExporter = BufferingSpanExporter(spanExporter)

    // With the batching flag on, ended spans are queued and exported in background batches of at
    // most 512. With it off, each span goes to the exporter as soon as it ends.
    val exportingSpanProcessor = if (otelFactory.environment.evaluateFlag(DebugFlag.TelemetryBatching)) {
      BatchSpanProcessor.builder(bufferingSpanExporter).setMaxExportBatchSize(512).build()
    } else {
      SimpleSpanProcessor.create(bufferingSpanExporter)
    }

    // Each provider gets its own NetworkSpanProcessor, so its job map covers only this provider's
    // spans. Its collectors run in the config's shared scope until their span ends or the
    // processor shuts down.
    val networkSpanProcessor = NetworkSpanProcessor(otelFactory.onlineStateProvider, otelFactory.scope)

    // These attributes are attached to every span from this provider. ctx.user is added only when
    // a user id exists, so signed-out sessions carry no user. The OS and device values are read
    // from android.os.Build each time a provider is built.
    val resource = Resource.getDefault()
      .toBuilder()
      .put("service.name", "android")
      .put("x-canva-tenant", "acme-app")
      .apply { userId?.let { put("ctx.user", it) } }
      .put("session.id", sessionId)
      .put("app.source", "native")
      .put("app.component", "android")
      .put("app.flavor", otelFactory.telemetryAppFlavor)
      .put("app.native.flavor", "chinaVivo") // Native flavor for the app
      .put("app.native.buildtype", "release") // Native build type for the app
      .put("app.brand", "acme")
      .put("app.native.package", "com.acme.editor") // Native package name
      .put("app.version", "2.375.0")
      .put("app.release", "2.375.0+29693806")
      .put("app.version.code", 29693806)
      .put(TelemetryConfig.osName, "Android")
      .put(TelemetryConfig.osType, "linux")
      .put(TelemetryConfig.osVersion, Build.VERSION.RELEASE)
      .put(TelemetryConfig.deviceModelName, Build.PRODUCT)
      .put(TelemetryConfig.deviceManufacturer, Build.MANUFACTURER)
      .put(TelemetryConfig.deviceModelIdentifier, Build.MODEL)
      .put("device.id", otelFactory.installationId)
      .put("device.model", Build.MODEL)
      .put("device.platform", "android")
      .build()

    // Processors are called in the order they are added, so both onStart and onEnd reach the
    // export processor before the network processor.
    return SdkTracerProvider.builder()
      .addSpanProcessor(exportingSpanProcessor)
      .addSpanProcessor(networkSpanProcessor)
      .setResource(resource)
      .setSampler(samplerWithUserOp)
      .build()
  }

  /**
   * This returns the cached session unless the user id or the provider's session id has changed.
   * For example, user A with session s1 followed by user B with s1 builds a new provider, tracer
   * and SDK tagged with user B.
   */
  fun getSession(): Session {
    synchronized(this) {
      val userContext = userContextManager.getUserContext()
      val userId = userContext?.id

      // Get or generate a session ID from the provider
      val generatedSessionId = sessionId.getSessionId()

      val session = cachedSession
      // A change in either id replaces the cache. Two null user ids compare equal, so a user who
      // stays signed out keeps the same session.
      if (session != null && (session.userId != userId || session.sessionId != generatedSessionId)) {
        // user or session changed, create a new session
        val tracerProvider = createTracerProvider(userId, generatedSessionId)
        val tracer = tracerProvider.get("android")

        val sdk = OpenTelemetrySdk.builder()
          .setTracerProvider(tracerProvider)
          .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
          .build()
        // The cache is updated before returning, so the next call with the same ids reuses this
        // session.
        return Session(userId, generatedSessionId, tracerProvider, tracer, sdk).also {
          cachedSession = it
        }.also { LOGGER.d("creating tracer session") }
      }

      // nothing changed, create a session if it doesn't yet exist
      return cachedSession
        ?: run {
          // This is reached only when nothing is cached yet, as on the first call. The first
          // session is built with the same steps as the change branch above.
          val tracerProvider = createTracerProvider(userId, generatedSessionId)
          val tracer = tracerProvider.get("android")

          val sdk = OpenTelemetrySdk.builder()
            .setTracerProvider(tracerProvider)
            .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
            .build()
          return Session(userId, generatedSessionId, tracerProvider, tracer, sdk).also {
            cachedSession = it
          }.also { LOGGER.d("creating tracer session") }
        }
    }
  }
}
