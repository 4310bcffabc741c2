/*
 * Records the outcome of a camera capture on a trace span. A result names the method after the
 * media type and marks success. An error is sorted by its exact message text into canceled, client
 * error or unknown.
 */
package app.media

import com.lorretor.crossplatform.dto.CameraProto
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import app.telemetry.DownloadErrorType
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import telemetry.trace.setMethod

internal class CaptureMediaTraceFunction(
    private val target: CameraHostService,
    private val span: TraceSpan,
) : Function1<CameraProto.CaptureMediaResponse, Unit> {
  override fun invoke(p1: CameraProto.CaptureMediaResponse) {
    target.cameraTelemetry.get()
    val span = span
    if (p1 is CameraProto.CaptureMediaResponse.CaptureMediaResult) {
      // Only IMAGE and VIDEO set a method and mark success; any other type value leaves the span
      // as it is.
      when (p1.localMedia.type) {
        LocalMediaBrowserProto.LocalMediaReference.Type.IMAGE -> {
          span.setMethod("take_picture")
          span.markSuccess()
        }
        LocalMediaBrowserProto.LocalMediaReference.Type.VIDEO -> {
          span.setMethod("take_video")
          span.markSuccess()
        }
      }
    } else if (p1 is CameraProto.CaptureMediaResponse.CaptureMediaError) {
      // Messages are matched exactly and case-sensitively, so any other wording ends the span as
      // UNKNOWN.
      when (p1.message) {
        "cancelled" -> span.markCanceled()
        "permissions for camera is denied" -> span.endWithError(DownloadErrorType.CLIENT_ERROR)
        else -> span.endWithError(DownloadErrorType.UNKNOWN)
      }
    }
  }
}
