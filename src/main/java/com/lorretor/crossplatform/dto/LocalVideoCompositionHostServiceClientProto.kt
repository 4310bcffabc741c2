package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.LocalVideoCompositionHostServiceProto.LocalVideoCompositionCapabilities
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetRequest
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.GenerateSpritesheetResponse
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
object LocalVideoCompositionHostServiceClientProto {


  /**
   * Composes video from media stored on the device.
   */
  interface LocalVideoCompositionService : CrossplatformService {
    fun <T> toModel(argument: Payload, klass: Class<T>): T

    fun <T> asTyped(callback: Callback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * Generate a spritesheet from a video. A spritesheet is a single image that contains
     * multiple video frames on a grid.
     */
    val generateSpritesheet:
       RequestHandler<GenerateSpritesheetRequest, GenerateSpritesheetResponse>?
      get() = null

    /**
     * Must match the first argument given to LocalVideoCompositionCapabilities.
     */
    override fun serviceIdentifier(): String = "LocalVideoComposition"

    /**
     * This service has no required handler. With generateSpritesheet left null, the capabilities
     * list only the service name and a null slot.
     */
    override val capabilities: LocalVideoCompositionCapabilities
      get() = LocalVideoCompositionCapabilities(
          "LocalVideoComposition", if (generateSpritesheet != null) "generateSpritesheet" else null
      )

    /**
     * No streaming actions exist, so every channel request throws.
     */
    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    /**
     * Only "generateSpritesheet" is routed. Any other action throws UnknownCapability.
     */
    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      cancellable: Cancellable?
    ) {
      when (action) {
          "generateSpritesheet" -> {
            // The cancellable is not passed on, because null is given. A null handler throws
            // CapabilityNotImplemented instead of silently ignoring the call.
            val request = generateSpritesheet
                ?.process(
                    toModel(argument, GenerateSpritesheetRequest::class.java),
                    asTyped(callback, GenerateSpritesheetResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }
  }

}
