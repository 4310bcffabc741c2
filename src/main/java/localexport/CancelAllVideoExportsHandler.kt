/*
 * Handles a cancel-all request: it clears the service's video export disposables, cancels and
 * drops the current export job, then replies with the response object and no error.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsResponse
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

internal class CancelAllVideoExportsHandler(
    private val service: LocalExportService
) : Processor<CancelAllVideoExportsRequest, CancelAllVideoExportsResponse> {
    override fun process(
        request: CancelAllVideoExportsRequest,
        callback: ResultCallback<CancelAllVideoExportsResponse>,
        context: CallContext?
    ) {
        service.videoExportDisposables.clear()
        // The safe call skips a missing job, and nulling the field afterwards leaves no stale
        // cancelled job on the service.
        service.exportJob?.cancel(null)
        service.exportJob = null
        callback.onResult(CancelAllVideoExportsResponse, null)
    }
}
