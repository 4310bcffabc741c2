/*
 * Answers whether a document is supported by the NVE checker. It maps the request's mode onto the
 * checker's mode, runs the service's checker on the document content blob, and turns the result
 * into either an error response or a success response. The work runs synchronously, and the
 * callback is invoked before process returns.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalExportProto.CheckNveDocumentSupportRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CheckNveDocumentSupportResponse
import com.lorretor.crossplatform.publish.dto.NveDocumentSupportCheckMode
import com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker
import app.pipeline.CallContext as ActionOptions
import app.pipeline.Processor as ActionHandler
import app.pipeline.ResultCallback as ActionCallback

internal class NveSupportChecker(private val service: LocalExportService) :
    ActionHandler<CheckNveDocumentSupportRequest, CheckNveDocumentSupportResponse> {

    override fun process(
        action: CheckNveDocumentSupportRequest,
        callback: ActionCallback<CheckNveDocumentSupportResponse>,
        options: ActionOptions?
    ) {
        val checker = service.nveDocumentSupportChecker
        // Being an expression, this when must cover every request mode, so a new mode must be
        // mapped here before the code compiles.
        val checkMode = when (action.mode) {
            NveDocumentSupportCheckMode.STRICT ->
                NveDocumentSupportChecker.CheckMode.STRICT

            NveDocumentSupportCheckMode.RELAXED ->
                NveDocumentSupportChecker.CheckMode.RELAXED
        }
        val result = checker.checkSupport(
            action.documentContentBlob,
            checkMode
        )
        // An empty error message counts as success
        val response = result.errorMessage?.takeIf { it.isNotEmpty() }?.let {
            // A non-empty error message takes precedence over the supported flag, and the feature
            // lists are then left out of the response.
            CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseError(it)
        } ?: CheckNveDocumentSupportResponse.CheckNveDocumentSupportResponseSuccess(
            result.supported,
            result.supportedFeatureList(),
            result.unsupportedFeatureList(),
            result.partiallySupportedFeatureList(),
            result.strictBlockingPartialFeatureList()
        )
        callback.onResult(response, null)
    }
}
