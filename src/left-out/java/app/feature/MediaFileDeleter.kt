/*
 * Deletes an exported media item according to its type: MP4 files are removed both from disk and
 * from the media content provider, GIFs are handed to image storage, and any other type returns
 * false.
 */
package app.feature

import android.net.Uri
import app.media4.FileType
import app.common.MediaFileType
import app.media2.ImageStorage
import app.media2.VideoStore
import java.io.File

class MediaFileDeleter(
  val mediaFolderName: String,
  val videoStorage: VideoStore,
  val imageStorage: ImageStorage
) {

  fun deleteMedia(fileType: FileType, uri: Uri): Boolean {
    return when (fileType) {
      MediaFileType.Mp4Type.MP4 -> {
        // Delete the file itself, if it exists on disk.
        val deletedFileFromStorage = uri.path
          ?.let { path -> if (File(path).exists()) File(path).delete() else false }
          ?: false

        // Delete the entry from the media content provider.
        val deletedFileFromMediaContent = videoStorage
          .contentResolver
          .delete(uri, null, null)
        // Either deletion counts as success; for example, a file removed from disk with no
        // provider row deleted still returns true.
        deletedFileFromStorage || deletedFileFromMediaContent > 0
      }
      MediaFileType.GifType.GIF -> {
        imageStorage.deleteImage(uri)
      }
      else -> false
    }
  }
}
