/*
 * Dispatches LocalRenderer actions by name, mixing two required handlers with two optional ones.
 * getRender and notifyComplete have no default, so every implementer provides them and run calls
 * them directly. supplyScenesMetadata and notifyRenderingComplete default to null, and run throws
 * CapabilityNotImplemented for them unless they are overridden. Each dispatched call converts the
 * payload with toModel, wraps the callback with asTyped and passes null as the context. Unknown
 * names throw UnknownCapability.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.ValueProvider as Payload
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow

class LocalRendererHostServiceClientProto {

  interface LocalRendererService : CrossplatformService {

    /**
     * run and capabilities each read this property on their own, so a getter that can change its
     * answer could advertise an action that run then refuses.
     */
    val supplyScenesMetadata: ActionHandler<LocalRendererServiceProto.SupplyScenesMetadataRequest, LocalRendererServiceProto.SupplyScenesMetadataResponse>?
      get() = null

    val notifyRenderingComplete: ActionHandler<LocalRendererServiceProto.NotifyRenderingCompleteRequest, LocalRendererServiceProto.NotifyRenderingCompleteResponse>?
      get() = null

    /**
     * This is non-null, so the getRender branch in run has no capability check and capabilities
     * lists it unconditionally.
     */
    val getRender: ActionHandler<LocalRendererServiceProto.GetRenderRequest, LocalRendererServiceProto.GetRenderResponse>
    val notifyComplete: ActionHandler<LocalRendererServiceProto.NotifyCompleteRequest, LocalRendererServiceProto.NotifyCompleteResponse>

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      context: CallContext?,
    ) {
      // For example, "notifyRenderingComplete" with the default null handler throws before toModel
      // runs, while "notifyComplete" always reaches its handler.
      when (action) {
        "supplyScenesMetadata" -> {
          val rpc = supplyScenesMetadata ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalRendererServiceProto.SupplyScenesMetadataRequest::class.java),
            asTyped(callback, LocalRendererServiceProto.SupplyScenesMetadataResponse::class.java),
            null
          )
        }

        "notifyRenderingComplete" -> {
          val rpc = notifyRenderingComplete ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalRendererServiceProto.NotifyRenderingCompleteRequest::class.java),
            asTyped(callback, LocalRendererServiceProto.NotifyRenderingCompleteResponse::class.java),
            null
          )
        }

        "getRender" -> getRender.process(
          toModel(argument, LocalRendererServiceProto.GetRenderRequest::class.java),
          asTyped(callback, LocalRendererServiceProto.GetRenderResponse::class.java),
          null
        )

        "notifyComplete" -> notifyComplete.process(
          toModel(argument, LocalRendererServiceProto.NotifyCompleteRequest::class.java),
          asTyped(callback, LocalRendererServiceProto.NotifyCompleteResponse::class.java),
          null
        )

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      // No streaming actions are served: the default refuses the channel.
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "LocalRenderer"
    /**
     * The getter builds a new value on each read, so the optional names follow the current handler
     * values; a null handler passes null for its field.
     */
    override val capabilities: LocalRendererHostServiceProto.LocalRendererCapabilities
      get() = LocalRendererHostServiceProto.LocalRendererCapabilities(
        serviceName = "LocalRenderer",
        getRender = "getRender", // required field
        notifyComplete = "notifyComplete", // required field
        supplyScenesMetadata = if (supplyScenesMetadata != null) "supplyScenesMetadata" else null, // optional field
        notifyRenderingComplete = if (notifyRenderingComplete != null) "notifyRenderingComplete" else null, // optional field
      )

    /**
     * run calls this before the handler, so a conversion failure throws out of run and the handler
     * never sees the call.
     */
    fun <T> toModel(argument: Payload, typeReference: Class<T>): T
    fun <T> asTyped(callback: Callback, typeReference: Class<T>): TypedCallback<T>
  }
}
