/*
 * Routes cross-platform Button calls, named by an action string, to one of two typed request
 * processors. An implementer supplies both processors along with toModel and asTyped. run uses
 * them to decode the raw argument into the request class and to wrap the untyped callback for the
 * response class, then invokes the matching processor. Streaming calls are handed to the shared
 * default handler.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object ButtonHostServiceClientProto {
  interface ButtonService : CrossplatformService {
    val pollButtonPress: Processor<ButtonProto.PollButtonPressRequest,
        ButtonProto.PollButtonPressResponse>
    val cancelPollButtonPress: Processor<ButtonProto.CancelPollButtonPressRequest,
        ButtonProto.CancelPollButtonPressResponse>

    override fun serviceIdentifier(): String = "Button"

    /**
     * Both entries are constant strings because both processors are required, so the reported
     * capabilities do not vary by implementation.
     */
    override val capabilities: ButtonHostServiceProto.ButtonHostCapabilities
      
    get() = ButtonHostServiceProto.ButtonHostCapabilities(
        serviceName = "Button",
        pollButtonPress = "pollButtonPress",
        cancelPollButtonPress = "cancelPollButtonPress"
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      options: CallContext?
    ) {
      // The options argument is not forwarded; each processor receives null as its context, and an
      // action outside the two names raises UnknownCapability.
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
