/*
 * Turns a fetched page of media references into a paged response and records completion and the
 * result count on an optional span.
 */
package app.media

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto
import telemetry.trace.EventOpts
import telemetry.trace.TraceSpan

internal class LocalMediaResultFunction(
    private val span: TraceSpan?,
    private val request: LocalMediaBrowserProto.GetLocalMediaRequest,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any {
    val res = p1 as List<LocalMediaBrowserProto.LocalMediaReference>
    span?.addEvent("process_assets_complete", EventOpts(span.currentTimestamp()), null)
    span?.setAttribute(res.size, "result_count")
    return LocalMediaBrowserProto.GetLocalMediaResponse.GetLocalMediaResult(
        localMedia = res,
        nextContinuationIndex =
            if (res.isEmpty()) {
              -1
            } else {
              // The continuation moves on by the page size, e.g. index 40 with 20 results gives
              // 60; an empty page returns -1 instead.
              request.continuationIndex + res.size
            })
  }
}
