/*
 * Declares a service interface that dispatches string actions to four optional handlers: three
 * unary processors for battery state, power saving and thermal throttling, and one streaming
 * transformer for watchLowPowerModeSetting. Each handler property defaults to null, and
 * capabilities names an action only when its handler is set. run handles the unary actions and
 * runChannel the streaming one, each parsing the argument with toModel before calling the handler.
 * A call of the wrong kind throws RpcProtocolMismatch, a null handler throws
 * CapabilityNotImplemented, and an unlisted name throws UnknownCapability.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.PowerHostServiceProto.PowerCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Power host service: battery, power-saving and thermal queries, and the low power mode watch channel (inbound messages mapped by PowerServiceRunChannelCollector); all optional.
 */
object PowerHostServiceClientProto {
  interface PowerService : CrossplatformService {
    /**
     * Null means unsupported; overriding it with a processor both enables the action in run and
     * adds it to capabilities.
     */
    val getBatteryState: Processor<PowerProto.GetBatteryStateRequest, PowerProto.GetBatteryStateResponse>?
      get() = null

    val isPowerSavingEnabled: Processor<PowerProto.IsPowerSavingEnabledRequest, PowerProto.IsPowerSavingEnabledResponse>?
      get() = null

    val isDeviceSeverelyThermallyThrottled: Processor<PowerProto.IsDeviceSeverelyThermallyThrottledRequest, PowerProto.IsDeviceSeverelyThermallyThrottledResponse>?
      get() = null

    /**
     * The only streaming action; runChannel passes it a PowerServiceRunChannelCollector built from
     * the inbound stream and this service.
     */
    val watchLowPowerModeSetting: Transformer<PowerProto.WatchLowPowerModeSettingRequest, PowerProto.WatchLowPowerModeSettingClientMessage, PowerProto.WatchLowPowerModeSettingServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "Power"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: PowerCapabilities
      get() = PowerCapabilities(
          serviceName = "Power",
          getBatteryState = "getBatteryState".takeIf { getBatteryState != null },
          isPowerSavingEnabled = "isPowerSavingEnabled".takeIf { isPowerSavingEnabled != null },
          isDeviceSeverelyThermallyThrottled = "isDeviceSeverelyThermallyThrottled".takeIf { isDeviceSeverelyThermallyThrottled != null },
          watchLowPowerModeSetting = "watchLowPowerModeSetting".takeIf { watchLowPowerModeSetting != null })

    /**
     * For example, "getBatteryState" with a handler set parses a GetBatteryStateRequest and wraps
     * the callback via asTyped as a GetBatteryStateResponse callback. It passes null as the third
     * argument of process, so callContext is not forwarded.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "getBatteryState" -> (getBatteryState ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, PowerProto.GetBatteryStateRequest::class.java), asTyped(callback, PowerProto.GetBatteryStateResponse::class.java), null)
        "isPowerSavingEnabled" -> (isPowerSavingEnabled ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, PowerProto.IsPowerSavingEnabledRequest::class.java), asTyped(callback, PowerProto.IsPowerSavingEnabledResponse::class.java), null)
        "isDeviceSeverelyThermallyThrottled" -> (isDeviceSeverelyThermallyThrottled ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, PowerProto.IsDeviceSeverelyThermallyThrottledRequest::class.java), asTyped(callback, PowerProto.IsDeviceSeverelyThermallyThrottledResponse::class.java), null)
        "watchLowPowerModeSetting" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * The three unary names throw RpcProtocolMismatch here even when their handlers are set, since
     * they can only be reached through run.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "watchLowPowerModeSetting" -> (watchLowPowerModeSetting ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, PowerProto.WatchLowPowerModeSettingRequest::class.java), PowerServiceRunChannelCollector(inboundStream, this))
          "getBatteryState", "isPowerSavingEnabled", "isDeviceSeverelyThermallyThrottled" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Must turn the raw argument into the requested class; run and runChannel rely on it for every
     * request they pass on.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
