/*
 * Reports a download failure to gallery telemetry under that request's span.
 */
package obsalin

import telemetry.trace.TraceSpan

class SpanErrorRecorder(
  val service: ObsaLinServiceImpl,
  val span: TraceSpan
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    service.galleryTelemetry.onDownloadError(span, e)
  }
}
