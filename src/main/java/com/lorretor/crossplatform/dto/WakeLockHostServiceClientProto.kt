package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Binds the "WakeLock" host service; implementers supply the handler and the two conversion hooks
 * below.
 */
object WakeLockHostServiceClientProto {

  interface WakeLockService : CrossplatformService {

    /**
     * Advertises one capability, and every access builds a new object, so nothing is cached.
     */
    override val capabilities: WakeLockHostServiceProto.WakeLockCapabilities
      get() = WakeLockHostServiceProto.WakeLockCapabilities(
        "WakeLock",
        "toggleWakeLock"
      )

    val toggleWakeLock: b_2<
        WakeLockProto.ToggleWakeLockRequest,
        WakeLockProto.ToggleWakeLockResponse
        >

    override fun serviceIdentifier() = "WakeLock"

    /**
     * Any action other than "toggleWakeLock" throws UnknownCapability; the given channel is
     * ignored and null is passed on.
     */
    override fun run(action: String, argument: d_2, callback: c_2, channel: f_2?) {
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
      argument: d_2,
      inboundStream: Ec.f_2<d_2>
    ): Ec.f_2<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    fun <T> asTyped(callback: c_2, klass: Class<T>): a_2<T>

    fun <T> toModel(argument: d_2, klass: Class<T>): T
  }
}
