/*
 * Routes named calls for the Performance service to its one typed handler. run matches the action
 * name, converts the untyped payload with toModel, wraps the callback with asTyped and passes both
 * to getLoadId. Any other name throws UnknownCapability. Channel calls go to the shared default,
 * and capabilities lists getLoadId as its only entry.
 */
package com.lorretor.crossplatform.performance.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.ValueProvider as Payload
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow

class PerformanceHostServiceClientProto {

  interface PerformanceService : CrossplatformService {

    /**
     * This handler has no null default, so every implementer must provide it and run needs no
     * capability check before calling it.
     */
    val getLoadId: ActionHandler<PerformanceHostProto.GetLoadIdRequest, PerformanceHostProto.GetLoadIdResponse>

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      context: CallContext?,
    ) {
      // Matching is exact and case-sensitive, so "GetLoadId" falls to the else branch; the
      // caller's context is not forwarded, and the handler gets null.
      when (action) {
        "getLoadId" -> getLoadId.process(
          toModel(argument, PerformanceHostProto.GetLoadIdRequest::class.java),
          asTyped(callback, PerformanceHostProto.GetLoadIdResponse::class.java),
          null
        )

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<Payload>
    ): Flow<Any> {
      // No streaming actions are served.
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "Performance"
    override val capabilities: PerformanceHostServiceProto.PerformanceCapabilities
      get() = PerformanceHostServiceProto.PerformanceCapabilities(
        serviceName = "Performance",
        getLoadId = "getLoadId", // required field
      )

    fun <T> toModel(argument: Payload, typeReference: Class<T>): T
    fun <T> asTyped(callback: Callback, typeReference: Class<T>): TypedCallback<T>
  }
}
