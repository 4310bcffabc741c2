package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * The host-side contract of the "KeyboardFocus" service, in its siblings' form (written from its implementation,
 * `KeyboardFocusServiceImpl`, and its messages): implementers supply the handler and inherit the dispatch below.
 */
class KeyboardFocusHostServiceClientProto {
  interface KeyboardFocusService : CrossplatformService {
    fun <T> toModel(argument: d_2, klass: Class<T>): T

    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

    val requestKeyboardFocus: b_2<KeyboardFocusProto.RequestKeyboardFocusRequest, KeyboardFocusProto.RequestKeyboardFocusResponse>

    override val capabilities: KeyboardFocusHostServiceProto.KeyboardFocusCapabilities
      get() = KeyboardFocusHostServiceProto.KeyboardFocusCapabilities("KeyboardFocus", "requestKeyboardFocus")

    override fun run(action: String, argument: d_2, callback: c_2, extra: f_2?) {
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
