package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceProto.AnalyticsV2Capabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.dto.AnalyticsClientProto
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Analytics (v2) host service: the device context and the optional tracking and session calls, and the analytics context channel mapped by RunChannelMapFlow.
 */
object AnalyticsV2HostServiceClientProto {
  interface AnalyticsV2Service : CrossplatformService {
    val getDeviceContext: b_2<DeviceContextProto.GetDeviceContextRequest, DeviceContextProto.GetDeviceContextResponse>

    val trackV2: b_2<AnalyticsClientProto.TrackV2Request, AnalyticsClientProto.TrackV2Response>?
      get() = null

    val getAnonymousId: b_2<AnalyticsClientProto.GetAnonymousIdRequest, AnalyticsClientProto.GetAnonymousIdResponse>?
      get() = null

    val getDeviceId: b_2<AnalyticsClientProto.GetDeviceIdRequest, AnalyticsClientProto.GetDeviceIdResponse>?
      get() = null

    val getSessionId: b_2<AnalyticsClientProto.GetSessionIdRequest, AnalyticsClientProto.GetSessionIdResponse>?
      get() = null

    val resetSessionId: b_2<AnalyticsClientProto.ResetSessionIdRequest, AnalyticsClientProto.ResetSessionIdResponse>?
      get() = null

    val connectAnalyticsContext: g_2<AnalyticsClientProto.ConnectAnalyticsContextRequest, AnalyticsClientProto.ConnectAnalyticsContextClientMessage, AnalyticsClientProto.ConnectAnalyticsContextServerMessage>?
      get() = null

    val clearSessionId: b_2<AnalyticsClientProto.ClearSessionIdRequest, AnalyticsClientProto.ClearSessionIdResponse>?
      get() = null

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

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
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

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "connectAnalyticsContext" -> (connectAnalyticsContext ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, AnalyticsClientProto.ConnectAnalyticsContextRequest::class.java), RunChannelMapFlow(inboundStream, this))
          "getDeviceContext", "trackV2", "getAnonymousId", "getDeviceId", "getSessionId", "resetSessionId", "clearSessionId" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
