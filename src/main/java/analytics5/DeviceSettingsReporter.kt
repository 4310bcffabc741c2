package analytics5

import accessibility.AccessibilityHelper
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.PowerManager
import com.lorretor.crossplatform.analytics.LowDataModeReceiver
import com.lorretor.crossplatform.analytics.LowPowerModeReceiver
import dispatchers.DispatchersProvider
import events.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeviceSettingsReporter(
  internal val preferences: SharedPreferences,
  internal val accessibilityHelper: AccessibilityHelper,
  internal val ixvifen: EventTracker,
  private val context: Context,
  dispatchersProvider: DispatchersProvider,
  internal val scope: CoroutineScope,
) {

  /**
   * Reports the current battery-saver state, then each change the system broadcasts.
   */
  fun watchLowPowerModeChanges() {
    val enabled = accessibilityHelper.isPowerSaveEnabled()
    scope.launch { trackLowPowerModeEvent(enabled) }
    context.registerReceiver(
        LowPowerModeReceiver(this), IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
  }

  /**
   * Reports the current Data Saver state, then each change the system broadcasts.
   */
  fun watchLowDataModeChanges() {
    val enabled = accessibilityHelper.isLowDataModeEnabled()
    scope.launch { trackLowDataModeEvent(enabled) }
    context.registerReceiver(
        LowDataModeReceiver(this),
        IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED))
  }

  /** Tracks the setting only when it differs from the one last stored. */
  suspend fun trackLowPowerModeEvent(lowPowerEnabled: Boolean) {
    if (readBooleanSetting("DEVICE_SETTINGS_LOW_POWER") != lowPowerEnabled) {
      LowPowerModeEventJob(this, lowPowerEnabled).invoke()
    }
  }

  /** Tracks the setting only when it differs from the one last stored. */
  suspend fun trackLowDataModeEvent(lowDataMode: Boolean) {
    if (readBooleanSetting("DEVICE_SETTINGS_LOW_DATA") != lowDataMode) {
      trackLowDataModeSettingsChangedEvent(lowDataMode)
    }
  }

  /**
   * Returns null when the key is absent (-1) or holds any number no LowPowerModeSetting value
   * matches.
   */
  private fun readBooleanSetting(key: String): Boolean? {
    val stored = preferences.getInt(key, -1)
    // An unmatched stored number falls back to NOT_SET, so the when stays exhaustive without a
    // throw.
    return when (LowPowerModeSetting.values().find { it.value == stored }
        ?: LowPowerModeSetting.NOT_SET) {
      LowPowerModeSetting.ON -> true
      LowPowerModeSetting.OFF -> false
      LowPowerModeSetting.NOT_SET -> null
    }
  }

}
