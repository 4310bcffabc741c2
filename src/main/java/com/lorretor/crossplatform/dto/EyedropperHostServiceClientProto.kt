/*
 * Routes eyedropper actions by name to handler properties that an implementation supplies.
 * One-shot actions go through run, which converts the argument with toModel and wraps the callback
 * with asTyped before calling the handler's process. The streaming action goes through runChannel,
 * which passes the inbound stream, wrapped in EyedropperServiceStartRealTimeFlow, to the
 * transformer and returns its flow. Capabilities list the streaming action only when its
 * transformer is non-null. Calling an action through the wrong entry point throws
 * RpcProtocolMismatch, and unknown names throw UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.EyedropperHostServiceProto.EyedropperCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Eyedropper host service: colour picking and its status, and the optional real-time picking channel mapped by EyedropperServiceStartRealTimeFlow.
 */
object EyedropperHostServiceClientProto {
  interface EyedropperService : CrossplatformService {
    val startColorPicking: Processor<EyedropperProto.StartColorPickingRequest, EyedropperProto.StartColorPickingResponse>

    val getColorPickingStatus: Processor<EyedropperProto.GetColorPickingStatusRequest, EyedropperProto.GetColorPickingStatusResponse>

    /**
     * Defaults to null, so an implementation that leaves it unset never advertises the streaming
     * action, and runChannel throws CapabilityNotImplemented for it.
     */
    val startRealTimeColorPicking: Transformer<EyedropperProto.StartRealTimeColorPickingRequest, EyedropperProto.StartRealTimeColorPickingClientMessage, EyedropperProto.StartRealTimeColorPickingServerMessage>?
      get() = null

    /**
     * Returns the same string that capabilities reports as serviceName.
     */
    override fun serviceIdentifier(): String = "Eyedropper"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: EyedropperCapabilities
      get() = EyedropperCapabilities(
          serviceName = "Eyedropper",
          startColorPicking = "startColorPicking",
          getColorPickingStatus = "getColorPickingStatus",
          startRealTimeColorPicking = "startRealTimeColorPicking".takeIf { startRealTimeColorPicking != null })

    /**
     * The handler's process receives null as its third argument, so callContext does not reach it.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "startColorPicking" -> startColorPicking.process(
            toModel(argument, EyedropperProto.StartColorPickingRequest::class.java), asTyped(callback, EyedropperProto.StartColorPickingResponse::class.java), null)
        "getColorPickingStatus" -> getColorPickingStatus.process(
            toModel(argument, EyedropperProto.GetColorPickingStatusRequest::class.java), asTyped(callback, EyedropperProto.GetColorPickingStatusResponse::class.java), null)
        "startRealTimeColorPicking" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * For example, "startColorPicking" sent here throws RpcProtocolMismatch because that action
     * answers once through run.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "startRealTimeColorPicking" -> (startRealTimeColorPicking ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, EyedropperProto.StartRealTimeColorPickingRequest::class.java), EyedropperServiceStartRealTimeFlow(inboundStream, this))
          "startColorPicking", "getColorPickingStatus" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Implementations supply this conversion, and both run and runChannel call it before reaching
     * any handler.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
