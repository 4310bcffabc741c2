package app.flags2

import android.content.SharedPreferences
import common.model.Deadline

/**
 * Persists a single millisecond timestamp under one fixed key.
 */
class PreferencesTimestampStore(
  private val preferences: SharedPreferences
) : Deadline {
  override fun setDeadlineMillis(atMillis: Long) {
    preferences.edit().putLong("LAST_UPDATED_TIME_KEY", atMillis).apply()
  }

  /**
   * Returns 0 when nothing was stored yet.
   */
  override fun getDeadlineMillis(): Long = preferences.getLong("LAST_UPDATED_TIME_KEY", 0)
}
