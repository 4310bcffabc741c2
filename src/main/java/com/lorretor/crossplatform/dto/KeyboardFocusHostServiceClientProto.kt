/*
 * Routes calls to the KeyboardFocus host service: run matches the action name, converts the raw
 * argument into a request model with toModel, wraps the callback with asTyped so it takes the
 * typed response, and hands both to the requestKeyboardFocus processor. Implementers provide those
 * two converters and the processor.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext

/**
 * The host-side contract of the "KeyboardFocus" service, in its siblings' form (written from its implementation,
 * `KeyboardFocusServiceImpl`, and its messages): implementers supply the handler and inherit the dispatch below.
 */
class KeyboardFocusHostServiceClientProto {
  interface KeyboardFocusService : CrossplatformService {
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    val requestKeyboardFocus: Processor<KeyboardFocusProto.RequestKeyboardFocusRequest, KeyboardFocusProto.RequestKeyboardFocusResponse>

    /**
     * The action string listed here must match the branch in run, or an advertised action would
     * throw UnknownCapability.
     */
    override val capabilities: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities
      get() = KeyboardFocusHostServiceProto.KeyboardFocusCapabilities("KeyboardFocus", "requestKeyboardFocus")

    /**
     * The caller's extra context is not forwarded; the processor always receives null as its third
     * argument.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, extra: CallContext?) {
      when (action) {
        "requestKeyboardFocus" -> requestKeyboardFocus.process(
            toModel(argument, KeyboardFocusProto.RequestKeyboardFocusRequest::class.java),
            asTyped(callback, KeyboardFocusProto.RequestKeyboardFocusResponse::class.java),
            null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun serviceIdentifier(): String = "KeyboardFocus"
  }
}
