/*
 * Declares the client-side contract for the "Drawing" service, which covers stroke tools, stroke
 * polling and three optional follow-up actions on a stroke. An implementor provides the four
 * required processors, may override the three optional ones, and supplies toModel and asTyped. The
 * run method then routes each action name to its processor with a typed request and a typed
 * callback. The capabilities value depends on which optional processors are non-null, and run
 * rejects the same optional actions when their processor is null, so callers who check the
 * advertised names first avoid CapabilityNotImplemented. Channel calls fall through to the shared
 * default.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService.CapabilityNotImplemented
import com.lorretor.crossplatform.service.api.CrossplatformService.UnknownCapability

import kotlinx.coroutines.flow.Flow
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.CallContext as ExtraParam
import app.pipeline.ValueProvider as Message
import app.pipeline.ObjectResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback

interface DrawingHostServiceClientProto {
  interface DrawingService : CrossplatformService {

    override fun serviceIdentifier(): String = "Drawing"

    /**
     * The list is rebuilt on each read. Each optional slot holds its action name when the matching
     * property is non-null and null otherwise. For example, an implementor that overrides only
     * confirmStroke yields null, null, "confirmStroke" in the last three positions.
     */
    override val capabilities: DrawingHostServiceProto.DrawingCapabilities
      get() = DrawingHostServiceProto.DrawingCapabilities.invoke(
        "Drawing",
        "getDrawingCapabilities",
        "setStrokeTool",
        "unsetStrokeTool",
        "pollDrawingStrokes",
        if (this.cancelStroke != null) "cancelStroke" else null,
        if (this.notifyStrokePersistable != null) "notifyStrokePersistable" else null,
        if (this.confirmStroke != null) "confirmStroke" else null
      )

    val getDrawingCapabilities: ServiceMethod<DrawingProto.GetDrawingCapabilitiesRequest, DrawingProto.GetDrawingCapabilitiesResponse>

    val setStrokeTool: ServiceMethod<DrawingProto.SetStrokeToolRequest, DrawingProto.SetStrokeToolResponse>

    val unsetStrokeTool: ServiceMethod<DrawingProto.UnsetStrokeToolRequest, DrawingProto.UnsetStrokeToolResponse>

    val pollDrawingStrokes: ServiceMethod<DrawingProto.PollDrawingStrokesRequest, DrawingProto.PollDrawingStrokesResponse>

    /**
     * Defaults to null, which means the host does not offer the action. Overriding it with a
     * processor both advertises the action in capabilities and lets run dispatch to it. The two
     * properties below follow the same rule.
     */
    val cancelStroke: ServiceMethod<DrawingProto.CancelStrokeRequest, DrawingProto.CancelStrokeResponse>?
      get() = null

    val notifyStrokePersistable: ServiceMethod<DrawingProto.NotifyStrokePersistableRequest, DrawingProto.NotifyStrokePersistableResponse>?
      get() = null

    val confirmStroke: ServiceMethod<DrawingProto.ConfirmStrokeRequest, DrawingProto.ConfirmStrokeResponse>?
      get() = null

    /**
     * Every branch passes null as the processor's third argument, so the extra context given here
     * is not passed on. An action name that is not one of the seven listed throws
     * UnknownCapability.
     */
    override fun run(action: String, argument: Message, callback: ResponseCallback, extra: ExtraParam?) {
      when (action) {
        "getDrawingCapabilities" -> getDrawingCapabilities.run {
          this.process(
            data = toModel(argument, DrawingProto.GetDrawingCapabilitiesRequest::class.java),
            callback = asTyped(callback, DrawingProto.GetDrawingCapabilitiesResponse::class.java),
            null
          )
        }
        "setStrokeTool" -> setStrokeTool.run {
          this.process(
            data = toModel(argument, DrawingProto.SetStrokeToolRequest::class.java),
            callback = asTyped(callback, DrawingProto.SetStrokeToolResponse::class.java),
            null
          )
        }
        "unsetStrokeTool" -> unsetStrokeTool.run {
          this.process(
            data = toModel(argument, DrawingProto.UnsetStrokeToolRequest::class.java),
            callback = asTyped(callback, DrawingProto.UnsetStrokeToolResponse::class.java),
            null
          )
        }
        "pollDrawingStrokes" -> pollDrawingStrokes.run {
          this.process(
            data = toModel(argument, DrawingProto.PollDrawingStrokesRequest::class.java),
            callback = asTyped(callback, DrawingProto.PollDrawingStrokesResponse::class.java),
            null
          )
        }
        "cancelStroke" -> (cancelStroke ?: throw CapabilityNotImplemented(action)).run {
          this.process(
            data = toModel(argument, DrawingProto.CancelStrokeRequest::class.java),
            callback = asTyped(callback, DrawingProto.CancelStrokeResponse::class.java),
            null
          )
        }
        "notifyStrokePersistable" -> (notifyStrokePersistable ?: throw CapabilityNotImplemented(action)).run {
          this.process(
            data = toModel(argument, DrawingProto.NotifyStrokePersistableRequest::class.java),
            callback = asTyped(callback, DrawingProto.NotifyStrokePersistableResponse::class.java),
            null
          )
        }
        "confirmStroke" -> (confirmStroke ?: throw CapabilityNotImplemented(action)).run {
          this.process(
            data = toModel(argument, DrawingProto.ConfirmStrokeRequest::class.java),
            callback = asTyped(callback, DrawingProto.ConfirmStrokeResponse::class.java),
            null
          )
        }
        else -> throw UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: Message, inboundStream: Flow<out Message>): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: Message, type: Class<T>): T
    fun <T> asTyped(callback: ResponseCallback, type: Class<T>): TypedCallback<T>
  }
}
