/*
 * Routes cross-platform Camera calls to three optional typed processors, each defaulting to null
 * so an implementer overrides only what it supports. run decodes the argument with toModel, wraps
 * the callback with asTyped, and invokes the matching processor. If that processor is null, the
 * safe call yields null and the elvis turns it into CapabilityNotImplemented. Streaming calls go
 * to the shared default handler.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object CameraHostServiceClientProto {
  interface CameraService : CrossplatformService {
    val captureMedia: Processor<CameraProto.CaptureMediaRequest,
        CameraProto.CaptureMediaResponse>?
      
    get() = null
    val takePicture: Processor<CameraProto.TakePictureRequest,
        CameraProto.TakePictureResponse>?
      
    get() = null
    val getCapabilities: Processor<CameraProto.GetCapabilitiesRequest,
        CameraProto.GetCapabilitiesResponse>?
      
    get() = null

    override fun serviceIdentifier(): String = "Camera"

    /**
     * Each read builds a new capabilities object. getCapabilities is listed only when its
     * processor is non-null, while takePicture and captureMedia are listed by name
     * unconditionally.
     */
    override val capabilities: CameraHostServiceProto.CameraCapabilities
      
    get() = CameraHostServiceProto.CameraCapabilities(
        serviceName = "Camera",
        takePicture = "takePicture",
        getCapabilities = if (getCapabilities != null) "getCapabilities" else null,
        captureMedia = "captureMedia"
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      options: CallContext?
    ) {
      // captureMedia and takePicture receive the caller's options, while getCapabilities receives
      // null. Example: action "takePicture" on an implementation that leaves takePicture null
      // skips toModel and asTyped entirely, because the safe call does not evaluate its arguments
      // on a null receiver, and throws CapabilityNotImplemented.
      when (action) {
        "captureMedia" -> captureMedia?.process(
          toModel(argument, CameraProto.CaptureMediaRequest::class.java),
          asTyped(
              callback, CameraProto.CaptureMediaResponse::class.java), options
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "takePicture" -> takePicture?.process(
          toModel(argument, CameraProto.TakePictureRequest::class.java),
          asTyped(
              callback, CameraProto.TakePictureResponse::class.java), options
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "getCapabilities" -> getCapabilities?.process(
          toModel(argument, CameraProto.GetCapabilitiesRequest::class.java),
          asTyped(
              callback, CameraProto.GetCapabilitiesResponse::class.java), null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
