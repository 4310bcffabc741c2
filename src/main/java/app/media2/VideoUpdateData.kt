/*
 * Bundles a video's Uri, file name, optional absolute path, MIME type, date, duration and
 * dimensions.
 */
package app.media2

import android.net.Uri
import java.util.Date

data class VideoUpdateData(
    val uri: Uri,
    val fileNameWithExtension: String,
    val absolutePath: String?,
    val mimeType: String,
    val date: Date,
    val durationUs: Long,
    val width: Int,
    val height: Int,
)
