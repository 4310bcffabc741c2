/*
 * Registers images in the MediaStore and removes them. insertImage picks a branch by API level.
 * From Android 10 (API 29) on, it inserts a row by relative path with no file. Before that, it
 * inserts a row that points at an absolute file path under the external storage root. Both
 * branches return a StorageInfo that pairs the content URI with the file when one exists.
 * deleteImage removes both the file at the URI's path and the MediaStore row.
 */
package app.media2

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.logging.TagLogTree
import app.media4.ContentDispositionParser
import app.media4.BaseFileType
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

class ImageStorage(
    val imageRootDirPath: String, val externalStorageRoot: File, val contentResolver: ContentResolver
) {
    companion object {
        private val LOG = TagLogTree(ImageStorage::class.java.simpleName)
    }


    fun insertImage(folderName: String, fileName: String, fileType: BaseFileType, date: Date): StorageInfo {
        // Each percent sign becomes %25, so "50%.jpg" becomes "50%25.jpg". This escaped title is
        // used for TITLE and DISPLAY_NAME, while the pre-29 branch builds the file from the
        // unescaped fileName.
        val title = fileName.replace("%", "%25")

        // On API 29 and later no file is involved here, so the returned StorageInfo has a null
        // file.
        val (uri: Uri, file: File?) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StorageInfo(
                insertImageForApi29AndAbove(
                    title, picturesDirectoryPath = "$imageRootDirPath/$folderName", mimeType = fileType.mimeType, date = date
                ), null
            )
        } else {
            insertImagePreApi29(title, ContentDispositionParser.getFileInDir(externalStorageRoot, fileName), mimeType = fileType.mimeType, date = Date())
        }
        return StorageInfo(uri, file)
    }


    private fun insertImageForApi29AndAbove(
        fileName: String,
        picturesDirectoryPath: String,
        mimeType: String,
        date: Date,
    ): Uri {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, fileName)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, picturesDirectoryPath)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(date.time))
        // IS_PENDING set to 0 makes the new row visible at once rather than pending.
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            MediaStore.Images.Media.getContentUri(volumeName)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val result = contentResolver.insert(collection, values)
        LOG.logDebug("insertImageForApi29AndAbove() called with: fileName = %s, picturesDirectoryPath = %s, mimeType = %s, date = %s, result = %s", fileName, picturesDirectoryPath, mimeType, date, result)
        // Throws NullPointerException if the resolver insert returns null.
        return result!!
    }

    private fun insertImagePreApi29(
        fileName: String,
        file: File,
        mimeType: String,
        date: Date,
    ): StorageInfo {
        @Suppress("DEPRECATION") val absolutePath = file.absolutePath
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, fileName)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        // DATA stores the absolute file path in the row, which is how a row points at the image
        // file before API 29.
        values.put(MediaStore.Images.ImageColumns.DATA, absolutePath)
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(date.time))
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            MediaStore.Images.Media.getContentUri(volumeName)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val insertImagePreApi29 = contentResolver.insert(collection, values)
        LOG.logDebug("insertImagePreApi29() called with: fileName = %s, absolutePath = %s, mimeType = %s, date = %s, result = %s", fileName, absolutePath, mimeType, date, insertImagePreApi29)
        // Same as the other branch: a null insert result throws NullPointerException.
        return StorageInfo(insertImagePreApi29!!, file)
    }


    fun deleteImage(uri: Uri): Boolean {
        // The URI's path is treated as a file path; the file is deleted only if something exists
        // there.
        val file = uri.path?.let { File(it) }
        val wasFileDeleted = file != null && file.exists() && file.delete()
        // The row delete runs even when the file delete already succeeded.
        val queryUpdated = contentResolver.delete(uri, null, null)
        // True if either removal happened; for example, a deleted file with 0 rows removed still
        // gives true.
        return wasFileDeleted || queryUpdated > 0
    }
}
