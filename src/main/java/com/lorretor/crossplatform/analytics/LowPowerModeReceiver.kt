/*
 * Broadcast receiver that reports the device's current power-save setting each time it fires.
 */
package com.lorretor.crossplatform.analytics

import analytics5.DeviceSettingsReporter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch

class LowPowerModeReceiver(
    private val reporter: DeviceSettingsReporter
) : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // The setting is read synchronously, then tracking runs in the reporter's scope so onReceive
    // returns without waiting for it.
    val lowPowerEnabled = reporter.accessibilityHelper.isPowerSaveEnabled()
    reporter.scope.launch {
      reporter.trackLowPowerModeEvent(lowPowerEnabled)
    }
  }
}
