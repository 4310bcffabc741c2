/*
 * Records a publish response on a given trace span: drafts and results mark success, and errors
 * end the span as unknown with their code attached.
 */
package app.publish.trace

import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import app.telemetry.DownloadErrorType
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.endWithError
import telemetry.trace.markSuccess
import telemetry.trace.setClientErrorCode

class PublishTracer(
  val tracer: Tracer
) {
  fun recordResponse(span: TraceSpan, response: PublishResponse) {
    when (response) {
      is PublishResponse.PublishDraft,
      PublishResponse.PublishResult -> {
        span.markSuccess()
      }
      is PublishResponse.PublishError -> {
        // The code is attached as text before the span is ended with an error, so it is recorded
        // first.
        span.setClientErrorCode(response.code.toString())
        span.endWithError(DownloadErrorType.UNKNOWN)
      }
    }
  }
}
