/*
 * Records a low data mode change as an analytics event, then stores it in preferences as 1 or 0 on
 * the IO dispatcher.
 */
package analytics5

import com.lorretor.analytics.protos.events.mobile.DeviceSettingsEventAnalyticsProto.LowDataModeSettingsChangedEventProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeviceSettingsReporter.trackLowDataModeSettingsChangedEvent(lowDataModeSetting: Boolean) {
  ixvifen.track(LowDataModeSettingsChangedEventProperties(lowDataModeSetting), false, false)
  withContext(Dispatchers.IO) {
    saveLowDataModeSetting(lowDataModeSetting)
  }
}

private fun DeviceSettingsReporter.saveLowDataModeSetting(lowDataModeSetting: Boolean) {
  // commit() writes synchronously, which is why the caller switches to Dispatchers.IO first.
  preferences.edit().putInt("DEVICE_SETTINGS_LOW_DATA",
      if (lowDataModeSetting) 1 else 0).commit()
}
