/*
 * Writes a stream into a named folder under the cache directory and returns a URI for the written
 * file, either from FileProvider or as a plain file URI.
 */
package app.media2

import android.content.Context
import android.net.Uri
import app.media4.ContentDispositionParser
import app.media4.StreamReader
import java.io.File

class CacheStorage(
    val cacheDir: File, val fileProviderDirPath: String, val fileUtil: ContentDispositionParser, val context: Context
) {
    fun saveToCache(folderName: String, fileNameWithExtension: String, inputStreamProvider: StreamReader, useFileProvider: Boolean): Uri {
        val parent = File(cacheDir, folderName)
        return inputStreamProvider.use(StreamToFileAction(this, parent, fileNameWithExtension, useFileProvider))
    }
}
