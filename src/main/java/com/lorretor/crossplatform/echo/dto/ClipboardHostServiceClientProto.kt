/*
 * Declares the host-side contract for the "Clipboard" service, where both actions are optional.
 * The two ServiceMethod properties default to null, so an implementer overrides only those it
 * supports. run decodes the payload with toModel and wraps the callback with asTyped before
 * calling the matching property. capabilities passes a name only for a non-null property, so the
 * advertised list matches what run will accept. Channel calls go to the shared default.
 */
package com.lorretor.crossplatform.echo.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Extras
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow as Stream

open class ClipboardHostServiceClientProto {
  interface ClipboardService : CrossplatformService {
    /**
     * Null means unsupported: run then throws CapabilityNotImplemented, and capabilities passes
     * null in place of the name.
     */
    val getClipboardItems: ServiceMethod<ClipboardProto.GetClipboardItemsRequest,
        ClipboardProto.GetClipboardItemsResponse>?
      get() = null

    val setClipboardItems: ServiceMethod<ClipboardProto.SetClipboardItemsRequest,
        ClipboardProto.SetClipboardItemsResponse>?
      get() = null

    override fun serviceIdentifier(): String = "Clipboard"

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      extras: Extras?
    ) {
      // Two failures are kept apart: a known but null capability throws CapabilityNotImplemented,
      // while an unrecognised name throws UnknownCapability. With only getClipboardItems
      // overridden, "setClipboardItems" gets the first error and "paste" the second.
      when(action) {
        "getClipboardItems" -> getClipboardItems?.also {
          it.process(toModel(argument, ClipboardProto.GetClipboardItemsRequest::class.java),
            asTyped(callback, ClipboardProto.GetClipboardItemsResponse::class.java), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "setClipboardItems" -> setClipboardItems?.also {
          it.process(toModel(argument, ClipboardProto.SetClipboardItemsRequest::class.java),
            asTyped(callback, ClipboardProto.SetClipboardItemsResponse::class.java), null)
        } ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Stream<out Payload>
    ): Stream<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    // Only the implemented methods are advertised.
    override val capabilities: ClipboardHostServiceProto.ClipboardCapabilities get() = ClipboardHostServiceProto.ClipboardCapabilities("Clipboard",
        if (getClipboardItems != null) "getClipboardItems" else null,
        if (setClipboardItems != null) "setClipboardItems" else null)

    // Wraps the raw callback so it accepts responses of the given type.
    fun <T> asTyped(callback: Callback, valueType: Class<T>): TypedCallback<T>

    // Reads the payload as a request of the given type.
    fun <T> toModel(payload: Payload, valueType: Class<T>): T
  }
}
