/*
 * Copies the content behind a URI onto the sources disk under a fresh random UUID and returns it
 * as a disk copy with the given MIME type.
 */
package app.media2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.FileNotFoundException
import java.util.UUID

class SaveToDiskCoroutine(
    private val storage: MediaStorageDeps,
    private val uri: Uri,
    private val fileName: String,
    private val mimeType: String
) : suspend (CoroutineScope) -> MediaSource.DiskCopy {
    override suspend fun invoke(coroutineScope: CoroutineScope): MediaSource.DiskCopy {
        // A null stream from the resolver becomes FileNotFoundException; use closes the stream
        // even when saving throws.
        val inputStream = storage.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("File not found")
        return inputStream.use { input ->
            val id = UUID.randomUUID().toString()
            val file = storage.sourcesDisk.saveFile(id, fileName, input)
            MediaSource.DiskCopy(id, file, mimeType)
        }
    }
}
