/*
 * Render status events: a progress value, or completion with the output Uri, duration in
 * microseconds, resolution and generic file type.
 */
package app.video.render

import android.net.Uri
import app.media4.BaseFileType
import common.model.Size
import java.io.File

sealed class VideoRenderEvent {
    data class VideoRenderProgress(val progress: Float) : VideoRenderEvent()
    data class VideoRenderComplete(
            val uri: Uri,
            val durationUs: Long,
            val resolution: Size,
            val fileType: BaseFileType,
            val externalFile: File?) : VideoRenderEvent()
}
