/*
 * Registers a new video in Android's MediaStore and returns the resulting content Uri inside a
 * StorageInfo. insertVideo picks a path by SDK level. On API 29 and above, the entry is located by
 * a relative path under videoRootDirPath and is inserted as pending. Older versions compute an
 * absolute File under externalStorageRoot and store it in the DATA column. Both paths throw if the
 * insert yields no Uri.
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

class VideoStore(
    val videoRootDirPath: String,
    val externalStorageRoot: File,
    val contentResolver: ContentResolver
) {
    companion object {
        val logger = TagLogTree(VideoStore::class.java.simpleName)
    }

    fun insertVideo(relativePath: String, fileName: String, fileType: BaseFileType, date: Date): StorageInfo =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> insertVideoForApi29AndAbove(fileName, fileType.mimeType, date, relativePath)
            else -> insertVideoPreApi29(fileName, fileType, date)
        }

    /*
    Insert into MediaStore.
    */

    private fun insertVideoForApi29AndAbove(
        fileName: String,
        mimeType: String,
        date: Date,
        videoDirectoryPath: String,
        isPending: Boolean = true,
    ): StorageInfo {

        // Example: a root of "Movies" and a directory of "Trips" give the RELATIVE_PATH
        // "Movies/Trips".
        val relativePath = "$videoRootDirPath/$videoDirectoryPath"

        val values = ContentValues().apply {
            put(MediaStore.Video.VideoColumns.TITLE, fileName)
            put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Video.VideoColumns.RELATIVE_PATH, relativePath)
            // The default isPending of true marks the row pending, which MediaStore hides from
            // other apps until IS_PENDING is cleared to 0.
            put(MediaStore.MediaColumns.IS_PENDING, if (isPending) 1 else 0)
            put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType)
            // DATE_MODIFIED is in seconds while DATE_TAKEN stays in milliseconds, so a date.time
            // of 90500 stores 90 and 90500.
            put(MediaStore.Video.VideoColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(date.time))
            put(MediaStore.Video.VideoColumns.DATE_TAKEN, date.time)
        }

        val collection = when {
            Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        // ContentResolver.insert returns null when the row cannot be created, and the !! below
        // then throws NullPointerException.
        val result: Uri? = contentResolver.insert(collection, values)

        logger.d("insertVideoForApi29AndAbove() called with: fileName = $fileName, mimeType = $mimeType, date = $date, videoDirectoryPath = $relativePath, isPending = $isPending result = $result")

        // No File is attached on this path, so the row is reachable only through the returned Uri.
        return StorageInfo(result!!, null)
    }

    private fun insertVideoPreApi29(fileName: String, fileType: BaseFileType, date: Date): StorageInfo {
        // Before API 29 the video goes to a concrete File under externalStorageRoot, whose
        // absolute path fills the DATA column.
        val file = ContentDispositionParser.getFileInDir(externalStorageRoot, fileName)

        val absolutePath = file.absolutePath
        val mimeType = fileType.mimeType

        // Entries written here take the current time, not the given date.
        val now = Date()

        val values = ContentValues().apply {
            put(MediaStore.Video.VideoColumns.TITLE, fileName)
            put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.DATA, absolutePath)
            put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType)
            put(MediaStore.Video.VideoColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(now.time))
            put(MediaStore.Video.VideoColumns.DATE_TAKEN, now.time)
        }

        val result: Uri? = contentResolver.insert(getVideoContentUri(), values)

        logger.d("insertVideoPreApi29() called with: fileName = $fileName, absolutePath = $absolutePath, mimeType = $mimeType, date = $now, result = $result")

        // Unlike the API 29 path, the File is returned alongside the Uri.
        return StorageInfo(result!!, file)
    }

    private fun getVideoContentUri(): Uri {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }
}
