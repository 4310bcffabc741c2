/*
 * Declares the analytics v2 host service that cross-platform callers reach by action name. One
 * handler, getDeviceContext, is required. The other seven default to null and stay off until an
 * implementation overrides them. Single-reply actions go through run, and the one streaming action
 * goes through runChannel. Each call turns its argument into the request class with toModel, and
 * run also wraps the reply callback with asTyped. A name sent to the wrong entry point throws
 * RpcProtocolMismatch, an unknown name throws UnknownCapability, and an unset handler throws
 * CapabilityNotImplemented.
 */
package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.dto.AnalyticsClientProto
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Analytics (v2) host service: the device context and the optional tracking and session calls, and the analytics context channel mapped by RunChannelMapFlow.
 */
object AnalyticsV2HostServiceClientProto {
  /**
   * Implementers must supply getDeviceContext, toModel and asTyped. For example, an implementation
   * that also sets only trackV2 advertises getDeviceContext and trackV2, and run("getSessionId")
   * then throws CapabilityNotImplemented.
   */
  interface AnalyticsV2Service : CrossplatformService {
    /**
     * Not nullable, because run calls it with no null check and capabilities always lists it.
     */
    val getDeviceContext: Processor<DeviceContextProto.GetDeviceContextRequest, DeviceContextProto.GetDeviceContextResponse>

    /**
     * This optional handler and those below follow one rule: while the getter returns null,
     * capabilities omits the name and calling it throws CapabilityNotImplemented.
     */
    val trackV2: Processor<AnalyticsClientProto.TrackV2Request, AnalyticsClientProto.TrackV2Response>?
      get() = null

    val getAnonymousId: Processor<AnalyticsClientProto.GetAnonymousIdRequest, AnalyticsClientProto.GetAnonymousIdResponse>?
      get() = null

    val getDeviceId: Processor<AnalyticsClientProto.GetDeviceIdRequest, AnalyticsClientProto.GetDeviceIdResponse>?
      get() = null

    val getSessionId: Processor<AnalyticsClientProto.GetSessionIdRequest, AnalyticsClientProto.GetSessionIdResponse>?
      get() = null

    val resetSessionId: Processor<AnalyticsClientProto.ResetSessionIdRequest, AnalyticsClientProto.ResetSessionIdResponse>?
      get() = null

    /**
     * The only Transformer here, so it can be reached only through runChannel. Through run, its
     * name throws RpcProtocolMismatch.
     */
    val connectAnalyticsContext: Transformer<AnalyticsClientProto.ConnectAnalyticsContextRequest, AnalyticsClientProto.ConnectAnalyticsContextClientMessage, AnalyticsClientProto.ConnectAnalyticsContextServerMessage>?
      get() = null

    val clearSessionId: Processor<AnalyticsClientProto.ClearSessionIdRequest, AnalyticsClientProto.ClearSessionIdResponse>?
      get() = null

    /**
     * Same string as the serviceName in capabilities.
     */
    override fun serviceIdentifier(): String = "AnalyticsV2"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: AnalyticsV2Capabilities
      get() = AnalyticsV2Capabilities(
          serviceName = "AnalyticsV2",
          getDeviceContext = "getDeviceContext",
          trackV2 = "trackV2".takeIf { trackV2 != null },
          getAnonymousId = "getAnonymousId".takeIf { getAnonymousId != null },
          getDeviceId = "getDeviceId".takeIf { getDeviceId != null },
          getSessionId = "getSessionId".takeIf { getSessionId != null },
          resetSessionId = "resetSessionId".takeIf { resetSessionId != null },
          connectAnalyticsContext = "connectAnalyticsContext".takeIf { connectAnalyticsContext != null },
          clearSessionId = "clearSessionId".takeIf { clearSessionId != null })

    /**
     * The handler is null-checked as the call's receiver before toModel runs, so no argument
     * conversion happens for an action that is not implemented.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      // The case strings must match the names that capabilities advertises, or an advertised
      // action falls through to UnknownCapability.
      when (action) {
        "getDeviceContext" -> getDeviceContext.process(
            toModel(argument, DeviceContextProto.GetDeviceContextRequest::class.java), asTyped(callback, DeviceContextProto.GetDeviceContextResponse::class.java), null)
        "trackV2" -> (trackV2 ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.TrackV2Request::class.java), asTyped(callback, AnalyticsClientProto.TrackV2Response::class.java), null)
        "getAnonymousId" -> (getAnonymousId ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.GetAnonymousIdRequest::class.java), asTyped(callback, AnalyticsClientProto.GetAnonymousIdResponse::class.java), null)
        "getDeviceId" -> (getDeviceId ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.GetDeviceIdRequest::class.java), asTyped(callback, AnalyticsClientProto.GetDeviceIdResponse::class.java), null)
        "getSessionId" -> (getSessionId ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.GetSessionIdRequest::class.java), asTyped(callback, AnalyticsClientProto.GetSessionIdResponse::class.java), null)
        "resetSessionId" -> (resetSessionId ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.ResetSessionIdRequest::class.java), asTyped(callback, AnalyticsClientProto.ResetSessionIdResponse::class.java), null)
        "clearSessionId" -> (clearSessionId ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, AnalyticsClientProto.ClearSessionIdRequest::class.java), asTyped(callback, AnalyticsClientProto.ClearSessionIdResponse::class.java), null)
        "connectAnalyticsContext" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * The request is built from argument, and the inbound stream goes together with this service
     * into RunChannelMapFlow. The returned Flow is whatever the transformer produces.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectAnalyticsContext" -> (connectAnalyticsContext ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AnalyticsClientProto.ConnectAnalyticsContextRequest::class.java), RunChannelMapFlow(inboundStream, this))
          "getDeviceContext", "trackV2", "getAnonymousId", "getDeviceId", "getSessionId", "resetSessionId", "clearSessionId" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Called once for every action to turn the raw argument into that action's request class, for
     * example TrackV2Request for "trackV2".
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    /**
     * Makes the untyped callback accept the response class of the action being run.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
