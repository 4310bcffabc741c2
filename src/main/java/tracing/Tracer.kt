package tracing

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import telemetry.SpanErrorType

/**
 * Starts named spans (OpenTelemetry spans, ended by the caller).
 */
fun interface Tracer {
  fun start(name: String): Span
}

/** Records the error's message on the span. */
fun Span.setExceptionMessage(error: Throwable) {
  setAttribute("exception.message", error.message ?: error.javaClass.name)
}

/** Ends the span with an error status of the given type. */
fun Span.endWithError(type: SpanErrorType) {
  setStatus(StatusCode.ERROR, type.name)
  end()
}
