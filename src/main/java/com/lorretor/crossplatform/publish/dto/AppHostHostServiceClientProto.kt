/*
 * Routes AppHost calls by action name to handlers that an implementer supplies. run handles the
 * six unary actions, runChannel handles connectEvents, and capabilities advertises the three
 * required actions plus whichever optional handlers are non-null. For connectEvents the inbound
 * stream is wrapped in AppHostRunChannelMapFlow, which calls this service's toModel on each
 * incoming message. The one converter therefore serves both the request argument and every client
 * message.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * App host service: exit, reload and render-complete calls, optional ones, and the events channel mapped by AppHostRunChannelMapFlow.
 */
object AppHostHostServiceClientProto {
  interface AppHostService : CrossplatformService {
    /**
     * connectEvents is the only channel action here, and as a Transformer it can be reached only
     * through runChannel.
     */
    val connectEvents: Transformer<AppHostProto.ConnectEventsRequest, AppHostProto.ConnectEventsClientMessage, AppHostProto.ConnectEventsServerMessage>?
      get() = null

    val exit: Processor<AppHostProto.ExitRequest, AppHostProto.ExitResponse>

    val broadcastRenderComplete: Processor<AppHostProto.BroadcastRenderCompleteRequest, AppHostProto.BroadcastRenderCompleteResponse>

    val getEnableEditorInHome: Processor<AppHostProto.GetEnableEditorInHomeRequest, AppHostProto.GetEnableEditorInHomeResponse>?
      get() = null

    val relaunch: Processor<AppHostProto.RelaunchRequest, AppHostProto.RelaunchResponse>?
      get() = null

    val reload: Processor<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse>

    val reload2: Processor<AppHostProto.Reload2Request, AppHostProto.Reload2Response>?
      get() = null

    /**
     * The same literal appears as serviceName in capabilities, and the two must be changed
     * together or the identifier and the advertised name will differ.
     */
    override fun serviceIdentifier(): String = "AppHost"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: AppHostCapabilities
      get() = AppHostCapabilities(
          serviceName = "AppHost",
          connectEvents = "connectEvents".takeIf { connectEvents != null },
          exit = "exit",
          broadcastRenderComplete = "broadcastRenderComplete",
          getEnableEditorInHome = "getEnableEditorInHome".takeIf { getEnableEditorInHome != null },
          relaunch = "relaunch".takeIf { relaunch != null },
          reload = "reload",
          reload2 = "reload2".takeIf { reload2 != null })

    /**
     * Examples: run("relaunch", ...) with relaunch null throws CapabilityNotImplemented before the
     * argument is converted. run("connectEvents", ...) throws RpcProtocolMismatch even when
     * connectEvents is set. Any name not listed throws UnknownCapability.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "exit" -> exit.process(
            toModel(argument, AppHostProto.ExitRequest::class.java), asTyped(callback, AppHostProto.ExitResponse::class.java), null)
        "broadcastRenderComplete" -> broadcastRenderComplete.process(
            toModel(argument, AppHostProto.BroadcastRenderCompleteRequest::class.java), asTyped(callback, AppHostProto.BroadcastRenderCompleteResponse::class.java), null)
        "getEnableEditorInHome" -> (getEnableEditorInHome ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AppHostProto.GetEnableEditorInHomeRequest::class.java), asTyped(callback, AppHostProto.GetEnableEditorInHomeResponse::class.java), null)
        "relaunch" -> (relaunch ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AppHostProto.RelaunchRequest::class.java), asTyped(callback, AppHostProto.RelaunchResponse::class.java), null)
        "reload" -> reload.process(
            toModel(argument, AppHostProto.ReloadRequest::class.java), asTyped(callback, AppHostProto.ReloadResponse::class.java), null)
        "reload2" -> (reload2 ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AppHostProto.Reload2Request::class.java), asTyped(callback, AppHostProto.Reload2Response::class.java), null)
        "connectEvents" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Only the request is converted before transform is called. Inbound messages are converted
     * lazily inside AppHostRunChannelMapFlow's collect, so a bad message fails when the wrapped
     * stream is collected, not when runChannel returns.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectEvents" -> (connectEvents ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AppHostProto.ConnectEventsRequest::class.java), AppHostRunChannelMapFlow(inboundStream, this))
          "exit", "broadcastRenderComplete", "getEnableEditorInHome", "relaunch", "reload", "reload2" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Through AppHostRunChannelMapCollector this also converts each connectEvents message, so it
     * must accept ConnectEventsClientMessage as a target class.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    /**
     * Called once per unary call, before the handler's process runs.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
