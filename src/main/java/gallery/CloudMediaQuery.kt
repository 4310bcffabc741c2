/*
 * Loads one media item from a cloud-picker URI. Only a URI with the cloud picker path segment is
 * queried, using CloudMediaLoader's projection. The first row's path, size, mime type and optional
 * size and duration go to toCloudMedia. A missing segment, a null cursor or no rows all yield
 * null.
 */
package gallery

import android.net.Uri
import android.provider.MediaStore
import gallery2.GalleryMedia
import java.io.IOException
import java.util.concurrent.Callable

class CloudMediaQuery(private val resolver: CloudMediaLoader, private val cloudMediaUri: Uri) :
  Callable<GalleryMedia?> {
  @Throws(IOException::class)
  override fun call(): GalleryMedia? {
    // Load remote photos (if possible)
    if (cloudMediaUri.pathSegments.contains(ACTION_CLOUD_PICKER)) {
      val cursor =
        resolver.contentResolver.query(
          cloudMediaUri, resolver.projection, null, null, null)
      if (cursor != null) {
       cursor.use {
          // getColumnIndexOrThrow throws if one of these required columns is missing from the
          // cursor.
          val dataCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
          val widthCol =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
          val heightCol =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)
          val mimeTypeCol =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
          // getColumnIndex returns -1 when a column is absent, which happens when the projection
          // left out the video columns. In that case the value defaults to 0.
          val sizeCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
          val durationCol = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)

          // Only the first row is read.
          if (cursor.moveToFirst()) {
            val path = cursor.getString(dataCol)
            val width = cursor.getInt(widthCol)
            val height = cursor.getInt(heightCol)
            val mimeType = cursor.getString(mimeTypeCol)
            val fileSize = if (sizeCol >= 0) cursor.getLong(sizeCol) else 0L
            val duration = if (durationCol >= 0) cursor.getLong(durationCol) else 0L
            // The !! operators throw NullPointerException if the data path or mime type is null.
            return resolver.toCloudMedia(cloudMediaUri,
              path!!,
              width,
              height,
              mimeType!!,
              fileSize,
              duration
            )
          }
        }
      }
    }
    return null
  }

  companion object {
    /**
     * pathSegments.contains compares whole segments, so this must equal one segment exactly.
     */
    private const val ACTION_CLOUD_PICKER =
      "com.google.android.apps.photos.cloudpicker"
  }
}
