/*
 * Serves two image-fetch calls for a cross-platform service on Android.
 * fetchImageWithLocalMediaKey looks up a gallery item from a media key, trying the gallery reader
 * first and then the disk reader, and turns the loaded image into a response. fetchImage finds a
 * token for the request's file and loads the image on the io scheduler, reporting through a
 * callback.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.ContentResolver
import bitmap.BitmapHelper
import callables.LocalImageCallable
import capabilities.singleCapability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AssetFetcherHostServiceClientProto.AssetFetcherService
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import app.pipeline.CallContext
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback
import filetoken.FileToken
import gallery.GalleryMediaDiskReader
import gallery.GalleryMediaReader
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import scheduling.Schedulers
import thumbnail.FileThumbnailProvider
import tokenmanager.TokenManager

/**
 * galleryMediaReader is a plain constructor parameter, not a property, because only the
 * fetchImageWithLocalMediaKey lambda uses it.
 */
class AssetFetcherServiceImpl(
    galleryMediaReader: ib.a_2<GalleryMediaReader>,
    val galleryMediaDiskReader: GalleryMediaDiskReader,
    val bitmapHelperProvider: jc.a_2<BitmapHelper>,
    val contentResolver: ContentResolver,
    val schedulers: Schedulers,
    val tokenManager: TokenManager,
    val fileThumbnailProvider: FileThumbnailProvider,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options),
    AssetFetcherService {

    override val fetchImageWithLocalMediaKey: Capability<FetchImageWithLocalMediaKeyRequest,
            FetchImageWithLocalMediaKeyResponse>? by singleCapability { arg: FetchImageWithLocalMediaKeyRequest ->
        // The media id is the part of the key before the first ':'
        val parts = arg.key.split(':')
        // split never returns an empty list, so parts[0] cannot throw. For example, "m1" yields id
        // "m1", and an empty key yields an empty id.
        val id = parts[0]
        val suffix = parts.getOrNull(1)
        // readMedia(id) is called while the chain is built, but the disk source is subscribed only
        // if findMedia completes empty. onErrorReturn turns any failure in the chain into a
        // fallback value, so it never reaches the caller as an error.
        galleryMediaReader.get().findMedia(id)
            .switchIfEmpty(galleryMediaDiskReader.readMedia(id))
            .flatMapSingle(LocalMediaImageLoader(this, id, arg))
            .map(ImageResultMapper)
            .onErrorReturn(LocalMediaErrorFallback(0))
    }

    override val fetchImage: Capability<FetchImageRequest, FetchImageResponse> =
        object : Capability<FetchImageRequest, FetchImageResponse> {
            // Work for a token runs asynchronously, so the callback fires later from an
            // io-scheduler thread, not inside process.
            override fun process(
                req: FetchImageRequest,
                callback: CapabilityCallback<FetchImageResponse>,
                options: CallContext?,
            ) {
                // Tokens are looked up by the request's "file" query parameter
                val getQueryParameter = QueryParameterLookup(req)
                val file = getQueryParameter("file")
                // token is null when the request has no file parameter or the token manager holds
                // no entry for it.
                val token = if (file != null) tokenManager.tokens[file] else null

                // Both token branches use the same pattern: errors go to onError, and results go
                // to onResult with a null second argument.
                when (token) {
                    is FileToken.Local -> Single.fromCallable(LocalImageCallable(1, token, this@AssetFetcherServiceImpl))
                        .subscribeOn(schedulers.io())
                        .subscribeBy(
                            onError = { error -> callback.onError(error) },
                            onSuccess = { success -> callback.onResult(success, null) },
                        )

                    is FileToken.Remote -> Single.fromCallable(RemoteImageCallable(this@AssetFetcherServiceImpl, token))
                        .subscribeOn(schedulers.io())
                        .subscribeBy(
                            onError = { error -> callback.onError(error) },
                            onSuccess = { success -> callback.onResult(success, null) },
                        )

                    // With no token, this replies at once on the calling thread with
                    // FetchImageNotHandled rather than an error.
                    null -> callback.onResult(FetchImageResponse.FetchImageNotHandled, null)
                }
            }
        }

    /**
     * Holder for image data and mimetype value
     */
    internal data class DataWithMimeType(val data: String, val mimeType: String)
}
