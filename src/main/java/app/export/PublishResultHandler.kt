/*
 * Completion path of a publish subscription: it reports the bare success response to the callback,
 * then records that same response on the trace span through the lazily created tracer.
 */
package app.export

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import telemetry.trace.TraceSpan

class PublishResultHandler(
    private val callback: ResultCallback<PublishResponse>,
    private val service: NativePublishServiceImpl,
    private val span: TraceSpan
) : () -> Unit {

    override fun invoke() {
        val result = PublishResponse.PublishResult
        callback.onResult(result, null)
        val publishTracer = service.lazyDesignSharedHelper.value
        publishTracer.recordResponse(span, result)
    }
}
