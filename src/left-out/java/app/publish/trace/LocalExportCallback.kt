/*
 * Wraps a local export result callback and records each outcome on a trace span before passing the
 * same error or response on to the wrapped callback. A thrown error stores its message and ends
 * the span as an unknown error. A response is mapped by its type to success, cancellation or an
 * error type. The wrapped callback is always called last, whatever the span records.
 */
package app.publish.trace

import app.pipeline.ResultCallback
import app.telemetry.DownloadErrorType
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCategory
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import telemetry.trace.setClientErrorCode
import telemetry.trace.setExceptionMessage

internal class LocalExportCallback(
  tracerHolder: TracerHolder,
  val span: TraceSpan,
  val responseCallback: ResultCallback<LocalExportResponse>
) : ResultCallback<LocalExportResponse> {
  /**
   * The span is finished before the caller is told, so the trace has its outcome when the caller
   * reacts.
   */
  override fun onError(throwable: Throwable) {
    span.setExceptionMessage(throwable)
    span.endWithError(DownloadErrorType.UNKNOWN)
    responseCallback.onError(throwable)
  }

  override fun onResult(
    response: LocalExportResponse,
    sequence: CharSequence
  ) {
    when (response) {
      is LocalExportResponse.LocalExportResult -> span.markSuccess()
      is LocalExportResponse.LocalExportNotSupported -> span.endWithError(DownloadErrorType.CLIENT_ERROR)
      is LocalExportResponse.LocalExportCancelled -> span.markCanceled()
      is LocalExportResponse.LocalExportError -> {
        // Without a category the span is left as it is.
        response.category?.let { category ->
          span.setClientErrorCode(category.name)
          // The category name is set as the client error code first. OFFLINE maps to an offline
          // error, both HTTP categories map to an HTTP error, and every other category counts as a
          // client error.
          when (category) {
            LocalExportErrorCategory.OFFLINE -> span.endWithError(DownloadErrorType.OFFLINE_ERROR)
            LocalExportErrorCategory.HTTP_4XX,
            LocalExportErrorCategory.HTTP_5XX -> span.endWithError(DownloadErrorType.HTTP_ERROR)
            LocalExportErrorCategory.GRAPHICS,
            LocalExportErrorCategory.FILE,
            LocalExportErrorCategory.OOM,
            LocalExportErrorCategory.OTHER,
            LocalExportErrorCategory.CODEC -> span.endWithError(DownloadErrorType.CLIENT_ERROR)
          }
        }
      }
    }
    // This is reached for every response type, including an error with a null category, so the
    // caller always gets the response.
    responseCallback.onResult(response, sequence)
  }
}
