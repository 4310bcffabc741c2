/*
 * Applies the saved night mode when the first activity is created, and tracks live activities so
 * the mode is not reapplied while any of them remain.
 */
package app.theme

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import id.ActivityLifecycleAdapter

class ThemeActivityCallbacks(private val themeState: ThemeState) : ActivityLifecycleAdapter() {

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    // An empty set means no activity is alive, as at app start; a missing preference falls back to
    // MODE_NIGHT_NO.
    if (themeState.activeActivities.isEmpty()) {
      AppCompatDelegate.setDefaultNightMode(
        themeState.themePreferences.sharedPreferences.getInt(
          SA_PREFS_THEME,
          AppCompatDelegate.MODE_NIGHT_NO,
        ),
      )
    }
    themeState.activeActivities.add(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {
    themeState.activeActivities.remove(activity)
  }
}
