/*
 * Error callback that records a throwable's message on a trace span and then ends the span with
 * the unknown error type.
 */
package app.media

import app.telemetry.DownloadErrorType
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.setExceptionMessage

class ErrorSpanHandler(val cameraService: CameraHostService, val span: TraceSpan) : Function1<
    Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    cameraService.cameraTelemetry.get()
    span.setExceptionMessage(p1)
    span.endWithError(DownloadErrorType.UNKNOWN)
  }
}
