/*
 * Shared theme state: the preferences plus the set of currently created activities.
 */
package app.theme

import android.app.Activity

class ThemeState(
  val themePreferences: ThemePreferences,
) {
  val activeActivities: HashSet<Activity> = hashSetOf()
}
