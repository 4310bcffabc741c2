/*
 * Launches a share sheet for either request kind. A local file goes to handleShareLocalFile, and a
 * remote URL becomes a plain-text share intent shown in a chooser. Success is reported only after
 * that work returns, so an exception skips it and reaches the launch's exception handler.
 */
package app.export

import androidx.core.app.ShareCompat
import app.media4.ShareIntentLauncher
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetResponse

internal suspend fun NativePublishServiceImpl.launchShareSheet(
    request: LaunchShareSheetRequest,
    callback: ResultCallback<LaunchShareSheetResponse>
) {
    when (request) {
        is LaunchShareSheetRequest.ShareLocalFile -> {
            handleShareLocalFile(request)
            callback.onResult(LaunchShareSheetResponse.LaunchShareSheetResult, null)
        }
        is LaunchShareSheetRequest.ShareRemoteUrl -> {
            val activity = activity
            val url: String = request.url
            val text: String? = request.text
            // With text "Look" and url "u", the shared body is "Look\n\nu"; with no text it is
            // just the url.
            val shareContent: String =
                if (text != null) "$text\n\n$url"
                else url
            val subject: String? = request.title
            val builder = ShareCompat.IntentBuilder(activity).setType("text/plain")
            if (subject != null) {
                builder.setSubject(subject)
            }
            val intent = builder.setText(shareContent).intent
            ShareIntentLauncher.showShareChooser(activity, 132, null, intent)
            callback.onResult(LaunchShareSheetResponse.LaunchShareSheetResult, null)
        }
    }
}
