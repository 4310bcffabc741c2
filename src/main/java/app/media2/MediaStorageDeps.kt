package app.media2

import android.content.ContentResolver
import android.net.Uri
import app.storage.AssetFileWriter
import dispatchers.DispatchersProvider
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

/**
 * Shared dependencies for copying media into and deleting it from the sources disk.
 */
class MediaStorageDeps(val contentResolver: ContentResolver, val dispatchers: DispatchersProvider, val sourcesDisk: AssetFileWriter) {
    /** Copies the URI's content into a new folder of the sources disk, named by the copy's id. */
    suspend fun saveToDisk(uri: Uri, fileName: String, mimeType: String): MediaSource = withContext(dispatchers.io()) {
        val id = UUID.randomUUID().toString()
        val input = contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        MediaSource.DiskCopy(id, input.use { sourcesDisk(id, fileName, it) }, mimeType)
    }

    /** Deletes the copy's folder. */
    suspend fun deleteFromDisk(copy: MediaSource.DiskCopy) = withContext(dispatchers.io()) {
        File(sourcesDisk.directory, copy.id).deleteRecursively()
    }
}

/** The file type of the file's extension. */
fun File.fileType(): app.media4.BaseFileType =
    app.media4.BaseFileType.FileTypes.findByExtension(extension) ?: app.media4.BaseFileType.UnknownType.UNKNOWN
