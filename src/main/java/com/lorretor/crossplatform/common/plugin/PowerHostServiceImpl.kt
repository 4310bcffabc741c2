/*
 * Answers power queries from the cross-platform bridge: battery level and charging state, whether
 * power saving is on, whether the device is severely thermally throttled, and a live stream of
 * power-save changes. Single-answer queries are Processors that read the system service once and
 * pass the result to the callback with a null second argument. The stream is a Transformer that
 * ties a broadcast receiver's lifetime to the client's inbound stream. The thermal query exists
 * only on Android Q and later and is null otherwise.
 */
package com.lorretor.crossplatform.common.plugin

import accessibility.AccessibilityHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.PowerHostServiceClientProto.PowerService
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateRequest
import com.lorretor.crossplatform.dto.PowerProto.GetBatteryStateResponse
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsDeviceSeverelyThermallyThrottledResponse
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledRequest
import com.lorretor.crossplatform.dto.PowerProto.IsPowerSavingEnabledResponse
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingClientMessage
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingRequest
import com.lorretor.crossplatform.dto.PowerProto.WatchLowPowerModeSettingServerMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.pipeline.Processor
import app.pipeline.Transformer

class PowerHostServiceImpl(
  private val accessibilityHelper: AccessibilityHelper,
  private val context: Context,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), PowerService {

  override val getBatteryState: Processor<GetBatteryStateRequest, GetBatteryStateResponse> =
    Processor { _, callback, _ ->
      val batteryManager =
        activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

      // The level is the remaining battery capacity as an integer percentage, and charging is read
      // from the same BatteryManager, so both come from one lookup per request.
      callback.onResult(
        GetBatteryStateResponse(
          level = batteryManager.getIntProperty(
            BatteryManager.BATTERY_PROPERTY_CAPACITY
          ),
          charging = batteryManager.isCharging
        ), null
      )
    }

  /**
   * Uses the same accessibilityHelper check that the watch stream emits, so a one-off query and
   * the stream report the same value.
   */
  override val isPowerSavingEnabled:
      Processor<IsPowerSavingEnabledRequest, IsPowerSavingEnabledResponse> =
    Processor { _, callback, _ ->
      callback.onResult(
        IsPowerSavingEnabledResponse(
          accessibilityHelper.isPowerSaveEnabled()
        ), null
      )
    }

  override val watchLowPowerModeSetting:
      Transformer<
          WatchLowPowerModeSettingRequest,
          WatchLowPowerModeSettingClientMessage,
          WatchLowPowerModeSettingServerMessage
          > = object : Transformer<WatchLowPowerModeSettingRequest, WatchLowPowerModeSettingClientMessage,
      WatchLowPowerModeSettingServerMessage> {
    override fun transform(
      createdFrom: WatchLowPowerModeSettingRequest?,
      inboundStream: Flow<WatchLowPowerModeSettingClientMessage>
    ): Flow<WatchLowPowerModeSettingServerMessage> {
    // callbackFlow is cold, so each collection of the returned flow registers its own receiver and
    // tears it down on its own.
    val lowPowerStateBroadcast = callbackFlow<Boolean> {
      val powerSaveReceiver = object : BroadcastReceiver() {
        override fun onReceive(
          context: Context,
          intent: Intent
        ) {
          @Suppress("UNUSED_VARIABLE")
          val alsoHereToSufficeSensorsAnalyticsCompiledImplementation =
            PushAutoTrackHelper.onBroadcastReceiver(
              this,
              context,
              intent
            )
          // Re-reads the current setting instead of reading the intent, which carries no state.
          // trySendBlocking waits until the channel has room, so a change is not dropped, and it
          // does not throw if the channel is already closed.
          trySendBlocking(accessibilityHelper.isPowerSaveEnabled())
        }
      }
      context.registerReceiver(
        powerSaveReceiver,
        IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
      )
      // This runs whenever the channel closes, whether through close() below or through the
      // collector cancelling, so the receiver is not left registered.
      invokeOnClose {
        context.unregisterReceiver(powerSaveReceiver)
      }
      // The stream ends once the client's inbound stream completes
      inboundStream.collect()
      // callbackFlow fails if its block returns while the channel is still open. Closing here ends
      // the outgoing stream and triggers the unregister above.
      close()
    }

    // Emit the current state first, then every change
    return lowPowerStateBroadcast
      .onStart { emit(accessibilityHelper.isPowerSaveEnabled()) }
      .map { WatchLowPowerModeSettingServerMessage(it) }
    }
  }

  /**
   * Decided once when the object is built. currentThermalStatus exists only from API 29 (Q), so
   * older devices get no handler at all.
   */
  override val isDeviceSeverelyThermallyThrottled:
      Processor<IsDeviceSeverelyThermallyThrottledRequest, IsDeviceSeverelyThermallyThrottledResponse>? =
    if (Build.VERSION.SDK_INT >= Build
        .VERSION_CODES.Q
    ) {
      Processor<IsDeviceSeverelyThermallyThrottledRequest, IsDeviceSeverelyThermallyThrottledResponse> { _, callback, _ ->
        val powerManager =
          activity.getSystemService(Context.POWER_SERVICE) as PowerManager

        // Severe or any worse status gives true. For example, THERMAL_STATUS_MODERATE gives false,
        // while SEVERE, CRITICAL, EMERGENCY or SHUTDOWN give true.
        callback.onResult(
          IsDeviceSeverelyThermallyThrottledResponse(powerManager.currentThermalStatus >=
              PowerManager.THERMAL_STATUS_SEVERE), null
        )
      }
    } else {
      null
    }
}
