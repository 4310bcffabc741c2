/*
 * Answers a supported media types query with a fixed list of PNG, JPG, MPEG and animated GIF,
 * ignoring the request, the context and the service state.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesResult
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportMediaTypes
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

internal class GetSupportedMediaTypesHandler(
    private val service: LocalExportService
) : Processor<GetSupportedMediaTypesRequest, GetSupportedMediaTypesResult> {
    override fun process(
        request: GetSupportedMediaTypesRequest,
        callback: ResultCallback<GetSupportedMediaTypesResult>,
        context: CallContext?
    ) {
        // The result is delivered synchronously with a null second argument, and callers receive
        // the types in the listed order.
        callback.onResult(
            GetSupportedMediaTypesResult(
                listOf(
                    LocalExportMediaTypes.PNG,
                    LocalExportMediaTypes.JPG,
                    LocalExportMediaTypes.MPEG,
                    LocalExportMediaTypes.ANIMATED_GIF
                )),
            null
        )
    }
}
