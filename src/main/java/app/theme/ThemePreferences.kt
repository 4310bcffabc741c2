/*
 * Wraps SharedPreferences and names the key that stores the night-mode int.
 */
package app.theme

import android.content.SharedPreferences

const val SA_PREFS_THEME = "theme_key"

class ThemePreferences(
  val sharedPreferences: SharedPreferences,
)
