/*
 * Persists the outcome of an update in shared preferences, tagged with the version number it
 * belongs to. Each write stores the status and the version together and synchronously with commit.
 * Each read treats a status saved under another version as none.
 */
package updatestatus

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicReference
import updates.UpdateStatus

class SharedPrefsUpdateStatusStore(val preferences: SharedPreferences, val version: Int) : UpdateStatus {

    private val lastMessage = AtomicReference<String>()

    override fun markFailed(message: String) {
        lastMessage.set(message)
        preferences.edit().putString("status_key", "failure").putInt("version_key", version).commit()
    }

    override fun hasFailed(): Boolean {
        // A status stored by another version does not count
        if (preferences.getInt("version_key", -1) != version) {
            return false
        }
        return preferences.getString("status_key", "none") == "failure"
    }

    override fun markSucceeded() {
        preferences.edit().putString("status_key", "success").putInt("version_key", version).commit()
    }

    override fun getStatus(): UpdateStatus.Status {
        if (preferences.getInt("version_key", -1) != version) {
            return UpdateStatus.Status.NONE
        }
        // Matches the stored string against each status's value, and a missing or unknown string
        // yields NONE.
        return UpdateStatus.Status.entries.firstOrNull { it.value == preferences.getString("status_key", null) }
            ?: UpdateStatus.Status.NONE
    }

    /**
     * Clearing writes an explicit none instead of removing the keys, so the current version stays
     * recorded.
     */
    override fun clear() {
        preferences.edit().putString("status_key", "none").putInt("version_key", version).commit()
    }
}
