/*
 * Declares a service interface that dispatches string actions to six optional handlers: the unary
 * processors getMetrics and getNetworkType, and four streaming transformers for the watch actions.
 * Every handler property defaults to null, and capabilities lists an action name only when its
 * handler is set. run serves the unary actions and runChannel the streaming ones, each parsing the
 * argument with toModel first. An action of the other kind throws RpcProtocolMismatch, a known
 * action with a null handler throws CapabilityNotImplemented, and any other name throws
 * UnknownCapability. Implementers supply toModel and asTyped.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.NetworkInformationHostServiceProto.NetworkInformationCapabilities
import com.lorretor.crossplatform.dto.NetworkInformationProto.GetMetricsRequest
import com.lorretor.crossplatform.dto.NetworkInformationProto.GetMetricsResponse
import com.lorretor.crossplatform.dto.NetworkInformationProto.GetNetworkTypeRequest
import com.lorretor.crossplatform.dto.NetworkInformationProto.GetNetworkTypeResponse
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchLowDataModeSettingClientMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchLowDataModeSettingRequest
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchLowDataModeSettingServerMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchMetricsClientMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchMetricsRequest
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchMetricsServerMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkType2ClientMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkType2Request
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkType2ServerMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkTypeClientMessage
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkTypeRequest
import com.lorretor.crossplatform.dto.NetworkInformationProto.WatchNetworkTypeServerMessage
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Network information host service: two unary calls and four watch channels, all optional. Each
 * channel's inbound messages are mapped by the Watch*MappedFlow of its action.
 */
object NetworkInformationHostServiceClientProto {
  interface NetworkInformationService : CrossplatformService {
    /**
     * A unary handler: run parses the argument into a GetMetricsRequest and passes a callback
     * typed by asTyped for GetMetricsResponse. Null makes the action unsupported.
     */
    val getMetrics: Processor<GetMetricsRequest, GetMetricsResponse>?
      get() = null
    /**
     * A streaming handler: runChannel calls transform with the parsed request and a
     * WatchMetricsMappedFlow over the inbound stream, and returns its result as the channel's
     * outbound flow.
     */
    val watchMetrics: Transformer<WatchMetricsRequest, WatchMetricsClientMessage, WatchMetricsServerMessage>?
      get() = null
    val watchLowDataModeSetting: Transformer<WatchLowDataModeSettingRequest,
        WatchLowDataModeSettingClientMessage, WatchLowDataModeSettingServerMessage>?
      get() = null
    val watchNetworkType: Transformer<WatchNetworkTypeRequest, WatchNetworkTypeClientMessage,
        WatchNetworkTypeServerMessage>?
      get() = null
    val getNetworkType: Processor<GetNetworkTypeRequest, GetNetworkTypeResponse>?
      get() = null
    /**
     * A separate action from watchNetworkType, with its own request and message types and its own
     * capability entry; setting one does not advertise the other.
     */
    val watchNetworkType2: Transformer<WatchNetworkType2Request, WatchNetworkType2ClientMessage,
        WatchNetworkType2ServerMessage>?
      get() = null

    /**
     * Matches the serviceName reported in capabilities.
     */
    override fun serviceIdentifier(): String = "NetworkInformation"

    /** Only the actions whose handler is set are advertised. */
    override val capabilities: NetworkInformationCapabilities
      get() = NetworkInformationCapabilities(
          serviceName = "NetworkInformation",
          getMetrics = "getMetrics".takeIf { getMetrics != null },
          watchMetrics = "watchMetrics".takeIf { watchMetrics != null },
          watchLowDataModeSetting = "watchLowDataModeSetting".takeIf { watchLowDataModeSetting != null },
          watchNetworkType = "watchNetworkType".takeIf { watchNetworkType != null },
          getNetworkType = "getNetworkType".takeIf { getNetworkType != null },
          watchNetworkType2 = "watchNetworkType2".takeIf { watchNetworkType2 != null })

    /**
     * Actions are matched by exact string. For example, "getMetrics" with getMetrics null throws
     * CapabilityNotImplemented before toModel runs, so the argument is never parsed.
     * "watchMetrics" throws RpcProtocolMismatch whether or not its handler is set.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      // Each processor gets null as its third argument rather than callContext, so handlers never
      // see the caller's context here.
      when (action) {
        "getMetrics" -> (getMetrics ?: throw CrossplatformService.CapabilityNotImplemented(action))
            .process(toModel(argument, GetMetricsRequest::class.java),
                asTyped(callback, GetMetricsResponse::class.java), null)
        "getNetworkType" -> (getNetworkType ?: throw CrossplatformService.CapabilityNotImplemented(action))
            .process(toModel(argument, GetNetworkTypeRequest::class.java),
                asTyped(callback, GetNetworkTypeResponse::class.java), null)
        "watchMetrics", "watchLowDataModeSetting", "watchNetworkType", "watchNetworkType2" ->
            throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Each branch pairs its request type with its own mapped flow class, which receives this
     * service as well as the inbound stream. The unary names throw RpcProtocolMismatch here,
     * mirroring run.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "watchMetrics" -> (watchMetrics ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, WatchMetricsRequest::class.java),
                  WatchMetricsMappedFlow(inboundStream, this))
          "watchLowDataModeSetting" -> (watchLowDataModeSetting
              ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, WatchLowDataModeSettingRequest::class.java),
                  WatchLowDataModeSettingMappedFlow(inboundStream, this))
          "watchNetworkType" -> (watchNetworkType ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, WatchNetworkTypeRequest::class.java),
                  WatchNetworkTypeMappedFlow(inboundStream, this))
          "watchNetworkType2" -> (watchNetworkType2 ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, WatchNetworkType2Request::class.java),
                  WatchNetworkType2MappedFlow(inboundStream, this))
          "getMetrics", "getNetworkType" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Parses a ValueProvider into the given message class; run and runChannel call it for every
     * handled action before invoking the handler.
     */
    fun <T> toModel(valueProvider: ValueProvider, messageType: Class<T>): T

    /**
     * Adapts the untyped callback to the response type a processor expects; run uses it only for
     * the two unary actions.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
