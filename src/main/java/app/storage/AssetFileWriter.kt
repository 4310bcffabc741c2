/*
 * Copies a stream into a file under directory/id, named from fileName.
 * ContentDispositionParser.uniqueFile picks the final path, which is returned.
 */
package app.storage

import app.media4.ContentDispositionParser
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class AssetFileWriter(val directory: File) {
    @Throws(IOException::class)
    operator fun invoke(id: String, fileName: String, inputStream: InputStream): File {
        val dest = ContentDispositionParser.uniqueFile(File(directory, id), fileName)
        // use closes the output even when the copy throws.
        SentryFileOutputStream.Factory.create(FileOutputStream(dest), dest).use { output ->
            inputStream.copyTo(output)
        }
        return dest
    }
}
