package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.EyedropperHostServiceProto.EyedropperCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Eyedropper host service: colour picking and its status, and the optional real-time picking channel mapped by EyedropperServiceStartRealTimeFlow.
 */
object EyedropperHostServiceClientProto {
  interface EyedropperService : CrossplatformService {
    val startColorPicking: b_2<EyedropperProto.StartColorPickingRequest, EyedropperProto.StartColorPickingResponse>

    val getColorPickingStatus: b_2<EyedropperProto.GetColorPickingStatusRequest, EyedropperProto.GetColorPickingStatusResponse>

    val startRealTimeColorPicking: g_2<EyedropperProto.StartRealTimeColorPickingRequest, EyedropperProto.StartRealTimeColorPickingClientMessage, EyedropperProto.StartRealTimeColorPickingServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "Eyedropper"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: EyedropperCapabilities
      get() = EyedropperCapabilities(
          serviceName = "Eyedropper",
          startColorPicking = "startColorPicking",
          getColorPickingStatus = "getColorPickingStatus",
          startRealTimeColorPicking = "startRealTimeColorPicking".takeIf { startRealTimeColorPicking != null })

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
      when (action) {
        "startColorPicking" -> startColorPicking.process(
            toModel(argument, EyedropperProto.StartColorPickingRequest::class.java), asTyped(callback, EyedropperProto.StartColorPickingResponse::class.java), null)
        "getColorPickingStatus" -> getColorPickingStatus.process(
            toModel(argument, EyedropperProto.GetColorPickingStatusRequest::class.java), asTyped(callback, EyedropperProto.GetColorPickingStatusResponse::class.java), null)
        "startRealTimeColorPicking" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "startRealTimeColorPicking" -> (startRealTimeColorPicking ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, EyedropperProto.StartRealTimeColorPickingRequest::class.java), EyedropperServiceStartRealTimeFlow(inboundStream, this))
          "startColorPicking", "getColorPickingStatus" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
