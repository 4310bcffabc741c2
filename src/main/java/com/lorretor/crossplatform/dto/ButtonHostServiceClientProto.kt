package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Exposes the Button host service to the cross-platform bridge, routing action names to the two
 * required handlers.
 */
object ButtonHostServiceClientProto {
  interface ButtonService : CrossplatformService {
    val pollButtonPress: b_2<ButtonProto.PollButtonPressRequest,
        ButtonProto.PollButtonPressResponse>
    val cancelPollButtonPress: b_2<ButtonProto.CancelPollButtonPressRequest,
        ButtonProto.CancelPollButtonPressResponse>

    override fun serviceIdentifier(): String = "Button"

    /**
     * Each advertised name must match a branch string in run exactly, or callers will hit
     * UnknownCapability for a capability that was listed.
     */
    override val capabilities: ButtonHostServiceProto.ButtonHostCapabilities
      
    get() = ButtonHostServiceProto.ButtonHostCapabilities(
        serviceName = "Button",
        pollButtonPress = "pollButtonPress",
        cancelPollButtonPress = "cancelPollButtonPress"
    )

    override fun run(
      action: String,
      argument: d_2,
      callback: c_2,
      options: f_2?
    ) {
      // The options argument is ignored here; both handlers always receive null.
      when (action) {
        "pollButtonPress" -> pollButtonPress.process(
          toModel(argument, ButtonProto.PollButtonPressRequest::class.java),
          asTyped(
              callback, ButtonProto.PollButtonPressResponse::class.java), null
        )
        "cancelPollButtonPress" -> cancelPollButtonPress.process(
          toModel(argument, ButtonProto.CancelPollButtonPressRequest::class.java),
          asTyped(
              callback, ButtonProto.CancelPollButtonPressResponse::class.java), null
        )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * No channel actions exist for this service, so the shared default handles every channel
     * request.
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
