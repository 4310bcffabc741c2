/*
 * Copies the last-checked timestamp from two legacy stores into one preferences DataStore. It
 * returns early if the new key is already set. Otherwise it takes the larger legacy value, writes
 * it only if it is positive, and then clears both legacy entries.
 */
package analytics5

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.math.max
import kotlinx.coroutines.flow.first

class MigrateProcessExitTimestamps(
  private val dataStore: DataStore<Preferences>,
  private val legacyLowMemoryKillDataStore: DataStore<Preferences>,
  private val legacyAnrPreferences: SharedPreferences,
) {
  val lastCheckedKey = longPreferencesKey("lastChecked")
  private val legacyLastCheckedKey = longPreferencesKey("lastChecked")

  suspend fun migrate() {
    if (dataStore.data.first()[lastCheckedKey] != null) return
    val legacyAnrTimestamp = legacyAnrPreferences.getLong("timestamp", 0L)
    val legacyOomTimestamp =
      legacyLowMemoryKillDataStore.data.first()[legacyLastCheckedKey] ?: 0L
    val migrationTimestamp = max(legacyAnrTimestamp, legacyOomTimestamp)
    // Zero means neither legacy store held a value, because both reads default to 0.
    if (migrationTimestamp > 0) {
      dataStore.edit { it[lastCheckedKey] = migrationTimestamp }
    }
    // Legacy entries are removed even when nothing was copied, and apply() writes them
    // asynchronously.
    legacyAnrPreferences
      .edit()
      .remove("timestamp")
      .apply()
    legacyLowMemoryKillDataStore
      .edit {
        it.remove(legacyLastCheckedKey)
      }
  }
}
