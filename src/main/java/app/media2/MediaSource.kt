/*
 * Describes a media file and its MIME type, either the original or a copy on disk with an id; the
 * file type is worked out from the extension on first access.
 */
package app.media2

import app.media4.BaseFileType
import java.io.File

sealed class MediaSource(open val file: File, open val mimeType: String) {

    /**
     * Computed once per instance on first read and then reused.
     */
    val metadata: BaseFileType by lazy {
        file.fileType()
    }

    data class Original(override val file: File, override val mimeType: String) : MediaSource(file, mimeType)

    data class DiskCopy(val id: String, override val file: File, override val mimeType: String) : MediaSource(file, mimeType)
}
