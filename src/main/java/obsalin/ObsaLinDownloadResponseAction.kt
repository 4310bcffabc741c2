/*
 * Builds a handler for one download response. A result marks the span successful. An error first
 * tags the span with the error code's text, then ends it with a matching error type.
 */
package obsalin

import app.telemetry.DownloadErrorType
import com.lorretor.crossplatform.dto.ObsaLinProto
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markSuccess
import telemetry.trace.setClientErrorCode

// Records the outcome of a remote asset download on its trace span.
@Suppress("FunctionName")
internal fun ObsaLinDownloadResponseAction(
  service: ObsaLinServiceImpl,
  span: TraceSpan
): (ObsaLinProto.DownloadV2Response) -> Unit =
  { response ->
    when (response) {
      is ObsaLinProto.DownloadV2Response.DownloadV2Result -> span.markSuccess()
      is ObsaLinProto.DownloadV2Response.DownloadV2Error -> {
        // The tag is set before the span is ended, so it is already present when the span ends.
        span.setClientErrorCode(response.code.toString())
        // A timeout is reported as an offline error, and an unknown download error is reported as
        // UNKNOWN.
        when (response.code) {
          ObsaLinProto.DownloadErrorCode.TIMEOUT_ERROR -> span.endWithError(DownloadErrorType.OFFLINE_ERROR)
          ObsaLinProto.DownloadErrorCode.UNKNOWN_DOWNLOAD_ERROR -> span.endWithError(DownloadErrorType.UNKNOWN)
        }
      }
    }
  }
