/*
 * Writes a fixed watermark into the collector's last-checked key while the caller edits the
 * preferences.
 */
package analytics5

import androidx.datastore.preferences.core.MutablePreferences

class AdvanceWatermarkAction(
  private val scanner: ProcessExitCollector,
  private val watermark: Long,
) {

  fun execute(preferences: MutablePreferences) {
    preferences[scanner.lastCheckedKey] = watermark
  }
}
