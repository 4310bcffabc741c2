/*
 * Reports each download response to gallery telemetry under the span opened for that request. This
 * includes mapped DownloadError responses.
 */
package obsalin

import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadResponse
import telemetry.trace.TraceSpan

class SpanResponseRecorder(
  val service: ObsaLinServiceImpl,
  val span: TraceSpan
) : (DownloadResponse) -> Unit {
  override fun invoke(response: DownloadResponse) {
    service.galleryTelemetry.onDownloadResponse(span, response)
  }
}
