/*
 * Answers whether a file could be opened in another app, without opening it. It resolves the file
 * token to an open intent and app name, then asks the package manager for a matching activity. The
 * response has three outcomes: no file, no capable app, or capable with the resolved app name.
 */
package app.export

import android.content.pm.PackageManager
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppIsNotCapableReason

class OpenInDefaultAppCapabilitiesHandler(
    private val service: NativePublishServiceImpl
) : Processor<OpenInDefaultAppCapabilitiesRequest, OpenInDefaultAppCapabilitiesResponse> {
    override fun process(
        request: OpenInDefaultAppCapabilitiesRequest,
        callback: ResultCallback<OpenInDefaultAppCapabilitiesResponse>,
        context: CallContext?
    ) {
        val fileToken = request.fileToken
        // A null result is reported as NO_FILE, and the package manager is not consulted.
        val openIntent = service.resolveOpenInDefaultApp(fileToken)
        if (openIntent == null) {
            callback.onResult(
                OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable(OpenInDefaultAppIsNotCapableReason.NO_FILE),
                null
            )
        } else {
            // Only activities that accept the default category count as able to open the file.
            if (service.activity.packageManager.resolveActivity(openIntent.intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                // The list always holds the single app name from the resolved intent, not every
                // activity that could handle it.
                callback.onResult(
                    OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsCapable(listOf(openIntent.appName)),
                    null
                )
            } else {
                callback.onResult(
                    OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable(OpenInDefaultAppIsNotCapableReason.NO_APP_CAPABLE),
                    null
                )
            }
        }
    }
}
