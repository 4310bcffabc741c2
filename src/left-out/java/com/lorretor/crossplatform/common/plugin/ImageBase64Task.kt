/*
 * Turns a local file into base64 text paired with a mime type, wrapped in an Observable. A missing
 * file yields an error Observable. Videos become a JPEG thumbnail. Other files are re-encoded from
 * a full-screen media store bitmap when that is asked for and a numeric media id is given, and are
 * otherwise sent as their raw bytes.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import android.util.Base64
import com.lorretor.crossplatform.common.plugin.AssetFetcherPlugin.DataWithMimeType
import files.FileBytesReader
import java.io.File
import java.util.concurrent.Callable
import app.media4.ImageSize
import media.mimeTypeOf
import media.toJpegBytes
import reactive.Observable
import reactive.Observable.observableOf
import reactive.Observable.throwableOf
import app.video.data.VideoThumbnailUtil

/**
 * Used for each JPEG encoding here, both video thumbnails and media store bitmaps.
 */
private const val COMPRESSION_QUALITY_LEVEL = 100

class ImageBase64Task(
    val file: File,
    val fallbackMimeType: String,
    val plugin: AssetFetcherPlugin,
    val mediaId: String?,
    val fetchFromMediaStore: Boolean
) : Callable<Observable<DataWithMimeType>> {

  override fun call(): Observable<DataWithMimeType> {
    // This check comes first, so an absent file becomes an error value rather than a failure in
    // the thumbnail or byte-reading steps.
    if (!file.exists()) {
      return throwableOf(RuntimeException("Image does not exist on device."))
    }
    val fileUri = Uri.fromFile(file)
    // Example: if the uri gives no type and fallbackMimeType is "image/png", the file takes the
    // image path; any type containing "video", such as "video/mp4", takes the thumbnail path.
    val fileMimeType = mimeTypeOf(fileUri) ?: fallbackMimeType
    if (fileMimeType.contains("video")) {
      // Videos are returned as a JPEG thumbnail.
      val bitmap = VideoThumbnailUtil.createThumbnail(plugin.bitmapHelperProvider.get(), fileUri.path!!)
      // Flag 0 is Base64.DEFAULT, so the encoded text can contain line breaks.
      val base64EncodedData = Base64.encodeToString(bitmap.toJpegBytes(COMPRESSION_QUALITY_LEVEL), 0)
      return observableOf(DataWithMimeType(base64EncodedData, "image/jpeg"))
    } else {
      // A null or non-numeric id, such as "abc", gives null here, which sends the file down the
      // raw-bytes path.
      val mediaStoreId = mediaId?.toLongOrNull()
      // Prefer the full screen media store image; otherwise fall back to the raw file bytes.
      val bitmap = if (fetchFromMediaStore && mediaStoreId != null) {
        plugin.bitmapHelperProvider.get().bitmap(plugin.contentResolver, ImageSize.FULL_SCREEN, mediaStoreId)
      } else {
        null
      }
      val result = if (bitmap != null) {
        val base64EncodedData = Base64.encodeToString(bitmap.toJpegBytes(COMPRESSION_QUALITY_LEVEL), 0)
        DataWithMimeType(base64EncodedData, "image/jpeg")
      } else {
        val base64EncodedData = Base64.encodeToString(FileBytesReader.readBytes(file), 0)
        // The bytes are unchanged, so the file's own mime type is kept instead of "image/jpeg".
        DataWithMimeType(base64EncodedData, fileMimeType)
      }
      return observableOf(result)
    }
  }
}
