package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AssetFetcherHostServiceProto.AssetFetcherCapabilities
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

interface AssetFetcherHostServiceClientProto {

  interface AssetFetcherService : CrossplatformService {

    fun <T> toModel(argument: d_2, klass: Class<T>): T


    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>



    val fetchImage: b_2<FetchImageRequest, FetchImageResponse>
    /**
     * Optional action; it defaults to null, meaning not implemented.
     */
    val fetchImageWithLocalMediaKey: b_2<FetchImageWithLocalMediaKeyRequest, FetchImageWithLocalMediaKeyResponse>?
      get() = null

    override fun serviceIdentifier(): String = "AssetFetcher"

    override fun run(
        action: String,
        argument: d_2,
        callback: c_2,
        signal: f_2?
    ) {
        when(action) {

          "fetchImage" -> fetchImage.process(
          toModel(argument, FetchImageRequest::class.java),
          asTyped(callback, FetchImageResponse::class.java),
          null)
          "fetchImageWithLocalMediaKey" -> {fetchImageWithLocalMediaKey?.process(
          toModel(argument, FetchImageWithLocalMediaKeyRequest::class.java),
          asTyped(callback, FetchImageWithLocalMediaKeyResponse::class.java),
          null) ?: throw CrossplatformService.CapabilityNotImplemented(action)}
        
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

    override fun runChannel(
        action: String,
        argument: d_2,
        inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> {
        // Streaming is not offered here, so channel calls go to the shared default handler.
        return CrossplatformService.Defaults.runChannel(action, argument, inboundStream); // unary callbacks, streaming not supported
    }




    override val capabilities get() = AssetFetcherCapabilities(
         "AssetFetcher",
          "fetchImage",
          if (fetchImageWithLocalMediaKey != null) "fetchImageWithLocalMediaKey" else null
    )
  }

}
