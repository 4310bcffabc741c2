/*
 * Dispatches calls for the "VideoPreview" service to an optional createVideoStream capability that
 * a subclass supplies. run matches the action name, converts the encoded argument into a
 * CreateVideoStreamRequest with toModel, and hands it to the capability along with the callback
 * retyped for Any results. capabilities reports the same property, so the advertised actions
 * follow whether createVideoStream is overridden.
 */
package com.lorretor.crossplatform.preview.dto

import app.pipeline.ValueProvider as EncodedString
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback as Callback
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.Processor as ServiceCapability
import com.lorretor.crossplatform.service.api.CrossplatformService

class VideoPreviewHostServiceClientProto {

  abstract class VideoPreviewService(
    options: CrossplatformGeneratedService.Options,
  ) : CrossplatformGeneratedService(options) {

    override fun serviceIdentifier() = "VideoPreview"

    /**
     * Create a video stream.
     */
    open val createVideoStream: ServiceCapability<VideoPreviewProto.CreateVideoStreamRequest, Any>? = null

    @Suppress("ComplexMethod")
    override fun run(action: String, argument: EncodedString, callback: Callback, callContext: CallContext?) {
      when (action) {
        "createVideoStream" -> {
            // A known action whose capability was not overridden fails differently from an unknown
            // action.
            val capability = createVideoStream ?: throw CrossplatformService.CapabilityNotImplemented(action)
            val argValue = toModel(
              argument,
              VideoPreviewProto.CreateVideoStreamRequest::class.java
            )
            capability.process(argValue, asTyped(callback, Any::class.java), null)
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * The action name is null when createVideoStream is unset, so it is left out of the advertised
     * capabilities.
     */
    override val capabilities: VideoPreviewHostServiceProto.VideoPreviewCapabilities get() =
      VideoPreviewHostServiceProto.VideoPreviewCapabilities(
        "VideoPreview",
        "createVideoStream".takeIf { createVideoStream != null },
      )
  }
}
