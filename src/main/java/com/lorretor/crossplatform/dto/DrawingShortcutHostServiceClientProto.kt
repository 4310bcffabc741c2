/*
 * Declares the client-side contract for the "DrawingShortcut" service, which has a single required
 * action, pollDrawingShortcut. An implementor supplies that processor plus the toModel and asTyped
 * conversions. The run method converts the untyped argument and callback to the poll request and
 * response types and invokes the processor, passing null instead of the extra context it received.
 * Any other action name throws UnknownCapability, and channel calls go to the shared default.
 */
package com.lorretor.crossplatform.dto

import kotlinx.coroutines.flow.Flow
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.CallContext as ExtraParam
import app.pipeline.ValueProvider as Message
import app.pipeline.ObjectResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback

interface DrawingShortcutHostServiceClientProto {
  interface DrawingShortcutService : CrossplatformService {

    override fun serviceIdentifier(): String = "DrawingShortcut"

    /**
     * The list is fixed and has no optional slots, because the service's only action is required.
     */
    override val capabilities: DrawingShortcutHostServiceProto.DrawingShortcutCapabilities
      get() = DrawingShortcutHostServiceProto.DrawingShortcutCapabilities.invoke(
        "DrawingShortcut",
        "pollDrawingShortcut"
      )

    val pollDrawingShortcut: ServiceMethod<DrawingShortcutProto.PollDrawingShortcutRequest, DrawingShortcutProto.PollDrawingShortcutResponse>

    override fun run(action: String, argument: Message, callback: ResponseCallback, extra: ExtraParam?) {
      when (action) {
        "pollDrawingShortcut" -> pollDrawingShortcut.run {
          this.process(
            data = toModel(argument, DrawingShortcutProto.PollDrawingShortcutRequest::class.java),
            callback = asTyped(callback, DrawingShortcutProto.PollDrawingShortcutResponse::class.java),
            null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: Message, inboundStream: Flow<out Message>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: Message, type: Class<T>): T
    fun <T> asTyped(callback: ResponseCallback, type: Class<T>): TypedCallback<T>
  }
}
