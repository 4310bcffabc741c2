/*
 * Drives DeviceSettingsReporter with Robolectric's power and connectivity shadows and a tracker
 * that records each event's type with its "enabled" value. Each watch call first reports the
 * current state and then the change that a system broadcast announces. The integer stored under
 * the setting's key in device_settings (1 when on, 0 when off) is polled as the sign that a report
 * has been handled. The main dispatcher and the scope are Unconfined, so their work starts on the
 * calling thread.
 */
package analytics5

import accessibility.AccessibilityHelper
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.PowerManager
import org.robolectric.RuntimeEnvironment
import dispatchers.DispatchersProvider
import events.EventProperties
import events.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LowPowerModeReportTest {

  private val context = RuntimeEnvironment.getApplication()
  private val preferences = context.getSharedPreferences("device_settings", Context.MODE_PRIVATE)
  /**
   * Synchronized because events may be added from IO threads while the test thread reads.
   */
  private val events = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Any?>>())
  private val tracker = object : EventTracker {
    override fun sendEvent(
      eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean,
      map: Map<String, Any>?,
    ) {
      // Keeps only the event type and the "enabled" entry of the event's map.
      events += eventProperties.eventType to eventProperties.toMap()["enabled"]
    }
  }
  private val reporter = DeviceSettingsReporter(
      preferences, AccessibilityHelper(context), tracker, context,
      object : DispatchersProvider {
        override fun io() = Dispatchers.IO
        override fun main() = Dispatchers.Unconfined
      },
      CoroutineScope(Dispatchers.Unconfined))

  /**
   * The default of -1 never equals 1 or 0, so a missing key keeps the loop waiting. After 30 s it
   * returns quietly and the assertion reports the failure.
   */
  private fun storedSetting(expected: Int, key: String = "DEVICE_SETTINGS_LOW_POWER") {
    val end = System.currentTimeMillis() + 30_000
    while (preferences.getInt(key, -1) != expected &&
        System.currentTimeMillis() < end) Thread.sleep(10)
  }

  @Test
  fun batterySaverStateAndItsBroadcastChangeAreReported() {
    val powerManager = context.getSystemService(PowerManager::class.java)!!
    // Set before watching, so the first report sees battery saver on.
    shadowOf(powerManager).setIsPowerSaveMode(true)
    reporter.watchLowPowerModeChanges()
    storedSetting(1)

    shadowOf(powerManager).setIsPowerSaveMode(false)
    context.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
    // Runs the pending main-looper work so the registered receiver handles the broadcast.
    shadowOf(Looper.getMainLooper()).idle()
    storedSetting(0)

    assertEquals(
        listOf("low_power_mode_settings_changed" to true, "low_power_mode_settings_changed" to false),
        events.toList())
  }

  @Test
  fun dataSaverStateAndItsBroadcastChangeAreReported() {
    val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java)!!)
    // Enabled before watching, so the first report sees data saver on.
    connectivity.setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)
    reporter.watchLowDataModeChanges()
    storedSetting(1, "DEVICE_SETTINGS_LOW_DATA")

    connectivity.setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED)
    context.sendBroadcast(Intent(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED))
    shadowOf(Looper.getMainLooper()).idle()
    storedSetting(0, "DEVICE_SETTINGS_LOW_DATA")

    assertEquals(
        listOf("low_data_mode_settings_changed" to true, "low_data_mode_settings_changed" to false),
        events.toList())
  }

  @Test
  fun anUnchangedSettingIsNotReportedAgain() = runBlocking {
    // The same value twice in a row yields one event, not two.
    reporter.trackLowPowerModeEvent(true)
    reporter.trackLowPowerModeEvent(true)
    assertEquals(1, events.size)
  }
}
