/*
 * Handles share-sheet launch requests by running the launch in the service's coroutine scope. The
 * launch code reports success, and the attached exception handler reports failure.
 */
package app.export

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetResponse
import kotlinx.coroutines.launch

class LaunchShareSheetHandler(
    private val owner: Any
) : Processor<LaunchShareSheetRequest, LaunchShareSheetResponse> {

    override fun process(
        request: LaunchShareSheetRequest,
        callback: ResultCallback<LaunchShareSheetResponse>,
        context: CallContext?
    ) {
        // The owner must be the publish service; any other type throws ClassCastException here.
        val service = owner as NativePublishServiceImpl
        service.serviceScope.launch(
            LaunchShareSheetExceptionHandler(service, callback)
        ) {
            service.launchShareSheet(request, callback)
        }
    }

}
