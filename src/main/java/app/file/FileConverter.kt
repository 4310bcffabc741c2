/*
 * Re-encodes an image media source as another binary file type. convertImage first reserves an
 * output entry through the storage dependency. It then decodes the source bitmap with its
 * orientation applied and compresses it into that entry's file on the IO dispatcher. If asked, it
 * deletes a disk-copy original in the background.
 */
package app.file

import android.net.Uri
import id.BitmapLoader
import dispatchers.DispatchersProvider
import app.media2.MediaSource
import app.media2.MediaStorageDeps
import app.media4.BinaryFileType
import com.lorretor.common.exceptions.BitmapDecodingException
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileConverter(
    private val appMediaExternalStorage: MediaStorageDeps,
    private val mediaUriHandler: MediaUriHandler,
    private val bitmapFileLoader: BitmapLoader,
    private val scope: CoroutineScope,
    private val dispatchers: DispatchersProvider
) {
    suspend fun convertImage(
        mediaSource: MediaSource,
        outputFileType: BinaryFileType,
        outputUri: Uri,
        deleteOriginal: Boolean
    ): MediaSource {
        // The source's metadata is compared with the target type; when they are equal, the source
        // is returned unchanged and nothing is written or deleted.
        if (mediaSource.metadata == outputFileType) {
            return mediaSource
        }

        // A type without a compress format fails here with IllegalArgumentException, before any
        // output entry is created.
        val compressFormat = requireNotNull(outputFileType.compressFormat) {
            "Output image type has no compress format."
        }

        val mimeType = outputFileType.mimeType
        val outputName = mediaUriHandler.fileNameForMimeType(mimeType)

        val outputMediaSource = appMediaExternalStorage.saveToDisk(outputUri, outputName, mimeType)

        withContext(dispatchers.io()) {
            // A null decode result is turned into BitmapDecodingException, which carries the
            // source MIME type.
            val bitmap = bitmapFileLoader.decodeOrientedBitmap(mediaSource.file.path)
                ?: throw BitmapDecodingException(mediaSource.mimeType)
            // Quality 95 is used for lossy formats, and use closes the stream even if compress
            // throws.
            FileOutputStream(outputMediaSource.file).use { outputStream ->
                bitmap.compress(compressFormat, 95, outputStream)
            }
        }

        // Only DiskCopy sources are deleted. The launch is not awaited, so this function can
        // return before deletion finishes, and errors thrown there don't reach this caller.
        if (deleteOriginal && mediaSource is MediaSource.DiskCopy) {
            scope.launch {
                appMediaExternalStorage.deleteFromDisk(mediaSource)
            }
        }

        return outputMediaSource
    }
}
