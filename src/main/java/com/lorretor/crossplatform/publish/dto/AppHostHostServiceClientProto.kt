package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * App host service: exit, reload and render-complete calls, optional ones, and the events channel mapped by AppHostRunChannelMapFlow.
 */
object AppHostHostServiceClientProto {
  interface AppHostService : CrossplatformService {
    val connectEvents: g_2<AppHostProto.ConnectEventsRequest, AppHostProto.ConnectEventsClientMessage, AppHostProto.ConnectEventsServerMessage>?
      get() = null

    val exit: b_2<AppHostProto.ExitRequest, AppHostProto.ExitResponse>

    val broadcastRenderComplete: b_2<AppHostProto.BroadcastRenderCompleteRequest, AppHostProto.BroadcastRenderCompleteResponse>

    val getEnableEditorInHome: b_2<AppHostProto.GetEnableEditorInHomeRequest, AppHostProto.GetEnableEditorInHomeResponse>?
      get() = null

    val relaunch: b_2<AppHostProto.RelaunchRequest, AppHostProto.RelaunchResponse>?
      get() = null

    val reload: b_2<AppHostProto.ReloadRequest, AppHostProto.ReloadResponse>

    val reload2: b_2<AppHostProto.Reload2Request, AppHostProto.Reload2Response>?
      get() = null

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

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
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

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "connectEvents" -> (connectEvents ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AppHostProto.ConnectEventsRequest::class.java), AppHostRunChannelMapFlow(inboundStream, this))
          "exit", "broadcastRenderComplete", "getEnableEditorInHome", "relaunch", "reload", "reload2" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
