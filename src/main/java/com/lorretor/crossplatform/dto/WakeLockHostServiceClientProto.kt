/*
 * Declares the host-side contract for the wake lock service. An implementer supplies the
 * toggleWakeLock processor and the two conversion hooks. run turns the untyped argument into a
 * request with toModel, wraps the untyped callback with asTyped, and passes both to that
 * processor.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object WakeLockHostServiceClientProto {

  interface WakeLockService : CrossplatformService {

    /**
     * This is built anew on each read and names the service together with its single action.
     */
    override val capabilities: WakeLockHostServiceProto.WakeLockCapabilities
      get() = WakeLockHostServiceProto.WakeLockCapabilities(
        "WakeLock",
        "toggleWakeLock"
      )

    val toggleWakeLock: Processor<
        WakeLockProto.ToggleWakeLockRequest,
        WakeLockProto.ToggleWakeLockResponse
        >

    override fun serviceIdentifier() = "WakeLock"

    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, channel: CallContext?) {
      // Only "toggleWakeLock" is accepted, and any other name throws UnknownCapability. The
      // incoming channel is never forwarded, because the processor always receives null.
      when (action) {
        "toggleWakeLock" -> toggleWakeLock.process(
          toModel(argument, WakeLockProto.ToggleWakeLockRequest::class.java),
          asTyped(callback, WakeLockProto.ToggleWakeLockResponse::class.java),
          /* channel = */ null
        )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // No channel capabilities are offered, so this always fails.
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>
    ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    /**
     * The implementer supplies this adapter, which lets a processor report a typed response
     * through the untyped callback.
     */
    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): ResultCallback<T>

    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T
  }
}
