/*
 * Turns the file path in an image request into a Base64 result inside call, which runs
 * synchronously and reports failure by throwing. A thumbnail request sizes its thumbnail by
 * quality. A file request finds the file type from the path's extension and picks a branch from
 * that type. Both thumbnail branches rely on !!, so a thumbnail that fails to load surfaces as a
 * NullPointerException. An extension that is missing or maps to neither matched type raises
 * IllegalArgumentException.
 */
package com.lorretor.crossplatform.common.plugin

import android.util.Base64
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse.FetchImageResult
import app.media4.BinaryFileType
import app.media4.ContentDispositionParser.getExtension
import app.media4.FileType
import app.media4.BaseFileType
import app.media4.ImageDecoding.ThumbnailSizes
import app.media4.toJpegBytes
import app.webbridge.ImageRequest
import app.webbridge.Quality
import java.io.File
import java.util.concurrent.Callable

/**
 * Loads the requested file as a Base64-encoded image: a thumbnail of it, a video's as a JPEG thumbnail, an image's
 * own bytes (the FileRequest branch of the other version, FetchImageCallable.2).
 */
class FetchImageCallable(
  private val plugin: AssetFetcherPlugin,
  private val request: ImageRequest
) : Callable<FetchImageResult> {
  override fun call(): FetchImageResult = when (request) {
    is ImageRequest.ThumbnailRequest -> {
      val bitmap =
        plugin.fileThumbnailProvider.loadThumbnail(
          file = File(request.filePath),
          expectedSize = when (request.quality) {
            // Fullscreen maps to the large thumbnail size and Mini to the medium size; the when
            // covers both Quality values.
            Quality.Fullscreen -> ThumbnailSizes.large
            Quality.Mini -> ThumbnailSizes.medium
          }
        )
      // If the provider returned no bitmap, the !! throws NullPointerException from call.
      val bytes = bitmap!!.toJpegBytes()
      FetchImageResult(data = Base64.encodeToString(bytes, Base64.DEFAULT))
    }
    is ImageRequest.FileRequest -> {
      val path = request.filePath
      when (val fileType = path.getExtension()?.let { BaseFileType.FileTypes.findByExtension(it) }) {
        is FileType if fileType.mimeType.startsWith("video/") -> {
          val thumbnail = plugin.fileThumbnailProvider.loadThumbnail(File(path), ThumbnailSizes.large)!!
          FetchImageResult(Base64.encodeToString(thumbnail.toJpegBytes(100), Base64.DEFAULT))
        }
        is BinaryFileType -> FetchImageResult(Base64.encodeToString(File(path).readBytes(), Base64.DEFAULT))
        else -> throw IllegalArgumentException("invalid file type")
      }
    }
  }
}
