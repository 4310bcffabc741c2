/*
 * Picks its behaviour by kind. Kind 0 pairs a remote video file with its download into a
 * Downloaded load result. Any other kind treats the value as a Throwable, logs it and answers the
 * target ValueCallback with null.
 */
package app.video.data

import android.net.Uri
import android.webkit.ValueCallback
import app.media4.ErrorReporter
import app.video.model.DownloadedVideo
import app.video.model.RemoteVideoFile
import app.video.model.VideoFile
import app.video.model.VideoLoadResult

class ResultCallback(private val target: Any, private val kind: Int) : (Any) -> Any {
    override fun invoke(value: Any): Any =
        when (kind) {
            0 -> {
                val videoFile = target as VideoFile
                val download = value as DownloadedVideo
                // The VideoFile must be a RemoteVideoFile here, or the cast throws.
                VideoLoadResult.Downloaded(videoFile as RemoteVideoFile, download)
            }
            else -> {
                // a failed file chooser still has to answer the web view's callback
                @Suppress("UNCHECKED_CAST")
                val callback = target as ValueCallback<Array<Uri>?>
                val error = value as Throwable
                ErrorReporter.logError(error, "unexpected error from file chooser launcher")
                callback.onReceiveValue(null)
                Unit
            }
        }
}
