package appupdate

import android.content.SharedPreferences
import clock.Clock

class AppUpdateDialogPreferences(
    val preferences: SharedPreferences,
    val intervalMillis: Long,
    val clock: Clock
)
