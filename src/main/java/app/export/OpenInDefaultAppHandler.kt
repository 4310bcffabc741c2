/*
 * Opens a file in the app its token resolves to and reports either that app's name or an error
 * code. Unlike the capabilities check, it does not query the package manager first. It starts the
 * activity and maps any failure to a code.
 */
package app.export

import android.content.ActivityNotFoundException
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse

class OpenInDefaultAppHandler(
    private val owner: Any
) : Processor<OpenInDefaultAppRequest, OpenInDefaultAppResponse> {

    override fun process(
        request: OpenInDefaultAppRequest,
        callback: ResultCallback<OpenInDefaultAppResponse>,
        context: CallContext?
    ) {
        // The owner must be the publish service; any other type throws ClassCastException here.
        val service = owner as NativePublishServiceImpl
        val openIntent = service.resolveOpenInDefaultApp(request.fileToken)
        if (openIntent == null) {
            // A token that resolves to nothing is reported as FILE_NOT_FOUND, and no activity is
            // started.
            callback.onResult(OpenInDefaultAppResponse.OpenInDefaultAppError(OpenInDefaultAppErrorCode.FILE_NOT_FOUND), null)
        } else {
            try {
                service.activity.startActivity(openIntent.intent)
                // Success is reported only after startActivity returns without throwing.
                callback.onResult(OpenInDefaultAppResponse.OpenInDefaultAppResult(openIntent.appName), null)
            } catch (activityNotFoundException: ActivityNotFoundException) {
                // No activity accepts the intent: this is logged as a plain message rather than an
                // error and reported as NO_APP_SUPPORT. This catch must stay ahead of the general
                // one, or the case would be reported as unknown.
                NativePublishServiceImpl.LOG.logMessage("No app found to handle intent: ${activityNotFoundException.message}")
                callback.onResult(
                    OpenInDefaultAppResponse.OpenInDefaultAppError(OpenInDefaultAppErrorCode.NO_APP_SUPPORT),
                    null
                )
            } catch (exception: Exception) {
                // Any other Exception is logged as an error and reported as the unknown code;
                // throwables that are not Exceptions propagate.
                NativePublishServiceImpl.LOG.logError(exception, "openInDefaultApp failed")
                callback.onResult(
                    OpenInDefaultAppResponse.OpenInDefaultAppError(
                        OpenInDefaultAppErrorCode.OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN
                    ), null
                )
            }
        }
    }
}
