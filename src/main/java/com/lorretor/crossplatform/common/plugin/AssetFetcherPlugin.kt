package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback
import app.webbridge.ImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherHostServiceClientProto.AssetFetcherService
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import scheduling.Schedulers
import id.ThumbnailLoader
import app.bridge.middleware.LocalFileTokenManager

/**
 * Bridge service answering image fetch requests: a url that carries a local file token of [tokenManager] (the ones
 * the gallery and camera services hand out) is answered with the file, or its thumbnail, as base64; any other url is
 * not handled here, and the web app fetches it itself.
 */
class AssetFetcherPlugin(
    val schedulers: Schedulers,
    val tokenManager: LocalFileTokenManager,
    val fileThumbnailProvider: ThumbnailLoader,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), AssetFetcherService {

  /**
   * Absent: its media loaders (`GalleryMediaReader`, `ChannelFactory`, the bitmap helper provider of
   * `ImageBase64Task`) are in no file, so the capability is not advertised.
   */
  override val fetchImageWithLocalMediaKey: Capability<FetchImageWithLocalMediaKeyRequest, FetchImageWithLocalMediaKeyResponse>? = null

  /**
   * Always present, unlike the local media key capability. The callback is called exactly once: on the io scheduler
   * for a token's file, or directly on the calling thread when no token matches.
   */
  override val fetchImage: Capability<FetchImageRequest, FetchImageResponse> =
      object : Capability<FetchImageRequest, FetchImageResponse> {
        override fun process(req: FetchImageRequest, callback: ResultCallback<FetchImageResponse>, options: CallContext?) {
          // Tokens are looked up by the request url's "file" query parameter
          @Suppress("UNCHECKED_CAST")
          val request: ImageRequest? = tokenManager.findRequest(UrlParamOrListFunction(req, 0) as (String) -> String?)
          if (request == null) {
            callback.onResult(FetchImageResponse.FetchImageNotHandled, null)
            return
          }
          Single.fromCallable(FetchImageCallable(this@AssetFetcherPlugin, request))
              .subscribeOn(schedulers.io())
              .subscribeBy(onError = FetchImageErrorHandler(callback), onSuccess = FetchImageResultHandler(callback))
        }
      }

  /**
   * Base64 payload paired with the MIME type a reader needs to decode it.
   */
  data class DataWithMimeType(
      val data: String,
      val mimeType: String
  )
}
