/*
 * Creates OpenTelemetry spans from the current tracer session and wraps them in TracedSpan objects
 * that carry a timeout. startSpan may first open a separate user-operation span, or reuse the one
 * held by a UserOperationSpan parent. It then picks the new span's parent from an explicit span,
 * that user operation, a propagated traceparent string, or none. recordEvent makes zero-length
 * event spans, and runTraced brackets a block between startSpan and end.
 */
package telemetry.trace

import app.clock.Clock
import app.media4.ErrorReporter
import scheduling.Schedulers
import app.telemetry.TracerSessionManager
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapGetter
import java.util.concurrent.TimeUnit

class BasicTracer(
  private val userResourceOtelFactory: TracerSessionManager,
  private val schedulersProvider: Schedulers,
  private val clock: Clock,
) : Tracer {
  override fun startSpan(name: String, parentSpan: TraceSpan?, attrs: List<SpanAttribute<*>>?, opts: SpanOpts?): TraceSpan {
    val tracer = userResourceOtelFactory.getSession().tracer
    val uop = opts?.startUserOperation
    // A user operation is meant to start with no parent. When a parent is also given, the problem
    // is only reported, and the operation span is still created below.
    if (uop != null && parentSpan != null) {
      ErrorReporter.logException(IllegalArgumentException("Cannot create user operation if parent span exists"))
    }
    val startTimeNanos = opts?.startTimeNanos
    // The chosen operation span is handed to TracedSpan. As a result, a span started under a
    // UserOperationSpan parent joins that parent's operation.
    val operationSpan: SpanUserOperation? = when {
      uop != null -> {
        val span = tracer.spanBuilder(uop.getOperationName()).apply {
          if (startTimeNanos != null) {
            setStartTimestamp(startTimeNanos, TimeUnit.NANOSECONDS)
          }
          setAttribute("span_type", "span")
          setSpanKind(SpanKind.CLIENT)
          setAttribute("is_uop", true)
          uop.operationType?.also { setAttribute("uop_attr_type", it) }
        }.startSpan()
        SpanUserOperation(this, uop, span)
      }
      parentSpan is UserOperationSpan -> parentSpan.getUserOperationSpan()
      else -> null
    }
    val spanBuilder = tracer.spanBuilder(name).apply {
      if (attrs != null) setAllAttributes(attrs.toOtelAttributes())
      setAttribute("span_type", "span")
      setSpanKind(SpanKind.CLIENT)
      if (startTimeNanos != null) setStartTimestamp(startTimeNanos, TimeUnit.NANOSECONDS)
      if (opts != null && opts.checkNetworkStatus) setAttribute("check_network_status", true)
    }

    // Prefer as a current context parent.
    val parent = parentSpan?.getSpan() ?: operationSpan?.delegate
    // The single traceContext string is passed to the session's text-map propagator as a
    // traceparent header read through MapGetter. Without opts.traceContext this value is null.
    val extractedParentContext = opts?.traceContext?.let { traceContext ->
      val otel = userResourceOtelFactory.getSession().sdk
      otel.getPropagators().getTextMapPropagator().extract(Context.current(), mapOf("traceparent" to traceContext), MapGetter)
    }
    // Order of precedence: the explicit parent span, then this call's new user-operation span,
    // then the extracted context. If none applies, the span is a root.
    if (parent != null) {
      spanBuilder.setParent(Context.current().with(parent))
    } else if (extractedParentContext != null) {
      spanBuilder.setParent(extractedParentContext)
    } else {
      spanBuilder.setNoParent()
    }
    val span = spanBuilder.startSpan()

    return TracedSpan(
      basicTracer = this,
      operationListener = operationSpan,
      delegate = span,
      // Start span timeout countdown, two minutes by default
      timeoutMs = opts?.timeoutMs ?: 120000L,
      scheduler = schedulersProvider.computation(),
      startEpochNanos = startTimeNanos ?: clock.nanoTime(),
    )
  }

  override fun addLinks(opts: EventOpts, attrs: List<SpanAttribute<*>>?) {
    // Records a parentless event under a fixed name, taking the parent start time from opts.
    recordEvent(name = "editor.preload.shell.attempt", opts, explicitParent = null, attrs = attrs)
  }

  internal fun recordEvent(name: String, options: EventOpts, explicitParent: Span?, attrs: List<SpanAttribute<*>>?) {
    val parentStartTimeNanos = options.parentStartTimeNanos
    val startMs: Long
    val spanBuilder = userResourceOtelFactory.getSession().tracer.spanBuilder(name).apply {
      if (attrs != null) setAllAttributes(attrs.toOtelAttributes())
      setAttribute("span_type", "event")

      // Prefer as a current context parent.
      if (explicitParent != null) {
        setParent(Context.current().with(explicitParent))
      } else {
        setNoParent()
      }

      setAttribute("parent_start", parentStartTimeNanos)
      // Add a parent span relative start in ms to see the execution delay of traced workflow
      setSpanKind(SpanKind.CLIENT)
      startMs = clock.currentTimeMillis()
      // Wall-clock milliseconds minus the parent start converted from nanoseconds. For example,
      // startMs 5000 and a parent start of 4_200_000_000 ns give 800.
      val parentStartRelativeMs = startMs - TimeUnit.NANOSECONDS.toMillis(parentStartTimeNanos)
      setAttribute("parent_relative_start_ms", parentStartRelativeMs)
      setStartTimestamp(startMs, TimeUnit.MILLISECONDS)
    }
    // The event span starts and ends at the same millisecond, so its duration is zero.
    spanBuilder.startSpan().end(startMs, TimeUnit.MILLISECONDS)
  }

  /**
   * The finally block ends the span on both return and throw. A thrown error first sets the ERROR
   * status and is then rethrown unchanged.
   */
  override fun <T> runTraced(name: String, parent: TraceSpan?, block: (TraceSpan) -> T?): T? {
    val span = startSpan(name, parent, null, null)
    try {
      return block(span)
    } catch (throwable: Throwable) {
      span.setStatus(SpanStatus.ERROR)
      throw throwable
    } finally {
      span.end()
    }
  }

  /** Reads the trace context from a plain map of headers. */
  private object MapGetter : TextMapGetter<Map<String, String>> {
    override fun keys(carrier: Map<String, String>): Iterable<String> = carrier.keys
    override fun get(carrier: Map<String, String>?, key: String): String? = carrier?.get(key)
  }
}
