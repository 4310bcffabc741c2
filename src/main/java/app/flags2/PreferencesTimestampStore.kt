/*
 * Persists the Deadline timestamp in SharedPreferences under one fixed key, reading 0 when nothing
 * was stored.
 */
package app.flags2

import android.content.SharedPreferences
import common.model.Deadline

class PreferencesTimestampStore(
  private val preferences: SharedPreferences
) : Deadline {
  override var deadlineMillis: Long
    get() = preferences.getLong("LAST_UPDATED_TIME_KEY", 0)
    set(atMillis) {
      preferences.edit().putLong("LAST_UPDATED_TIME_KEY", atMillis).apply()
    }
}
