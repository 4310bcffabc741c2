package com.lorretor.crossplatform.common.plugin

import android.util.Base64
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse.FetchImageResult
import app.media4.BitmapUtils
import media.Thumbnails
import app.webbridge.ImageRequest
import app.webbridge.Quality
import java.io.File
import java.util.concurrent.Callable

/**
 * Loads a thumbnail of the requested file and returns it as a Base64-encoded image.
 */
class FetchImageCallable(
  private val plugin: AssetFetcherPlugin,
  private val request: ImageRequest.ThumbnailRequest2
) : Callable<FetchImageResponse> {
  override fun call(): FetchImageResponse {
    val bitmap =
      plugin.fileThumbnailProvider.loadThumbnail(
        file = File(request.filePath),
        thumbnailSize = when (request.quality) {
          Quality.Fullscreen -> Thumbnails.ThumbnailSizes.large
          Quality.Mini -> Thumbnails.ThumbnailSizes.medium
        }
      )
    val bytes = BitmapUtils.toJpegBytes(bitmap!!)
    return FetchImageResult(
      dataUrl = Base64.encodeToString(bytes, Base64.DEFAULT)
    )
  }
}
