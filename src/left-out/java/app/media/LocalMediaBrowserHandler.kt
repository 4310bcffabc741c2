/*
 * Answers a local media request from the gallery provider and traces it on a span when the call
 * context carries a trace id. The fetched page is flattened into single items, each item is mapped
 * to a reference, and toList gathers them back before the response is built. Errors map to a
 * fallback value, and doFinally closes the span.
 */
package app.media

import androidx.credentials.playservices.controllers.GetRestoreCredential
import app.camera.ConsumerAdapter
import app.pipeline.CallContext
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaRequest
import telemetry.trace.SpanOpts
import telemetry.trace.TraceSpan
import telemetry.trace.startTrace

class LocalMediaBrowserHandler(val owner: MediaBrowserOwner) : Function2<Any?, Any?, Any> {
  override fun invoke(p1: Any?, p2: Any?): Any {
    val request = p1 as GetLocalMediaRequest
    val callContext = p2 as CallContext?
    val traceId = callContext?.traceId()
    // Without a trace id the span stays null, and that null is passed to every span callback
    // below.
    val span: TraceSpan? = if (traceId != null) {
      owner.crossPlatformServiceTelemetry.startTrace(tag = "local_media_browser.get_local_media",
          scope = SpanOpts(traceContext = traceId)
      ).apply {
        setIntAttribute(request.limit, "limit")
        setAttribute("has_folder_id", request.localFolderId != null)
        setIntAttribute(request.continuationIndex, "continuation_index")
      }
    } else {
      null
    }
    val galleryMediaProvider = owner.galleryMediaProvider
    return galleryMediaProvider
        .getLocalMedia(
            request.continuationIndex,
            request.limit,
            // The recent folder is queried without a folder id
            request.localFolderId.takeUnless {
              it == "RECENT7y32rb7y348823r7wd3fr"
            },
            request.supportedMimeTypes,
            owner.showRationale
        )
        .doOnSubscribe(ConsumerAdapter(SpanSubscribeCallback(span, 0), 1))
        .doOnSuccess(ResultConsumer(ResultCallback(span, 0), 0))
        .doOnSuccess(SpanListCallback(span, 0)::invoke)
        .flatMapObservable(FlattenFunction(ListOrStreamMapper(0)))
        .map(MediaFilter(MediaMapper(owner, 0), 0))
        .toList()
        .map(LocalMediaResponseMapper(LocalMediaResponseBuilder(span, request)))
        .doOnSuccess(SpanResponseCallback(span, 0)::invoke)
        .onErrorReturn(GetRestoreCredential.g_2(span, 1))
        .doFinally(SpanFinallyAction(span, 0))
  }
}
