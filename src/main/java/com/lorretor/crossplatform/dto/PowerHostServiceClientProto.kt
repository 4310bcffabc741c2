package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.PowerHostServiceProto.PowerCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Power host service: battery, power-saving and thermal queries, and the low power mode watch channel (inbound messages mapped by PowerServiceRunChannelCollector); all optional.
 */
object PowerHostServiceClientProto {
  interface PowerService : CrossplatformService {
    val getBatteryState: b_2<PowerProto.GetBatteryStateRequest, PowerProto.GetBatteryStateResponse>?
      get() = null

    val isPowerSavingEnabled: b_2<PowerProto.IsPowerSavingEnabledRequest, PowerProto.IsPowerSavingEnabledResponse>?
      get() = null

    val isDeviceSeverelyThermallyThrottled: b_2<PowerProto.IsDeviceSeverelyThermallyThrottledRequest, PowerProto.IsDeviceSeverelyThermallyThrottledResponse>?
      get() = null

    val watchLowPowerModeSetting: g_2<PowerProto.WatchLowPowerModeSettingRequest, PowerProto.WatchLowPowerModeSettingClientMessage, PowerProto.WatchLowPowerModeSettingServerMessage>?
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

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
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

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "watchLowPowerModeSetting" -> (watchLowPowerModeSetting ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, PowerProto.WatchLowPowerModeSettingRequest::class.java), PowerServiceRunChannelCollector(inboundStream, this))
          "getBatteryState", "isPowerSavingEnabled", "isDeviceSeverelyThermallyThrottled" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
