package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.PowerHostServiceProto.PowerCapabilities
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateRequest
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateResponse
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledResponse
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledResponse
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingClientMessage
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingRequest
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingServerMessage
import com.lorretor.crossplatform.service.api.CrossplatformService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.pipeline.CallContext as Cancellable
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.Processor as RequestHandler
import app.pipeline.ResultCallback
import app.pipeline.Transformer
import app.pipeline.ValueProvider as Payload

/**
 * Client specific APIs which are used by the service implementers: the "Power" host service, with
 * one channel action (watchLowPowerModeSetting).
 */
object PowerHostServiceClientProto {

  interface PowerService : CrossplatformService {
    fun <T> toModel(argument: Payload, klass: Class<T>): T

    fun <T> asTyped(callback: Callback, klass: Class<T>): ResultCallback<T>

    val getBatteryState: RequestHandler<GetBatteryStateRequest, GetBatteryStateResponse>

    val isPowerSavingEnabled: RequestHandler<IsPowerSavingEnabledRequest, IsPowerSavingEnabledResponse>

    /** Optional: null keeps it out of the capabilities. */
    val isDeviceSeverelyThermallyThrottled:
        RequestHandler<IsDeviceSeverelyThermallyThrottledRequest, IsDeviceSeverelyThermallyThrottledResponse>?
      get() = null

    /** Optional channel: null keeps it out of the capabilities. */
    val watchLowPowerModeSetting:
        Transformer<WatchLowPowerModeSettingRequest, WatchLowPowerModeSettingClientMessage, WatchLowPowerModeSettingServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "Power"

    override val capabilities: PowerCapabilities
      get() = PowerCapabilities(
          "Power",
          "getBatteryState",
          "isPowerSavingEnabled",
          if (isDeviceSeverelyThermallyThrottled != null) "isDeviceSeverelyThermallyThrottled" else null,
          if (watchLowPowerModeSetting != null) "watchLowPowerModeSetting" else null
      )

    override fun run(action: String, argument: Payload, callback: Callback, cancellable: Cancellable?) {
      when (action) {
        "getBatteryState" -> getBatteryState.process(
            toModel(argument, GetBatteryStateRequest::class.java),
            asTyped(callback, GetBatteryStateResponse::class.java),
            null
        )
        "isPowerSavingEnabled" -> isPowerSavingEnabled.process(
            toModel(argument, IsPowerSavingEnabledRequest::class.java),
            asTyped(callback, IsPowerSavingEnabledResponse::class.java),
            null
        )
        "isDeviceSeverelyThermallyThrottled" -> (isDeviceSeverelyThermallyThrottled
            ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
            toModel(argument, IsDeviceSeverelyThermallyThrottledRequest::class.java),
            asTyped(callback, IsDeviceSeverelyThermallyThrottledResponse::class.java),
            null
        )
        "watchLowPowerModeSetting" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: Payload, inboundStream: Flow<out Payload>): Flow<Any> =
        when (action) {
          "watchLowPowerModeSetting" -> (watchLowPowerModeSetting
              ?: throw CrossplatformService.CapabilityNotImplemented(action)).transform(
              toModel(argument, WatchLowPowerModeSettingRequest::class.java),
              inboundStream.map { toModel(it, WatchLowPowerModeSettingClientMessage::class.java) }
          )
          else -> CrossplatformService.a_2.a(action, argument, inboundStream)
        }
  }
}
