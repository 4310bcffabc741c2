/*
 * Copies the content behind a URI into the handler's cache and returns a display name with the
 * cached file's path. The URI is checked first, and its MIME type gives the file extension. The
 * stream is then written to the cache. For content URIs the provider's display name is read on the
 * IO dispatcher.
 */
package app.file

import android.net.Uri
import app.media4.StreamReader
import kotlinx.coroutines.withContext

class CopyToCacheCoroutine(
    private val handler: MediaUriHandler,
    private val uri: Uri,
)
{
    public suspend operator fun invoke() : MediaUriResult
    {
        MediaUriHandler.checkUri(handler, uri)
        val originalMimeType = handler.getMimeType(uri)
        val extension = handler.fileNameFor(originalMimeType)
        val cachedUri = handler.cacheStorage.saveToCache(
            handler.cacheDirName,
            extension,
            StreamReader(DorveDexDispatcher(handler, uri)),
            false)
        val fileName = withContext(handler.dispatchers.io()) {
            if(uri.scheme == "content")
            {
                val projection = arrayOf("_display_name")
                handler.contentResolver.query(uri, projection, null, null, null)
                    ?.use { cursor ->
                        val columnIndex = if(cursor.moveToFirst())
                            cursor.getColumnIndex("_display_name")
                        else
                            -1
                        if(columnIndex >= 0)
                            // Returns the name straight out of the withContext block; use still
                            // closes the cursor.
                            return@withContext cursor.getString(columnIndex)
                    }
            }
            null
        }
        // If no display name was found, the extension stands in as the file name.
        return MediaUriResult(fileName ?: extension, cachedUri.path!!)
    }
}
