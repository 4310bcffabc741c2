package com.lorretor.crossplatform.common.plugin

import android.content.ContentResolver
import androidx.appcompat.app.j_2
import app.bridge2.BaseCrossplatformService
import bridge.serviceDelegate
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.dto.AssetFetcherHostServiceClientProto.AssetFetcherService
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import gallery.GalleryMediaReader
import gallery.GalleryMediaDiskReader
import app.media4.ServiceProvider
import scheduling.Schedulers
import id.ThumbnailLoader
import app.bridge.middleware.LocalFileTokenManager

/**
 * Bridge service answering image fetch requests; ImageBase64Task reads its provider and content
 * resolver.
 */
class AssetFetcherPlugin(
    galleryMediaReader: GalleryMediaReader,
    val galleryMediaDiskReader: GalleryMediaDiskReader,
    val contentResolver: ContentResolver,
    val schedulers: Schedulers,
    val tokenManager: LocalFileTokenManager,
    val fileThumbnailProvider: ThumbnailLoader,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), AssetFetcherService {

  /**
   * Shared holder that ImageBase64Task asks for a bitmap helper on each call.
   */
  val bitmapHelperProvider: ServiceProvider = ServiceProvider.Holder

  /**
   * Nullable, so the delegate may leave this capability absent.
   */
  override val fetchImageWithLocalMediaKey: Capability<FetchImageWithLocalMediaKeyRequest, FetchImageWithLocalMediaKeyResponse>? by serviceDelegate(
      ChannelFactory(galleryMediaReader, this)
  )

  /**
   * Always present, unlike the local media key capability.
   */
  override val fetchImage: Capability<FetchImageRequest, FetchImageResponse> = j_2(this)

  /**
   * Base64 payload paired with the MIME type a reader needs to decode it.
   */
  data class DataWithMimeType(
      val data: String,
      val mimeType: String
  )
}
