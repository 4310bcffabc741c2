package analytics5

import accessibility.AccessibilityHelper
import android.content.SharedPreferences
import app.core.EditorApplicationBase
import dispatchers.DispatchersProvider
import events.EventTracker
import kotlinx.coroutines.CoroutineScope

class DeviceSettingsReporter(
  internal val preferences: SharedPreferences,
  private val accessibilityHelper: AccessibilityHelper,
  internal val ixvifen: EventTracker,
  private val context: EditorApplicationBase,
  dispatchersProvider: DispatchersProvider,
  private val scope: CoroutineScope,
) {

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
