/*
 * Coroutine exception handler that turns a failure in a share-sheet launch into an error response
 * on the waiting callback. Because it is installed on the launch, the caller still gets an answer
 * when the launched block throws.
 */
package app.export

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetResponse
import java.io.FileNotFoundException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LaunchShareSheetExceptionHandler(
    service: NativePublishServiceImpl,
    private val callback: ResultCallback<LaunchShareSheetResponse>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    /**
     * Called by the coroutine machinery with the throwable that escaped the launched block; it
     * reports exactly one error response and does not rethrow.
     */
    override fun handleException(context: CoroutineContext, ex: Throwable) {
        callback.onResult(
            when (ex) {
                is FileNotFoundException -> {
                    // Only FileNotFoundException and its subclasses get the file-not-found code;
                    // any other throwable gets the unknown code.
                    LaunchShareSheetResponse.LaunchShareSheetError(LaunchShareSheetErrorCode.LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND)
                }

                else -> {
                    LaunchShareSheetResponse.LaunchShareSheetError(LaunchShareSheetErrorCode.LAUNCH_SHARE_SHEET_ERROR_UNKNOWN)
                }
            },
            null
        )
    }
}
