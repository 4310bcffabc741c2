package gallerytelemetry

import app.telemetry.DownloadErrorType
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.endWithError
import telemetry.trace.markSuccess
import telemetry.trace.setClientErrorCode
import telemetry.trace.setExceptionMessage

/** The spans of the web app's downloads into the gallery (ObsaLin): each request's span ends with its answer. */
class GalleryTelemetry(private val tracer: Tracer) {

  fun startSpan(): TraceSpan = tracer.startSpan("obsalin.download")

  /** A result ends the span as a success; an error answer with its code, a timeout as an offline error. */
  fun onDownloadResponse(span: TraceSpan, response: DownloadResponse) {
    when (response) {
      is DownloadResponse.DownloadResult -> span.markSuccess()
      is DownloadResponse.DownloadError -> {
        span.setClientErrorCode(response.code.toString())
        span.endWithError(if (response.code == DownloadErrorCode.TIMEOUT_ERROR) DownloadErrorType.OFFLINE_ERROR else DownloadErrorType.UNKNOWN)
      }
    }
  }

  fun onDownloadError(span: TraceSpan, error: Throwable) {
    span.setExceptionMessage(error)
    span.endWithError(DownloadErrorType.UNKNOWN)
  }
}
