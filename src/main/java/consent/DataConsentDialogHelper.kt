package consent

import android.content.SharedPreferences

/**
 * The launcher's data consent gate (DataConsentSplashActivity): the dialog shows on every launch
 * until the user accepts it once; declining records nothing, so the next launch asks again. The
 * answer lives in the app's consent preferences ("AppConsentPreferences", see
 * app.injection.SystemServiceProvider). Written from its callers (not in the tree).
 */
class DataConsentDialogHelper(private val preferences: SharedPreferences) {

    fun shouldShowDialog(): Boolean = !preferences.getBoolean(KEY_ACCEPTED, false)

    /** Called when the user accepts the dialog. */
    fun recordAccepted() {
        preferences.edit().putBoolean(KEY_ACCEPTED, true).apply()
    }

    private companion object {
        const val KEY_ACCEPTED = "dataConsentAccepted"
    }
}
