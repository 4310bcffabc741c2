/*
 * Routes named calls for the AssetFetcher service to typed processors. run converts the argument
 * through toModel and the callback through asTyped before handing both to the chosen processor.
 * fetchImage must be supplied, but fetchImageWithLocalMediaKey is optional and defaults to null.
 * That null makes run reject its action and drops it from capabilities.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AssetFetcherHostServiceProto.AssetFetcherCapabilities
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

interface AssetFetcherHostServiceClientProto {

  interface AssetFetcherService : CrossplatformService {

    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T


    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>



    val fetchImage: Processor<FetchImageRequest, FetchImageResponse>
    /**
     * Both run and capabilities read this getter on every use. An override that returns different
     * values over time can let them disagree.
     */
    val fetchImageWithLocalMediaKey: Processor<FetchImageWithLocalMediaKeyRequest, FetchImageWithLocalMediaKeyResponse>?
      get() = null

    override fun serviceIdentifier(): String = "AssetFetcher"

    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        signal: CallContext?
    ) {
        // A listed action whose processor is null throws CapabilityNotImplemented, which is
        // separate from UnknownCapability for unlisted names. When fetchImageWithLocalMediaKey is
        // null, the safe call skips its arguments, so toModel and asTyped never run before the
        // throw.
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
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {
        return CrossplatformService.Defaults.runChannel(action, argument, inboundStream); // unary callbacks, streaming not supported
    }




    /**
     * Passes null in the third slot when the optional processor is absent. This keeps the
     * advertised list in line with the actions run will actually serve.
     */
    override val capabilities get() = AssetFetcherCapabilities(
         "AssetFetcher",
          "fetchImage",
          if (fetchImageWithLocalMediaKey != null) "fetchImageWithLocalMediaKey" else null
    )
  }

}
