/*
 * Holds a SharedPreferences instance that callers reach through preferences.
 */
package common.model

import android.content.SharedPreferences

class PreferencesStore(
  val preferences: SharedPreferences
) {
}
