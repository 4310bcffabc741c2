package telemetry

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCode
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import localexport.ErrorCategoryMapper
import telemetry.trace.SpanStatus
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer

/** The spans of local exports: each request's span ends with the response that the web app is given. */
class LocalExportTelemetry(val tracer: Tracer) {

  fun traceCallback(span: TraceSpan, callback: ResultCallback<LocalExportResponse>) = TracedCallback(span, callback)

  /** Answers the request once and ends its span with the outcome; a failure is answered as an error of its category. */
  class TracedCallback(private val span: TraceSpan, private val callback: ResultCallback<LocalExportResponse>) {

    fun respond(response: LocalExportResponse, debugInfo: CharSequence?) {
      span.setAttribute("export.result", response.type.name)
      if (response is LocalExportResponse.LocalExportError) {
        response.category?.let { span.setAttribute("export.error_category", it.name) }
      }
      span.setStatus(if (response is LocalExportResponse.LocalExportError) SpanStatus.ERROR else SpanStatus.OK)
      span.end()
      callback.onResult(response, debugInfo)
    }

    fun onCancelled() = respond(LocalExportResponse.LocalExportCancelled, null)

    fun onFailure(error: Throwable) {
      val code = if (error is StoragePermissionsException) {
        LocalExportErrorCode.STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR
      } else {
        LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR
      }
      respond(LocalExportResponse.LocalExportError(code, error.message ?: error.javaClass.simpleName,
          ErrorCategoryMapper.categorize(error)), null)
    }
  }
}
