/*
 * Error path of a publish subscription. It maps the failure to a publish error response and sends
 * it to the callback, then records the exception on the trace span and ends the span as failed.
 * Permission failures get their own code, and everything else is unknown.
 */
package app.export

import app.pipeline.ResultCallback
import app.telemetry.DownloadErrorType
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.setExceptionMessage

class PublishErrorHandler(
    private val callback: ResultCallback<PublishResponse>,
    private val service: NativePublishServiceImpl,
    private val span: TraceSpan
) : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        val error = when (throwable) {
            is StoragePermissionsException -> {
                // A null exception message becomes an empty string in the response.
                PublishResponse.PublishError(PublishErrorCode.PERMISSIONS_DENIED, throwable.message.orEmpty())
            }

            else -> {
                PublishResponse.PublishError(PublishErrorCode.UNKNOWN_PUBLISH_ERROR, throwable.message.orEmpty())
            }
        }
        callback.onResult(error, null)
        // the tracer is resolved before the span is closed
        service.lazyDesignSharedHelper.value
        span.setExceptionMessage(throwable)
        // The span ends with UNKNOWN whatever response code was sent, so a permission failure
        // looks the same as any other in the trace.
        span.endWithError(DownloadErrorType.UNKNOWN)
    }
}
