/*
 * Answers three power queries from the cross-platform layer by reading Android system services
 * afresh on every request: battery level with charging state, whether power-save mode is on, and
 * whether the device's thermal status is severe. Each capability looks up its manager through
 * `activity` and replies through the callback with null as the second argument. None of them reads
 * the request or the tag. The thermal capability exists only on Android Q and later and is null
 * below that.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.dto.PowerHostServiceClientProto.PowerService
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateRequest
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateResponse
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledResponse
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledResponse

class PowerHostServicePlugin(
    options: CrossplatformGeneratedService.Options
) : PowerService(options) {
    /**
     * Nothing is cached between calls, so each request reflects the battery at that moment.
     */
    override val getBatteryState = object : Capability<GetBatteryStateRequest, GetBatteryStateResponse> {
        override fun process(
            request: GetBatteryStateRequest,
            callback: ServiceCallback<GetBatteryStateResponse>,
            tag: ServiceContext?
        ) {
            val batteryManager = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // BATTERY_PROPERTY_CAPACITY is a percentage from 0 to 100. On a device that cannot
            // report it, whatever the property call returns is passed to the response unchanged.
            val currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            val isCharging = batteryManager.isCharging
            callback.onResult(
                GetBatteryStateResponse(currentLevel, isCharging), null
            )
        }
    }

    override val isPowerSavingEnabled = object : Capability<IsPowerSavingEnabledRequest, IsPowerSavingEnabledResponse> {
        override fun process(
            request: IsPowerSavingEnabledRequest,
            callback: ServiceCallback<IsPowerSavingEnabledResponse>,
            tag: ServiceContext?
        ) {
            // The manager is fetched on every request rather than kept in a field, so this
            // capability holds no state.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            callback.onResult(IsPowerSavingEnabledResponse(powerManager.isPowerSaveMode), null)
        }
    }

    /**
     * The property type is nullable so the capability can be left out on devices below API 29,
     * where PowerManager.getCurrentThermalStatus does not exist. The version check runs once, when
     * the plugin is constructed.
     */
    override val isDeviceSeverelyThermallyThrottled: Capability<IsDeviceSeverelyThermallyThrottledRequest, IsDeviceSeverelyThermallyThrottledResponse>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        object : Capability<IsDeviceSeverelyThermallyThrottledRequest, IsDeviceSeverelyThermallyThrottledResponse> {
            override fun process(
                request: IsDeviceSeverelyThermallyThrottledRequest,
                callback: ServiceCallback<IsDeviceSeverelyThermallyThrottledResponse>,
                tag: ServiceContext?
            ) {
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Thermal statuses are ordered integer constants, so this test also counts
                // CRITICAL, EMERGENCY and SHUTDOWN. For example, MODERATE (2) gives false and
                // SEVERE (3) gives true.
                val isSeverelyThrottled = powerManager.currentThermalStatus >= PowerManager.THERMAL_STATUS_SEVERE
                callback.onResult(
                    IsDeviceSeverelyThermallyThrottledResponse(
                        isSeverelyThrottled
                    ),
                    null
                )
            }
        }
    } else {
        // Thermal status is available only from Android Q
        null
    }
}
