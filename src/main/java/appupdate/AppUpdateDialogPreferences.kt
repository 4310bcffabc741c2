/*
 * Groups the preferences, clock and interval that throttle the soft-update dialog.
 */
package appupdate

import android.content.SharedPreferences
import app.clock.Clock

class AppUpdateDialogPreferences(
    val preferences: SharedPreferences,
    val intervalMillis: Long,
    val clock: Clock
)
