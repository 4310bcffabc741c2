/*
 * Writes the given timestamp into DataStore preferences under the migrator's last-checked key,
 * replacing any earlier value.
 */
package analytics5

import androidx.datastore.preferences.core.MutablePreferences

private class MigrateProcessExitTimestampsAction(
    private val migrator: MigrateProcessExitTimestamps,
    private val timestamp: Long,
) {
    operator fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[migrator.lastCheckedKey] = timestamp
    }
}
