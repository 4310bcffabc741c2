/*
 * Tracks a low-power-mode change event through the reporter's tracker, then, on the IO dispatcher,
 * writes the new value under DEVICE_SETTINGS_LOW_POWER in the reporter's preferences.
 * DeviceSettingsReporter reads that key to skip values that have not changed.
 */
package analytics5

import com.lorretor.analytics.protos.events.mobile.DeviceSettingsEventAnalyticsProto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LowPowerModeEventJob(
  private val reporter: DeviceSettingsReporter,
  private val lowPowerEnabled: Boolean,
) {
  suspend operator fun invoke() {
    val event =
        DeviceSettingsEventAnalyticsProto.LowPowerModeSettingsChangedEventProperties(
            lowPowerEnabled,
        )
    reporter.ixvifen.trackEvent(event, false, false)

    // Stores the value synchronously with commit() on the IO dispatcher
    withContext(Dispatchers.IO) {
      LowPowerModePersistJob(reporter, lowPowerEnabled).invoke()
    }
  }

  private class LowPowerModePersistJob(
    private val reporter: DeviceSettingsReporter,
    private val lowPowerEnabled: Boolean,
  ) {
    operator fun invoke() {
      // Boolean.compareTo(false) turns true into 1 and false into 0, the int form stored for the
      // reporter to read back.
      reporter.preferences.edit()
          .putInt("DEVICE_SETTINGS_LOW_POWER", lowPowerEnabled.compareTo(false))
          .commit()
    }
  }
}
