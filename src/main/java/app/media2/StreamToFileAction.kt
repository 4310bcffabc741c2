/*
 * Writes a stream into a file inside a given folder and returns a URI for it: a FileProvider
 * content URI or a plain file URI.
 */
package app.media2

import android.net.Uri
import androidx.core.content.FileProvider
import app.media4.ContentDispositionParser
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class StreamToFileAction(
    private val storage: CacheStorage, private val file: File, private val fileName: String, private val useFileProvider: Boolean
) : Function1<InputStream, Uri> {

    override fun invoke(inputStream: InputStream): Uri {
        // This local name shadows the folder property, so from here on file means the target file.
        val file = ContentDispositionParser.getFileInDir(file, fileName)

        file.parentFile?.run { ContentDispositionParser.ensureDirectory(this) }
        val outputStream = FileOutputStream(file)

        // Both streams are closed after copying, even when copying throws.
        outputStream.use { fileStream ->
            inputStream.use { sourceStream ->
                sourceStream.copyTo(fileStream)
            }
        }

        return if (useFileProvider) {
            // The file must lie under a path exposed by the FileProvider with this authority, or
            // getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(storage.context, storage.fileProviderDirPath, file)
        } else {
            Uri.fromFile(file)
        }
    }
}
