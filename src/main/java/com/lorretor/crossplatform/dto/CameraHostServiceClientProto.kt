package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Camera host service in which every handler is optional and defaults to null.
 */
object CameraHostServiceClientProto {
  interface CameraService : CrossplatformService {
    val captureMedia: b_2<CameraProto.CaptureMediaRequest,
        CameraProto.CaptureMediaResponse>?
      
    get() = null
    val takePicture: b_2<CameraProto.TakePictureRequest,
        CameraProto.TakePictureResponse>?
      
    get() = null
    val getCapabilities: b_2<CameraProto.GetCapabilitiesRequest,
        CameraProto.GetCapabilitiesResponse>?
      
    get() = null

    override fun serviceIdentifier(): String = "Camera"

    /**
     * Only getCapabilities is advertised conditionally; the other two names are listed whether or
     * not their handlers are set.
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
      argument: d_2,
      callback: c_2,
      options: f_2?
    ) {
      // An unset handler makes the safe call yield null, which turns into CapabilityNotImplemented
      // rather than a silent no-op.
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

    /**
     * Channel requests go straight to the shared default.
     */
    override fun runChannel(
      action: String,
      argument: d_2,
      inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
