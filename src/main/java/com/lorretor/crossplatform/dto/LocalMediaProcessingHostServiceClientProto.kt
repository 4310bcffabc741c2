/*
 * Declares the contract for a device-side media processing service and dispatches named actions to
 * its typed handlers. run converts the payload with toModel, wraps the callback with asTyped, and
 * forwards both, together with the caller's cancellable, to the matching handler. transformVideo
 * is required. cleanupProcessedMedia is optional and defaults to null, and capabilities reflects
 * whether it is set.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.LocalMediaProcessingHostServiceProto.LocalMediaProcessingCapabilities
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.CleanupProcessedMediaRequest
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.CleanupProcessedMediaResponse
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoRequest
import com.lorretor.crossplatform.dto.LocalMediaProcessingProto.TransformVideoResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Cancellable
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as RequestHandler
import kotlinx.coroutines.flow.Flow

/**
 * Client specific APIs which are used by the service implementers. Type parameters
 * defined here allows implementer to get type safety over the message exchanged.
 */
object LocalMediaProcessingHostServiceClientProto {

  /**
   * Processes media stored on the device.
   */
  interface LocalMediaProcessingService : CrossplatformService {
    /**
     * Converts the untyped payload to the given request class; it is called before each handler
     * invocation.
     */
    fun <T> toModel(argument: Payload, klass: Class<T>): T

    fun <T> asTyped(callback: Callback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * Transform video.
     */
    val transformVideo: RequestHandler<TransformVideoRequest, TransformVideoResponse>

    /**
     * Clean up processed media.
     */
    val cleanupProcessedMedia:
       RequestHandler<CleanupProcessedMediaRequest, CleanupProcessedMediaResponse>?
      get() = null

    override fun serviceIdentifier(): String = "LocalMediaProcessing"

    /**
     * Built fresh on each read. For example, without cleanupProcessedMedia it holds
     * ("LocalMediaProcessing", "transformVideo", null).
     */
    override val capabilities: LocalMediaProcessingCapabilities
      get() = LocalMediaProcessingCapabilities(
          "LocalMediaProcessing", "transformVideo", if (cleanupProcessedMedia != null) "cleanupProcessedMedia" else null
      )

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      cancellable: Cancellable?
    ) {
      when (action) {
          "transformVideo" -> {
            // Unlike the other services in these files, both actions here pass the caller's
            // cancellable through to the handler.
            this.transformVideo.process(
                toModel(argument, TransformVideoRequest::class.java),
                asTyped(callback, TransformVideoResponse::class.java),
                cancellable
            )
            return
          }
          "cleanupProcessedMedia" -> {
            // A null handler short-circuits the safe call, and the elvis throws
            // CapabilityNotImplemented. No explicit return is needed here, because the when is the
            // last statement of run.
            this.cleanupProcessedMedia
                ?.process(
                    toModel(argument, CleanupProcessedMediaRequest::class.java),
                    asTyped(callback, CleanupProcessedMediaResponse::class.java),
                    cancellable
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
          }
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

  }

}
