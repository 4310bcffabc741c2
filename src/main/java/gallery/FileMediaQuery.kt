/*
 * Looks up one file in MediaStore by its absolute path and returns the first item that readCursor
 * produces. Any exception is reported through ErrorReporter and yields null, as does a null cursor
 * or an empty result.
 */
package gallery

import android.provider.MediaStore
import app.media4.ErrorReporter
import gallery2.GalleryMedia
import java.io.File
import java.util.concurrent.Callable

class FileMediaQuery(private val reader: MediaStoreQuery, private val file: File) : Callable<GalleryMedia?> {
  override fun call(): GalleryMedia? {
    val selectionArgs = arrayOf(file.absolutePath)
    try {
      // The path is passed as a bound argument and compared for equality with the DATA column.
      reader.contentResolver.query(reader.contentUri, reader.projection, MediaStore.Images.ImageColumns.DATA + "=?", selectionArgs, null)?.use {
        cursor ->
        return reader.readCursor(cursor).firstOrNull()
      }
    } catch (e: Exception) {
      ErrorReporter.logException(e)
    }
    return null
  }
}
